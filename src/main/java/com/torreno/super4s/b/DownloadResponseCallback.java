/*
 * Receives the HTTP response for a download on OkHttp's worker thread and streams the body into a
 * file under AppConfig.rootDir named by the Downloader. It reports to the Downloader's handler
 * with message codes: 3 with the content length, 2 with a percentage after every chunk, 1 on
 * completion, and 4 on any failure. The handler's owner does all UI work on its own thread.
 */
package com.torreno.super4s.b;

import android.os.Message;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import com.torreno.super4s.util.config.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

class DownloadResponseCallback implements Callback {
    final Downloader downloader;

    DownloadResponseCallback(Downloader downloader) {
        this.downloader = downloader;
    }

    /**
     * A network failure before any response arrives is reported only as code 4.
     */
    @Override
    public void onFailure(Call call, IOException e) {
        downloader.handler.sendEmptyMessage(4);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;

        try {
            is = response.body().byteStream();
            long total = response.body().contentLength();
            // The total length is sent before any progress so the receiver can size its display
            // first. It is -1 when the server gives no length.
            downloader.handler.obtainMessage(3, total).sendToTarget();

            File dir = new File(AppConfig.rootDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, downloader.fileName);
            if (!file.exists()) {
                file.createNewFile();
            }

            // FileOutputStream truncates any existing file, so an earlier partial download is
            // overwritten rather than appended.
            fos = new FileOutputStream(file);
            long sum = 0;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                Message message = downloader.handler.obtainMessage();
                message.what = 2;
                // Without a known total (-1) the progress stays at 0 until the download completes.
                int progress = total > 0 ? (int) ((sum * 1.0f / total) * 100) : 0;
                message.obj = progress;
                downloader.handler.sendMessage(message);
            }
            fos.flush();
            // Completion is signalled only after the whole body has been written and flushed.
            downloader.handler.sendEmptyMessage(1);
        } catch (Exception e) {
            downloader.handler.sendEmptyMessage(4);
        } finally {
            // The streams are closed separately so a failure closing one still lets the other
            // close. Each close failure is reported as its own code 4.
            try {
                if (is != null)
                    is.close();
            } catch (IOException e) {
                downloader.handler.sendEmptyMessage(4);
            }
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                downloader.handler.sendEmptyMessage(4);
            }
        }
    }
}
