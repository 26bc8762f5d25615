/*
 * Click handler for one string row: passes the captured text to the dialog's listener when set,
 * then dismisses the dialog either way.
 */
package com.torreno.super4s.common.dialog;

import android.view.View;

class TitleSelectStringClickListener implements View.OnClickListener {
  final TitleSelectDialog dialog;
  final String text;

  TitleSelectStringClickListener(TitleSelectDialog dialog, String text) {
    this.dialog = dialog;
    this.text = text;
  }

  @Override
  public void onClick(View v) {
    if (dialog.listener!=null){
      dialog.listener.onTextSelected(text);
    }
    dialog.dismiss();
  }
}
