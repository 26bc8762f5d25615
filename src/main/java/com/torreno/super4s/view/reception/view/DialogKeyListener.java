/*
 * Consumes the Back key for the dialog it is set on, so Back cannot dismiss it; every other key
 * passes on to the dialog's default handling.
 */
package com.torreno.super4s.view.reception.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener {
  final SubmitCheckCallback callback;

  DialogKeyListener(SubmitCheckCallback submitCheckCallback) {
    callback=submitCheckCallback;
  }

  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    if(keyCode == KeyEvent.KEYCODE_BACK){
      return true;
    }
    return false;
  }
}
