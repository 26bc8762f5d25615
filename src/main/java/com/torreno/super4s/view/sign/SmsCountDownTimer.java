/*
 * Drives the text, enabled state and background of tvGetSms on MobileLoginActivity. The caller
 * chooses the total duration and the tick interval.
 */
package com.torreno.super4s.view.sign;

import android.os.CountDownTimer;

import com.torreno.super4s.R;

/**
 * Resend countdown of the SMS login. While it runs tv_get_sms shows the seconds left and is
 * disabled; at the end it offers a new code again.
 */
class SmsCountDownTimer extends CountDownTimer {
    final MobileLoginActivity activity;

    SmsCountDownTimer(MobileLoginActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates the seconds: 59999 ms left shows 59s, and 999 ms left shows
        // 0s.
        activity.tvGetSms.setText(activity.getString(R.string.resend) + "(" + millisUntilFinished / 1000 + "s)");
        activity.tvGetSms.setEnabled(false);
        activity.tvGetSms.setBackgroundResource(R.drawable.btn_disable);
    }

    @Override
    public void onFinish() {
        activity.tvGetSms.setText(activity.getString(R.string.get_code_resend));
        activity.tvGetSms.setBackgroundResource(R.drawable.btn);
        activity.tvGetSms.setEnabled(true);
    }
}
