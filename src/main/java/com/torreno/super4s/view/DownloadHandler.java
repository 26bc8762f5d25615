/*
 * Turns download messages into progress dialog updates: what 3 sets the total size, what 2 sets
 * the current progress, what 1 completes and closes the dialog and starts the install, and what 4
 * closes it with a "download error" toast.
 */
package com.torreno.super4s.view;

import android.os.Handler;
import android.os.Message;

import com.torreno.super4s.b.DownloadProgressDialog;
import com.torreno.super4s.util.ToastUtils;

class DownloadHandler extends Handler {
    final AppUpdateHandler owner;
    final DownloadProgressDialog progressDialog;

    DownloadHandler(AppUpdateHandler appUpdateHandler, DownloadProgressDialog downloadProgressDialog) {
        // The no-argument Handler constructor binds to the looper of the thread that builds this
        // object, so messages are handled on that thread.
        super();
        owner = appUpdateHandler;
        progressDialog = downloadProgressDialog;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        String apkName = " Super4s.apk";
        if (message.what == 2) {
            if (message.obj != null) {
                progressDialog.setProgress(((Integer) message.obj).intValue());
            }
        } else if (message.what == 1) {
            progressDialog.setProgress(100);
            progressDialog.dismiss();
            // Goes through the activity's current appUpdater, which showUpdateDialog replaces
            // each time it runs.
            owner.activity.appUpdater.installApk(apkName);
        } else if (message.what == 3) {
            // Unlike what 2, obj is not null-checked here and must hold a Long.
            progressDialog.setTotalSize(((Long) message.obj).longValue());
        } else if (message.what == 4) {
            progressDialog.dismiss();
            ToastUtils.showToastIfEnabled(owner.activity, "下载错误");
        }
    }
}
