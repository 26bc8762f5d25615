/*
 * Runs a two-step password screen: step 0 verifies a phone number with an SMS code, and step 1
 * takes the new password twice and submits it. inputMode holds the step and drives clickTextLabel,
 * setBtnState and the text watcher. setInputPwd switches steps and reuses the same two fields, so
 * the phone number and code are kept in fields instead of being read back from the views. resetPwd
 * from the intent chooses between typing any phone number (0) and a prefilled, locked stored phone
 * (1), and a 60 second countdown gates resending the code through smsEnabled.
 */
package com.torreno.super4s.view.sign;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torreno.super4s.R;
import com.torreno.super4s.base.BaseActivity;
import com.torreno.super4s.common.view.CTitle;
import com.torreno.super4s.common.view.EditTextLayout;
import com.torreno.super4s.enity.BaseBean;
import com.torreno.super4s.net.ApiCallback;
import com.torreno.super4s.net.ApiClient;
import com.torreno.super4s.net.ApiEndpoints;
import com.torreno.super4s.data.local.SearchHistoryStore;
import com.torreno.super4s.util.JsonUtil;
import com.torreno.super4s.util.PhoneValidator;
import com.torreno.super4s.util.ToastUtils;

import java.util.HashMap;

public class ResetPwdActivity extends BaseActivity {


    /**
     * This is the intent extra key read in onCreate; a missing extra gives resetPwd 0.
     */
    public static String RESET_PWD = "reset_pwd";


    @BindView(R.id.c_title)
    CTitle cTitle;
    @BindView(R.id.ll_reset_pwd)
    LinearLayout llResetPwd;


    //0忘记密码 1修改密码
    public int resetPwd = 1;
    @BindView(R.id.tv_name2)
    TextView tvName2;
    @BindView(R.id.tv_name1)
    TextView tvName1;
    @BindView(R.id.edit_1)
    EditTextLayout edit1;
    @BindView(R.id.edit_2)
    EditTextLayout edit2;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_get_sms)
    TextView tvGetSms;
    @BindView(R.id.tv_state)
    TextView tvState;
    /**
     * These are the inner EditTexts of edit1 and edit2. Both steps reuse them, so inputEdit holds
     * the phone number in step 0 and the new password in step 1, and verifyEdit holds the code and
     * then the repeated password.
     */
    private EditText inputEdit, verifyEdit;


    /**
     * These copies are taken in verifySmsCode and getSmsCode. They survive the step switch that
     * clears the views, so submitNewPassword can send phoneNumber and returning to step 0 can
     * refill both fields.
     */
    private String verifyCode = "";
    private String phoneNumber = "";


    /**
     * This is null until getCodeSuccess first runs, and null again after stopCountDown.
     */
    private CountDownTimer countDownTimer;

    /**
     * The value is 0 while verifying the SMS code and 1 while entering the new password; only
     * setInputPwd sets it.
     */
    int inputMode = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd);
        ButterKnife.bind(this);
        setStatusBarColor(R.color.colorTxtBlack);
        // This overwrites the field's initial 1; without the extra the screen runs in mode 0.
        resetPwd = getIntent().getIntExtra(RESET_PWD, 0);
        inputEdit = edit1.getEditText();
        verifyEdit = edit2.getEditText();
        //区域一 自定title部分
        cTitle.setTitleBgColor(cTitle.textColor);
        cTitle.setCTitleTxtColor(cTitle.bgColor);
        cTitle.setOnBackBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setInputPwd(0);
        if (resetPwd == 0) {
            cTitle.setCustomerTitle("手机重置密码");
        } else {
            cTitle.setCustomerTitle("修改密码");
            inputEdit.setText(SearchHistoryStore.getInstance(this).getPhone());
            inputEdit.setFocusable(false);
            tvGetSms.setEnabled(true);
            tvGetSms.setBackgroundResource(R.drawable.btn);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a running countdown so its ticks no longer touch the views of a destroyed
        // screen.
        stopCountDown();
    }

    @OnClick({R.id.tv_login, R.id.tv_get_sms})
    public void clickTextLabel(View v) {


        // One handler serves both buttons; the login button verifies in step 0 and submits in step
        // 1.
        if (v.getId() == R.id.tv_login) {
            if (inputMode == 0) {
                verifySmsCode();

            } else {
                submitNewPassword();

            }
        } else if (v.getId() == R.id.tv_get_sms) {
            getSmsCode();

        }
    }


    public void submitNewPassword() {
        //后台修改密码
        if (!PhoneValidator.isPhoneNumber(phoneNumber)) {
            ToastUtils.showToast(this, "请输入账号或者手机号码");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        // Only the first field is read and sent as both the password and the confirmation.
        // setBtnState enables the button only while both fields match.
        String pwd = inputEdit.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast(this, "请输入密码");
            return;
        }
        // The length is checked after emptiness: for example, 5 characters fail here, 13 fail
        // below, and 6 to 12 pass.
        if (pwd.length() < 6) {
            ToastUtils.showToast(this, "密码不能少于6位");
            return;
        }
        if (pwd.length() > 12) {
            ToastUtils.showToast(this, "密码不能大于12位");
            return;
        }
        params.put("mobileNo", phoneNumber);
        params.put("password", pwd);
        params.put("confirmPassword", pwd);

        showRequestWaiting();
        ApiEndpoints.resetPassword(params, new ApiCallback() {
            @Override
            public void onSuccess(String json) {
                tryHideRequestWaiting();
                BaseBean resultBean = JsonUtil.getInstance().fromJson(json, BaseBean.class);
                // On success the screen closes; otherwise the server message is shown and both
                // fields keep their text.
                if (TextUtils.equals(resultBean.getCode(), ApiClient.successCode)) {
                    ToastUtils.showToast(ResetPwdActivity.this, getString(R.string.success));
                    finish();
                } else {
                    ToastUtils.showToast(ResetPwdActivity.this, resultBean.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                tryHideRequestWaiting();
            }
        });
    }

    public void getCodeSuccess() {
        // Counts down 60000 ms in 1000 ms ticks. The label shows whole seconds left through
        // integer division, e.g. 59400 ms shows 59s.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetSms.setText(getResources().getString(R.string.resend) + "(" + millisUntilFinished / 1000 + "s)");
                tvGetSms.setEnabled(false);
                tvGetSms.setBackgroundResource(R.drawable.btn_disable);
                // Cleared on every tick so that setBtnState keeps the button disabled while the
                // user types during the countdown.
                smsEnabled = false;
            }

            @Override
            public void onFinish() {
                tvGetSms.setText(getResources().getString(R.string.get_code_resend));
                tvGetSms.setBackgroundResource(R.drawable.btn);
                tvGetSms.setEnabled(true);
                // onFinish also runs from stopCountDown, which restores the button the same way.
                smsEnabled = true;
            }
        };
        countDownTimer.start();
    }

    public void verifySmsCode() {
        // The values are read without local checks; the button that calls this is enabled only for
        // an 11-character number and a 6-character code.
        phoneNumber = inputEdit.getText().toString();
        verifyCode = verifyEdit.getText().toString();
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", phoneNumber);
        params.put("verifCode", verifyCode);
        showRequestWaiting();
        ApiEndpoints.verifyCode(params, new ApiCallback() {
            @Override
            public void onSuccess(String json) {
                tryHideRequestWaiting();
                BaseBean verifyBean = JsonUtil.getInstance().fromJson(json, BaseBean.class);
                // A null parse result is ignored silently, while a failure code shows the server
                // message and stays in step 0.
                if (verifyBean != null && TextUtils.equals(verifyBean.getCode(), ApiClient.successCode)) {
                    // Step 1 clears both fields, so the stored phoneNumber is what
                    // submitNewPassword sends later.
                    setInputPwd(1);
                } else if (verifyBean != null) {
                    ToastUtils.showToast(ResetPwdActivity.this, verifyBean.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                tryHideRequestWaiting();
            }
        });
    }

    public void getSmsCode() {

        phoneNumber = inputEdit.getText().toString();
        // PhoneValidator.isPhoneNumber decides validity; a failure shows a toast and sends
        // nothing.
        if (!PhoneValidator.isPhoneNumber(phoneNumber)) {
            ToastUtils.showToast(this, "请输入账号或者手机号码");
            return;
        }
        showRequestWaiting();
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", phoneNumber);
        params.put("type", "3");
        ApiEndpoints.requestAuthCode(params, new ApiCallback() {
            @Override
            public void onSuccess(String json) {
                tryHideRequestWaiting();
                BaseBean resultBean = JsonUtil.getInstance().fromJson(json, BaseBean.class);
                if (TextUtils.equals(resultBean.getCode(), ApiClient.successCode)) {
                    // The countdown starts only on the success code, so a failed request leaves
                    // the button usable.
                    getCodeSuccess();
                    ToastUtils.showToast(ResetPwdActivity.this, getString(R.string.get_code_succee));
                } else {
                    ToastUtils.showToast(ResetPwdActivity.this, resultBean.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                tryHideRequestWaiting();
            }
        });
    }


    /**
     * Shared by the countdown and setBtnState. It is false while a countdown runs so that typing
     * cannot re-enable the SMS button.
     */
    boolean smsEnabled = true;

    public void setInputPwd(int mode) {
        inputMode = mode;
        tvGetSms.setVisibility(View.VISIBLE);
        tvLogin.setVisibility(View.VISIBLE);
        // Both fields are cleared before the step-specific setup so that text from the other step
        // never carries over.
        inputEdit.setText("");
        verifyEdit.setText("");
        openSoftInput(inputEdit);
        if (mode == 0) {

            if (resetPwd == 0) {//忘记密码
                inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                // In mode 0 any phone number typed before is restored; on the first call it is
                // empty.
                inputEdit.setText(phoneNumber);

            }
            if (resetPwd == 1) { // 修改密码

                tvName1.setText("手机号");
                // In mode 1 the stored phone is shown and the field is made unfocusable, so only
                // that number can be verified.
                inputEdit.setText(SearchHistoryStore.getInstance(this).getPhone());
                inputEdit.setFocusable(false);
                tvGetSms.setEnabled(true);
                tvGetSms.setBackgroundResource(R.drawable.btn);
            } else {

                tvName1.setText("请输入手机号");
            }
            // The submit button starts disabled; setBtnState enables it once 11 and 6 characters
            // are present.
            tvLogin.setEnabled(false);
            tvLogin.setBackgroundResource(R.drawable.btn_disable);
            verifyEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            // Restores the code verified earlier and puts the cursor after it, e.g. a 6-digit code
            // places it at position 6.
            verifyEdit.setText(verifyCode);
            verifyEdit.setSelection(verifyCode.length());
            edit1.setInputType(InputType.TYPE_CLASS_NUMBER);
            edit1.setEditHit("11位手机号码");
            edit2.setInputType(InputType.TYPE_CLASS_NUMBER);
            edit2.setEditHit("6位验证码");
            tvName2.setText("请输入验证码");
            tvState.setVisibility(View.GONE);
        } else {
            // Step 1 makes the first field focusable again, undoing the lock set in step 0 for
            // mode 1.
            inputEdit.setFocusable(true);
            tvLogin.setEnabled(true);
            tvLogin.setBackgroundResource(R.drawable.btn);
            // The fields accept 16 characters; submitNewPassword rejects fewer than 6 or
            // more than 12.
            inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
            verifyEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
            inputEdit.setText("");
            verifyEdit.setText("");
            tvGetSms.setVisibility(View.VISIBLE);
            edit1.setShowPwd(0);
            edit1.setEditHit("6-12位密码");
            edit2.setShowPwd(0);
            edit2.setEditHit("6-12位密码");
            tvName1.setText("请输入新密码");
            tvName2.setText("请再次输入新密码");
        }
        inputEdit.addTextChangedListener(new PwdTextWatcher());
        verifyEdit.addTextChangedListener(new PwdTextWatcher());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // back from the new password step returns to the verification step
        if (keyCode == KeyEvent.KEYCODE_BACK
                && inputMode == 1) {
            // The key event is reported as unhandled, but super is not called, so the activity
            // stays open on step 0.
            setInputPwd(0);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public class PwdTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Both fields are read on every change, whichever one fired, so the button state
            // always reflects the pair.
            String mobile = inputEdit.getText().toString();
            String code = verifyEdit.getText().toString();
            setBtnState(mobile, code);
            if (inputMode != 0) {
                // This shows only in step 1 and only when both fields are non-empty; e.g. "abc123"
                // against "abc12" shows the mismatch, while an empty field hides it.
                if (!TextUtils.isEmpty(mobile)
                        && !TextUtils.isEmpty(code)
                        && !TextUtils.equals(code, mobile)) {
                    tvState.setText("*两次密码输入不一致");
                    tvState.setVisibility(View.VISIBLE);
                } else {
                    tvState.setText("");
                    tvState.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    public void setBtnState(String mobile, String code) {
        if (inputMode == 0) {
            // The SMS button needs exactly 11 characters and no running countdown, e.g. 10 digits
            // or a countdown still at 45 seconds keeps it disabled.
            if (mobile.length() == 11 && smsEnabled) {
                tvGetSms.setEnabled(true);
                tvGetSms.setBackgroundResource(R.drawable.btn);
            } else {
                tvGetSms.setEnabled(false);
                tvGetSms.setBackgroundResource(R.drawable.btn_disable);
            }

            if (mobile.length() == 11 && code.length() == 6) {
                tvLogin.setEnabled(true);
                tvLogin.setBackgroundResource(R.drawable.btn);
            } else {
                tvLogin.setEnabled(false);
                tvLogin.setBackgroundResource(R.drawable.btn_disable);
            }
            tvGetSms.setVisibility(View.VISIBLE);
            tvLogin.setVisibility(View.VISIBLE);
        } else {
            tvGetSms.setVisibility(View.GONE);
            // Equal texts enable submit, including two empty fields; submitNewPassword then
            // rejects the empty password.
            if (TextUtils.equals(mobile, code)) {
                tvLogin.setEnabled(true);
                tvLogin.setBackgroundResource(R.drawable.btn);
            } else {
                tvLogin.setEnabled(false);
                tvLogin.setBackgroundResource(R.drawable.btn_disable);
            }
        }
    }

    public void stopCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // onFinish is called by hand because CountDownTimer.cancel does not call it, and
            // onFinish is what resets the label and smsEnabled.
            countDownTimer.onFinish();
            countDownTimer = null;
        }
    }
}
