/*
 * Checks whether the app's notifications are enabled. If they are not, it shows a dialog asking
 * the user to turn them on and attaches a listener built from this checker.
 */
package com.torreno.super4s.util;

import android.app.Activity;
import android.support.v4.app.NotificationManagerCompat;

import com.torreno.super4s.common.dialog.CustomDialog;

public class NotificationPermissionChecker {

    Activity activity;

    public NotificationPermissionChecker(Activity activity){
        this.activity=activity;
    }

    /**
     * 检查是否开启通知
     */
    public void checkNotificationEnabled(){

        // Any exception from the check or from building the dialog is caught and printed here, so
        // the caller never sees a failure.
        try{

            boolean isOpened = NotificationManagerCompat.from(activity).areNotificationsEnabled();
            LogUtil.log("isOpened", "" + isOpened);
            if(!isOpened){
                // The dialog is shown first, and its texts and listener are set afterwards.
                CustomDialog dialog = new CustomDialog(activity);
                dialog.show();
                dialog.setNoteText("开启消息通知");
                dialog.setContentText("系统检测到您未开启消息通知，请开启？");
                dialog.setButtonTexts("暂不开启","立即开启");
                dialog.setListener(new NotificationDialogListener(this));

            }

        }catch (Exception e){

            e.printStackTrace();

        }


    }
}
