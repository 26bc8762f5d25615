package com.torreno.super4s.common.dialog;

import android.view.View;
import android.widget.TextView;

class ReceptionItemClickListener implements View.OnClickListener {
  final ReceptionDialog dialog;

  ReceptionItemClickListener(ReceptionDialog dialog) {
    this.dialog = dialog;
  }

  /**
   * Only for TextView rows, and the dialog listener must be set. The row text goes to the
   * listener, then the dialog closes.
   */
  @Override
  public void onClick(View v) {
    TextView  textView = (TextView) v;
    String    add      = textView.getText().toString();
    dialog.listener.onSubmit(dialog.message,dialog.checked,add);
    dialog.dismiss();
  }
}
