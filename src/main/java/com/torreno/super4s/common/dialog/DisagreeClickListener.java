/*
 * Forwards a click to the owning dialog's agree listener, calling onDisagree only when a listener
 * has been set.
 */
package com.torreno.super4s.common.dialog;

import android.view.View;

class DisagreeClickListener implements View.OnClickListener {
  final AgreeOnDialog dialog;

  DisagreeClickListener(AgreeOnDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    if (dialog.agreeListener!=null){
      dialog.agreeListener.onDisagree();
    }
  }
}
