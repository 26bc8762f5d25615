/*
 * Shows a centred consent dialog whose message carries two spans, one over the user agreement
 * title and one over the privacy policy title. Its two buttons get click handlers built with this
 * dialog. Once views are bound in onCreate, the window is sized relative to the screen width.
 * Callers register an AgreeListener through setAgreeListener, which is kept in a public field.
 */
package com.torreno.super4s.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torreno.super4s.R;
import com.torreno.super4s.util.DensityUtil;

public class AgreeOnDialog extends Dialog {
    Activity activity;
    @BindView(R.id.tv_content)
    TextView textView;
    public AgreeListener agreeListener;

    public AgreeOnDialog(Context context) {
        super(context, R.style.wait_dialog);
        // The context must be an Activity; any other context makes this cast throw
        // ClassCastException.
        activity = (Activity) context;
    }

    public void dismiss() {
        super.dismiss();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agree_on);
        // Binds the annotated textView against this dialog's content, so it must come after
        // setContentView.
        ButterKnife.bind(this, AgreeOnDialog.this);
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DensityUtil.getScreenWidth(activity) - DensityUtil.dp2px(60.0F);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        String msg = "感谢您使用4S超级站长！我们非常重视您的个人信息和隐私安全。为了更好保障您的个人权益，在您使用我们产品前，请务必认真阅读并透彻理解4S超级站长" + "《用户协议》" + "和" + "《隐私政策》" + "的全部内容，特别以粗体标识的条款，您应重点阅读";
        SpannableString ss = new SpannableString(msg);
        // The span ranges are fixed character offsets into msg, with the end excluded, so editing
        // the message text means recounting both pairs.
        ss.setSpan(new PrivacyPolicySpan(this), 78, 84, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new UserAgreementSpan(this), 71, 77, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(ss);
        // Lets taps on the text reach the spans set above.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        findViewById(R.id.tv_cancel).setOnClickListener(new DisagreeClickListener(this));
        findViewById(R.id.tv_sure).setOnClickListener(new AgreeClickListener(this));
    }

    @Override
    public void show() {
        super.show();

    }

    public void setAgreeListener(AgreeListener agreeListener) {
        this.agreeListener = agreeListener;
    }

    public interface AgreeListener {
        void onAgree();

        void onDisagree();
    }
}
