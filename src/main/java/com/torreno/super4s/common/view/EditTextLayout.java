/*
 * A text field with a password toggle, inflated from customer_edit_text and bound through
 * ButterKnife. tvPwd stores 0 or 1 in its tag. A click reads that tag and passes it to setShowPwd,
 * which switches the input type and stores the opposite tag for the next click. Other setters
 * change the hint, text, input type, row height and backgrounds, and setTvPwdTxt turns tvPwd into
 * a grey text label.
 */
package com.torreno.super4s.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torreno.super4s.R;
import com.torreno.super4s.util.DensityUtil;
import com.torreno.super4s.util.RectGradientDrawable;

public class EditTextLayout extends LinearLayout {

    private Activity activity;

    @BindView(R.id.et_text)
    EditText etText;
    @BindView(R.id.iv_state)
    ImageView ivState;
    @BindView(R.id.rl_pwd)
    RelativeLayout rlPwd;
    @BindView(R.id.tv_pwd)
    TextView tvPwd;

    public EditTextLayout(Context context) {
        this(context, null);
    }

    public EditTextLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public EditTextLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView(context);
    }

    @OnClick({R.id.tv_pwd})
    public void clickShowPwd(View view) {
        if (view.getId() == R.id.tv_pwd) {
            int tag = Integer.valueOf(view.getTag().toString());
            setShowPwd(tag);
        }
    }

    public EditText getEditText() {
        return this.etText;
    }

    public String getTextValue() {
        return this.etText.getText().toString();
    }

    /**
     * Casts the context to Activity, so this view needs an Activity context. Binding must come
     * before the tag and params lines because they use bound fields. Tag 0 means the first click
     * calls setShowPwd(0), which masks the text and stores 1. The row is fixed at 50 dp.
     */
    private void initView(Context context) {
        activity = (Activity) context;
        View sectionLayout;
        sectionLayout = LayoutInflater.from(this.activity).inflate(R.layout.customer_edit_text, null);
        addView(sectionLayout);
        ButterKnife.bind(this, sectionLayout);
        this.tvPwd.setTag(Integer.valueOf(0));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(50.0f));
        this.rlPwd.setLayoutParams(layoutParams);
    }

    public void setEditHit(String hint) {
        this.etText.setHint(hint);
    }

    public void setEditText(String value) {

        this.etText.setText(value);
    }

    public void setInputType(int type) {
        this.etText.setInputType(type);
    }

    /**
     * Sets the row height to the given value converted from dp; 50 gives the same height initView
     * uses.
     */
    public void setRlPwd(int state) {
        LinearLayout.LayoutParams pwdParams = (LinearLayout.LayoutParams) this.rlPwd.getLayoutParams();
        pwdParams.height = DensityUtil.dp2px(state);
        this.rlPwd.setLayoutParams(pwdParams);
    }

    public void setRlPwdBg(RectGradientDrawable rectGradientDrawable) {
        this.rlPwd.setBackground(rectGradientDrawable);
    }

    /**
     * 1 shows the password as plain text; any other state masks it. Each
     * branch stores the opposite tag so clicks alternate.
     */
    public void setShowPwd(int state) {
        if (state == 1) {
            this.tvPwd.setTag(Integer.valueOf(0));
            this.tvPwd.setBackgroundResource(R.mipmap.pwd_hide);
            setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            this.tvPwd.setTag(Integer.valueOf(1));
            this.tvPwd.setBackgroundResource(R.mipmap.pw_show);
            setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Puts the cursor after any existing text; empty text is left alone.
        String value = this.etText.getText().toString();
        if (!TextUtils.isEmpty(value)) {
            this.etText.setSelection(value.length());
        }
        this.tvPwd.setVisibility(View.VISIBLE);
    }

    /**
     * Gives tvPwd a 40 dp grey background matching the field, dark 16 sp text, and makes it
     * visible. Its click listener stays attached, so a tap still reads the tag and toggles the
     * input type.
     */
    public void setTvPwdTxt(String tvPwdTxt) {

        this.tvPwd.setBackgroundColor(Color.parseColor("#E7E7E7"));

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tvPwd.getLayoutParams();
        lp.width = DensityUtil.dp2px(40.0f);
        tvPwd.setLayoutParams(lp);
        etText.setPadding(DensityUtil.dp2px(10.0f), 0, 0, 0);
        etText.setBackgroundColor(Color.parseColor("#E7E7E7"));
        tvPwd.setText(tvPwdTxt);
        this.tvPwd.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTxtBlack));
        this.tvPwd.setTextSize(16.0f);
        this.tvPwd.setVisibility(View.VISIBLE);
    }
}
