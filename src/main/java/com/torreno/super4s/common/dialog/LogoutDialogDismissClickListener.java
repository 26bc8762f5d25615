/*
 * Click handler that only dismisses the LogoutDialog it was built with, with no other callback.
 */
package com.torreno.super4s.common.dialog;

import android.view.View;

class LogoutDialogDismissClickListener implements View.OnClickListener {
  final LogoutDialog dialog;

  LogoutDialogDismissClickListener(LogoutDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }
}
