/*
 * Runs on the Downloader's handler thread before a download starts. If external storage is not
 * mounted, it shows an alert with a single dismiss button and nothing is downloaded. Otherwise it
 * starts the download.
 */
package com.torreno.super4s.b;

import android.app.AlertDialog;
import android.os.Environment;

class SdCardCheckTask implements Runnable {
    final Downloader downloader;

    SdCardCheckTask(Downloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void run() {
        // The state must equal MEDIA_MOUNTED exactly, so read-only mounted storage also blocks the
        // download.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(downloader.context);
            builder.setTitle("提示");
            builder.setMessage("当前设备无SD卡,数据无法下载");
            builder.setPositiveButton("确定", new DismissClickListener(this));
            builder.show();
        } else {
            downloader.startDownload();
        }
    }
}
