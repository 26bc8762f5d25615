/*
 * Handles the submit confirmation dialog: confirming sets RESULT_OK on the activity and finishes
 * it, so the caller learns the checklist went through; cancel does nothing.
 */
package com.torreno.super4s.view.reception.view;

import android.app.Activity;

import com.torreno.super4s.common.dialog.CustomDialog;

class DialogResultListener implements CustomDialog.CustomDialogListener {
  final SubmitCheckCallback callback;

  DialogResultListener(SubmitCheckCallback submitCheckCallback) {
    callback=submitCheckCallback;
  }

  @Override
  public void onSend() {
    callback.photographView.activity.setResult(Activity.RESULT_OK);
    callback.photographView.activity.finish();
  }

  @Override
  public void onCancel() {
  }
}
