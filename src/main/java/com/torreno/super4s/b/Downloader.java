package com.torreno.super4s.b;

import android.content.Context;
import android.os.Handler;

import c.G;
import c.J;

import com.torreno.super4s.util.config.AppConfig;

import java.io.File;

public class Downloader {
    Context context;
    Handler handler;
    private String url;
    String fileName;
    private Runnable checkTask = new SdCardCheckTask(this);

    public Downloader(Context context) {
        this.context = context;
    }

    final void startDownload() {
        deleteFile(AppConfig.rootDir + fileName);
        G client = new G();
        J.a_2 builder = new J.a_2();
        builder.b();
        builder.b(url);
        J request = builder.a();
        client.a(request).a(new DownloadResponseCallback(this));
    }

    public void startCheck() {
        Thread thread = new Thread(checkTask);
        thread.start();
    }

    public void init(Handler handler, String url, String fileName) {
        this.handler = handler;
        this.url = url;
        this.fileName = fileName;
    }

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
