/*
 * Translates the update dialog's two buttons into calls on the AppUpdater's callback. The upgrade
 * button passes the version record's app URL, and the other button calls cancel. When no callback
 * is set, both buttons do nothing.
 */
package com.torreno.super4s.b;

import com.torreno.super4s.common.dialog.CustomDialog;

class UpdateDialogListener implements CustomDialog.CustomDialogListener {
    final AppUpdater updater;

    UpdateDialogListener(AppUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void onSend() {
        if (updater.callback != null) {
            updater.callback.startDownload(updater.versionInfo.getAppUrl());
        }
    }

    @Override
    public void onCancel() {
        if (updater.callback != null) {
            updater.callback.cancel();
        }
    }
}
