/*
 * Send handler for the custom invitation dialog: it pads the send time with seconds when it is
 * short, then saves a new invitation if customerJson is empty, or updates the existing one
 * otherwise. Cancel does nothing.
 */
package com.torreno.super4s.view.invitation;

import android.text.TextUtils;

import com.torreno.super4s.common.dialog.CustomDialog;

class CustomInvitationDialogListener implements CustomDialog.CustomDialogListener {
  final CustomInvitationActivity activity;

  CustomInvitationDialogListener(CustomInvitationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSend() {
    Object dateObj = activity.inviteParams.get("sendDateTime");
    if (null != dateObj) {
      String sendDateTimeStr = dateObj.toString();
      // Values shorter than 17 characters get ":00" appended, so a 16-character value becomes 19
      // characters; longer values are left unchanged.
      if (sendDateTimeStr.length() < 17) {
        sendDateTimeStr = sendDateTimeStr + ":00";
        activity.inviteParams.put("sendDateTime", sendDateTimeStr);
      }
    }
    if (TextUtils.isEmpty(activity.customerJson)) {
      activity.getInviteCenterSave();
    } else {
      activity.getInviteCenterUpdate();
    }
  }

  @Override
  public void onCancel() {}
}
