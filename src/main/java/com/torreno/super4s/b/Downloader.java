/*
 * Holds the target URL, the file name and the result handler for one download. startCheck posts a
 * storage check to the handler, and the check calls startDownload to issue an asynchronous GET.
 * DownloadResponseCallback then writes the body and reports through the same handler. init must be
 * called before startCheck, since the handler, URL and file name are all set there.
 */
package com.torreno.super4s.b;

import android.content.Context;
import android.os.Handler;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import com.torreno.super4s.util.config.AppConfig;

import java.io.File;

public class Downloader {
    Context context;
    Handler handler;
    private String url;
    String fileName;
    /**
     * Created once per Downloader, so every startCheck posts the same task instance.
     */
    private Runnable checkTask = new SdCardCheckTask(this);

    public Downloader(Context context) {
        this.context = context;
    }

    /**
     * Removes any earlier file of the same name first, then enqueues the request, so the method
     * returns immediately. A new OkHttpClient is built on every call.
     */
    final void startDownload() {
        deleteFile(AppConfig.rootDir + fileName);
        OkHttpClient client = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        builder.get();
        builder.url(url);
        Request request = builder.build();
        client.newCall(request).enqueue(new DownloadResponseCallback(this));
    }

    public void startCheck() {
        // The check may show a dialog, so it runs on the handler's (main) thread.
        handler.post(checkTask);
    }

    public void init(Handler handler, String url, String fileName) {
        this.handler = handler;
        this.url = url;
        this.fileName = fileName;
    }

    /**
     * Returns true when the path named a regular file and a delete was attempted. It returns false
     * when there was no file, or when the permission check or delete threw, after printing the
     * exception.
     */
    public boolean deleteFile(String fileName) {
        try {
            SecurityManager checker = new SecurityManager();
            File delFile = new File(fileName);
            checker.checkDelete(fileName);
            if (delFile.isFile()) {
                delFile.delete();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
