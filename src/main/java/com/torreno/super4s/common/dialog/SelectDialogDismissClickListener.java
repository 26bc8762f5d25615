/*
 * Click handler that only dismisses the SelectDialog it was built with, with no other callback.
 */
package com.torreno.super4s.common.dialog;

import android.view.View;

class SelectDialogDismissClickListener implements View.OnClickListener {
  final SelectDialog dialog;

  SelectDialogDismissClickListener(SelectDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }
}
