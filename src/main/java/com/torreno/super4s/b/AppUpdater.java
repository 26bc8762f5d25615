/*
 * Drives the in-app update prompt for a given version record and the install step once a package
 * file is on disk. showUpdateDialog builds a CustomDialog from the version record and attaches
 * UpdateDialogListener, which forwards the upgrade or cancel choice to the UpdateCallback given
 * through setCallback. The callback decides what happens next, such as starting a download.
 * installApk then hands the downloaded file under AppConfig.rootDir to the system installer.
 */
package com.torreno.super4s.b;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.support.v4.content.FileProvider;

import com.torreno.super4s.common.dialog.CustomDialog;
import com.torreno.super4s.enity.AppVersionQueryBean;
import com.torreno.super4s.util.config.AppConfig;

import java.io.File;

/**
 * Set the callback before the user can press a dialog button, or the choice is silently dropped.
 */
public class AppUpdater {

    private Context context;
    private CustomDialog dialog;
    AppVersionQueryBean.DataBean versionInfo;
    UpdateCallback callback;
    private boolean busy = false;
    private int retryCount = 0;
    private int requestCode = 123456;
    private Message message = new Message();

    public AppUpdater(Context context, AppVersionQueryBean.DataBean versionInfo) {
        this.context = context;
        this.versionInfo = versionInfo;
    }


    public interface UpdateCallback {
        void startDownload(String url);

        void cancel();
    }

    /**
     * Synchronized and guarded by isShowing, so repeated calls while a prompt is visible never
     * stack a second dialog. A dismissed dialog is replaced by a fresh one.
     */
    public synchronized void showUpdateDialog() {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new CustomDialog(context);
        // Outside taps never close the prompt, whatever the update type.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        dialog.setNoteText(versionInfo.getAppDescribe());
        dialog.setContentText("发现最新版本" + versionInfo.getVersionCode());
        // A forceUpdate value of exactly 1 means a mandatory update, where the first button offers
        // leaving the app. Any other value gives the optional wording.
        if (versionInfo.getForceUpdate() == 1) {
            dialog.setButtonTexts("退出APP", "立即升级");
        } else {
            dialog.setButtonTexts("下次再说", "立即升级");
        }
        if (versionInfo.getForceUpdate() == 1) {
            // Only mandatory updates swallow the back key, so the prompt cannot be dismissed
            // without choosing a button.
            dialog.setOnKeyListener(new ForceUpdateKeyListener(this));
        }
        dialog.setListener(new UpdateDialogListener(this));
    }

    /**
     * fileName is appended directly to AppConfig.rootDir, which already ends with a separator. If
     * the file is absent, the method returns without any feedback.
     */
    public void installApk(String fileName) {
        File apkFile = new File(AppConfig.rootDir + fileName);
        if (!apkFile.exists()) {
            return;
        }
        Intent installInent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(context, "com.torreno.super4s.fileprovider", apkFile);
            installInent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            installInent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            // NEW_TASK lets startActivity work even when the context is not an Activity.
            installInent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            installInent.setDataAndType(Uri.fromFile(new File(apkFile
                    .getAbsolutePath())), "application/vnd.android.package-archive");
            installInent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(installInent);

    }

    public void setCallback(UpdateCallback callback) {
        this.callback = callback;
    }
}
