/*
 * Handles the server's app version answer. On a success code it stores the version data on the
 * activity. When the offered version is newer, it starts the update flow through checkoutPower.
 * Otherwise it shows a "latest version" dialog, but only while the "我的" tab is current. Errors are
 * ignored.
 */
package com.torreno.super4s.view;

import android.text.TextUtils;

import com.torreno.super4s.common.dialog.CustomDialog;
import com.torreno.super4s.enity.AppVersionQueryBean;
import com.torreno.super4s.net.ApiCallback;
import com.torreno.super4s.net.ApiClient;
import com.torreno.super4s.util.JsonUtil;
import com.torreno.super4s.util.LogUtil;
import com.torreno.super4s.util.StringUtil;

class VersionCheckCallback implements ApiCallback {
    final HomePageActivity activity;

    VersionCheckCallback(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        AppVersionQueryBean appVersionQueryBean = JsonUtil.getInstance().fromJson(response, AppVersionQueryBean.class);
        // Answers whose code differs from ApiClient.successCode are dropped without any message.
        if (TextUtils.equals(appVersionQueryBean.getCode(), ApiClient.successCode)) {
            // Stored on the activity so checkoutPower and the permission result can reach it
            // later.
            activity.versionBean = appVersionQueryBean.getData();
            String versionName = StringUtil.getVersionName(activity);
            if (activity.versionBean.getPlatform() == 1) {
                // Versions are compared part by part as numbers: for example, 2.1.0 against
                // 2.0.9 is newer at its second part, so an update is offered.
                if (isNewer(activity.versionBean.getVersionCode(), versionName)) {
                    activity.checkoutPower();
                } else if (TextUtils.equals(activity.tabNames.get(activity.currentTab), "我的")) {
                    CustomDialog customDialog = new CustomDialog(activity);
                    customDialog.show();
                    customDialog.setContentText("当前版本号: v" + versionName);
                    customDialog.setNoteText("当前已是最新版本");
                    customDialog.hideCancelButton();
                }
            } else {
                // A platform other than 1 is treated as already up to date.
                String tabName = activity.tabNames.get(activity.currentTab);
                LogUtil.log("selectTableName", tabName);
                if (TextUtils.equals(tabName, "我的")) {
                    CustomDialog customDialog2 = new CustomDialog(activity);
                    customDialog2.show();
                    customDialog2.setContentText("当前版本号");
                    customDialog2.setNoteText("当前已是最新版本: v" + versionName);
                    customDialog2.hideCancelButton();
                }
            }
        }
    }

    @Override
    public void onError(Throwable th) {
    }

    /** A missing part counts as 0, so 1.0 and 1.0.0 are the same version. */
    static boolean isNewer(String offered, String installed) {
        // split takes a regex, so the dot is escaped; every part must parse as an integer, and a
        // part such as "0-beta" throws NumberFormatException out of onSuccess.
        String[] offeredParts = offered.split("\\.");
        String[] installedParts = installed.split("\\.");
        // For example, 1.10 against 1.2: the first parts are equal, then 10 > 2 gives true, where
        // comparing the strings would not.
        for (int i = 0; i < Math.max(offeredParts.length, installedParts.length); i++) {
            int o = i < offeredParts.length ? Integer.parseInt(offeredParts[i]) : 0;
            int n = i < installedParts.length ? Integer.parseInt(installedParts[i]) : 0;
            if (o != n) {
                return o > n;
            }
        }
        // Equal versions are not newer, so no update is offered.
        return false;
    }
}
