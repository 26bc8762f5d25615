/*
 * Countdown bound to a CountDownInviteDialg: ticks write the remaining seconds into its note text,
 * and finishing notifies its finish listener when one is set.
 */
package com.torreno.super4s.common.dialog;

import android.os.CountDownTimer;
import android.widget.TextView;

class InviteCountDownTimer extends CountDownTimer {
  final CountDownInviteDialg dialog;

  InviteCountDownTimer(CountDownInviteDialg dialog, long millisInFuture, long countDownInterval) {
    super(millisInFuture, countDownInterval);
    this.dialog = dialog;
  }

  @Override
  public void onFinish() {
    if (dialog.finishListener!=null){
      dialog.finishListener.onFinish();
    }
  }

  @Override
  public void onTick(long millisUntilFinished) {
    TextView tvNote = dialog.tvNote;
    if (tvNote!=null){
      long seconds = millisUntilFinished / 1000;
      // Integer division floors, so 2999 ms shows 2; under 1000 ms the text is left unchanged.
      if (seconds>=1){
        tvNote.setText(seconds+"s后自动关闭");
      }
    }
  }
}
