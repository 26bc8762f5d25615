/*
 * Handles the two outcomes of an update prompt for one version record. Starting a download shows a
 * progress dialog, which cannot be cancelled when the record's force-update flag equals 1, and
 * passes the URL and a fixed file name to a Downloader. Cancelling ends the process only under
 * that same flag.
 */
package com.torreno.super4s.view;

import com.torreno.super4s.b.AppUpdater;
import com.torreno.super4s.b.Downloader;
import com.torreno.super4s.b.DownloadProgressDialog;
import com.torreno.super4s.enity.AppVersionQueryBean;

class AppUpdateHandler implements AppUpdater.UpdateCallback {
    final HomePageActivity activity;
    final AppVersionQueryBean.DataBean bean;
    
    AppUpdateHandler(HomePageActivity activity, AppVersionQueryBean.DataBean bean) {
        this.activity = activity;
        this.bean = bean;
    }
    
    @Override
    public void startDownload(String url) {
        // 创建下载进度视图
        DownloadProgressDialog progressView = new DownloadProgressDialog(activity);
        // 强制更新时的处理
        if (bean.getForceUpdate() == 1)
            progressView.setCancelable(false);
        progressView.show();
        // 开始下载
        Downloader downloader = new Downloader(activity);
        DownloadHandler downloadHandler = new DownloadHandler(this, progressView);
        downloader.init(downloadHandler, url, " Super4s.apk");
        downloader.startCheck();
    }
    
    @Override
    public void cancel() {
        // 强制更新时杀死进程/app退出
        if (bean.getForceUpdate() == 1) {
            // This ends the whole app process; any other flag value returns without doing
            // anything.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
