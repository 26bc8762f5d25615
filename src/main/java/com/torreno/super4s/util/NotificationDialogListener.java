/*
 * Reacts to the notification prompt's buttons through the activity held by the
 * NotificationPermissionChecker. Only onSend does anything: it starts a system settings screen for
 * this app's package.
 */
package com.torreno.super4s.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.torreno.super4s.common.dialog.CustomDialog;

/**
 * Buttons of the "开启消息通知" prompt: 立即开启 opens this app's notification settings, 暂不开启
 * leaves them as they are.
 */
class NotificationDialogListener implements CustomDialog.CustomDialogListener {
    final NotificationPermissionChecker checker;

    NotificationDialogListener(NotificationPermissionChecker checker) {
        this.checker = checker;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onSend() {
        Intent intent;
        // From API 26 (O) a dedicated notification page exists, and it takes the package name as
        // an extra rather than as data.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, checker.activity.getPackageName());
        } else {
            // Older systems have no notification page of their own; the app's details page holds
            // the switch.
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + checker.activity.getPackageName()));
        }
        // The settings screen is started from the checker's activity, so that activity must still
        // be alive when the button is tapped.
        checker.activity.startActivity(intent);
    }
}
