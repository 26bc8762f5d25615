/*
 * Click handler for the reception dialog's submit buttons, reading the dialog's listener, uid and
 * newCar fields directly. It passes the tapped button's text to the listener and only then
 * dismisses the dialog.
 */
package com.torreno.super4s.common.dialog;

import android.view.View;
import android.widget.TextView;

class ReceptionSubmitClickListener implements View.OnClickListener {
  final ReceptionDialog dialog;

  ReceptionSubmitClickListener(ReceptionDialog dialog) {
    this.dialog = dialog;
  }

  /**
   * Only for the TextView submit button, and the dialog listener must be set. Its text goes to
   * the listener, then the dialog closes.
   */
  @Override
  public void onClick(View v) {
    TextView  textView = (TextView) v;
    String    buttonText = textView.getText().toString();
    dialog.listener.onSubmit(dialog.uid,dialog.newCar,buttonText);
    dialog.dismiss();
  }
}
