/*
 * A bottom dialog whose two buttons are built in code rather than declared in the layout. onCreate
 * inflates the layout, binds llSelect and stretches the window to full width at the bottom.
 * rebuildButtons fills llSelect with a confirm and a cancel button made by createButton, and
 * setConfirmListener attaches the caller's action to confirm. Calls must follow that order:
 * rebuildButtons needs llSelect from onCreate, and setConfirmListener needs confirmView from
 * rebuildButtons.
 */
package com.torreno.super4s.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torreno.super4s.R;
import com.torreno.super4s.base.BaseActivity;
import com.torreno.super4s.util.DensityUtil;
import com.torreno.super4s.util.RectGradientDrawable;

/**
 * 退出登录 提示框
 *
 */

public class LogoutDialog extends Dialog {
    @BindView(R.id.ll_select) LinearLayout llSelect;
    private BaseActivity activity;
    private TextView cancelView;
    private TextView confirmView;

    public LogoutDialog(@NonNull Context context) {
        super(context, R.style.wait_dialog);
        this.activity = (BaseActivity) context;
    }

    public void rebuildButtons() {
        // Clearing first lets the method run repeatedly without duplicating buttons. Each call
        // creates a new confirmView, so a listener set before the call is lost and must be set
        // again.
        llSelect.removeAllViews();
        cancelView = createButton("取    消");
        confirmView = createButton("确  认  退  出");
        // Confirm is added before cancel, so it comes first in llSelect. Only cancel gets a
        // listener here, a LogoutDialogDismissClickListener built with this dialog.
        llSelect.addView(confirmView);
        llSelect.addView(cancelView);
        cancelView.setOnClickListener(new LogoutDialogDismissClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_logout);
        ButterKnife.bind(this);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; //设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; //设置高度
        window.setAttributes(lp);
    }

    @Override
    public void show() {
        super.show();
    }


    public void setConfirmListener(View.OnClickListener listener) {
        confirmView.setOnClickListener(listener);
    }

    public TextView createButton(String text) {
        TextView button = new TextView(llSelect.getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dpToPx(50.0F));
        params.leftMargin = DensityUtil.dpToPx(25.0F);
        params.rightMargin = DensityUtil.dpToPx(25.0F);
        // The style is chosen by comparing the label with the confirm text from rebuildButtons.
        // Any other text, such as the cancel label, gets a white background, black text and the
        // larger 34 dp bottom margin.
        if (TextUtils.equals(text, "确  认  退  出")) {
            params.bottomMargin = DensityUtil.dpToPx(20.0F);
            button.setBackgroundResource(R.drawable.btn);
            button.setTextColor(ContextCompat.getColor(llSelect.getContext(), R.color.colorWhite));
        }else{
            params.bottomMargin = DensityUtil.dpToPx(34.0F);
            GradientDrawable drawable = new RectGradientDrawable();
            drawable.setColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
            button.setTextColor(ContextCompat.getColor(llSelect.getContext(), R.color.colorBlack));
            button.setBackground(drawable);
        }
        button.setLayoutParams(params);
        button.setText(text);
        button.setTextSize(18);
        button.setGravity(Gravity.CENTER);
        return button;
    }
}
