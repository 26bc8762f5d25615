/*
 * Shows a full-width dialog that starts an InviteCountDownTimer, passing 3000 and 1000
 * milliseconds, each time it is shown. dismiss cancels a running timer and then calls its onFinish
 * itself, so the finish work runs whether the countdown ended or the dialog was closed early.
 * tvHead and tvNote exist only after onCreate, which the first show triggers.
 */
package com.torreno.super4s.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torreno.super4s.R;

public class CountDownInviteDialg extends Dialog {
    @BindView(R.id.tv_head)
    TextView tvHead;

    @BindView(R.id.tv_note)
    TextView tvNote;

    private  Activity activity;
    private CountDownTimer countDownTimer;// 用于设置界面倒计时
    CountDownInviteDialg.CountDownFinishListener finishListener;

    public CountDownInviteDialg(Context context) {
        super(context, R.style.wait_dialog);
        activity = (Activity) context;
    }

    public void dismiss() {
        super.dismiss();
        // Nulling the timer after onFinish keeps a second dismiss from running the finish work
        // again.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();// 直接执行完成
            countDownTimer = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_count_down_invite);
        ButterKnife.bind(this, CountDownInviteDialg.this);
        Window dialogWindow = this.getWindow();

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

    }

    @Override
    public void show() {
        super.show();
       startCountDown();
    }

    public void startCountDown() {
        countDownTimer = new InviteCountDownTimer(this, 3 * 1000, 1 * 1000);
        countDownTimer.start();
    }

    public void setHeadText(String txt){
        // tvHead is bound in onCreate, so calling this before the first show throws
        // NullPointerException.
        tvHead.setText(txt);
    }

    public void setFinishListener(CountDownInviteDialg.CountDownFinishListener finishListener){
        this.finishListener = finishListener;
    }

    public interface CountDownFinishListener {
        void onFinish();
    }

}
