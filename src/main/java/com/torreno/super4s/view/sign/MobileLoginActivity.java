/*
 * Runs sign-in by phone number and SMS code. Text watchers on both fields enable the get-code
 * button once the number has 11 characters, and the login button once the code also has 6.
 * getSmsCode and getAuthenticateMobile check the number again with PhoneValidator before calling
 * ApiEndpoints, and getCodeSuccess starts a 60-second countdown. showDialog and
 * getAuthenticateUser follow the same single-or-choose-store path as the password screen, and
 * onDestroy stops any running countdown.
 */
package com.torreno.super4s.view.sign;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torreno.super4s.R;
import com.torreno.super4s.base.BaseActivity;
import com.torreno.super4s.common.dialog.Select4SShopDialog;
import com.torreno.super4s.common.view.CTitle;
import com.torreno.super4s.common.view.EditTextLayout;
import com.torreno.super4s.net.ApiEndpoints;
import com.torreno.super4s.data.local.SearchHistoryStore;
import com.torreno.super4s.enity.LoginBean;
import com.torreno.super4s.util.PhoneValidator;
import com.torreno.super4s.util.ToastUtils;

import java.util.HashMap;
import java.util.List;

public class MobileLoginActivity extends BaseActivity {

    @BindView(R.id.c_title)
    CTitle cTitle;
    @BindView(R.id.et_phone)
    EditTextLayout etPhoneLayout;
    @BindView(R.id.et_sms)
    EditTextLayout etSmsLayout;
    @BindView(R.id.tv_get_sms)
    TextView tvGetSms;
    @BindView(R.id.tv_login)
    TextView tvLogin;

    /**
     * The inner edit fields of the two layouts, taken in onCreate; they are null until then, so
     * setBtnState and the click handlers rely on onCreate having run.
     */
    private EditText smsCodeEdit;
    EditText phoneEdit;
    private CountDownTimer countDownTimer;

    @OnClick({R.id.tv_get_sms, R.id.tv_login})
    public void clickText(View view) {
        if (view.getId() == R.id.tv_get_sms) {
            // 获取验证码
            getSmsCode();
        } else if (view.getId() == R.id.tv_login) {
            // 登录
            getAuthenticateMobile();
        }
    }

    /**
     * Reads the field directly rather than trusting the button state: 11 characters enables the
     * button, but PhoneValidator still decides whether the number is valid.
     */
    public void getAuthenticateMobile() {
        String mobileStr = phoneEdit.getText().toString();
        if (!PhoneValidator.isPhoneNumber(mobileStr)) {
            ToastUtils.showToast(this, "请输入账号或者手机号码");
            return;
        }
        String smsCode = smsCodeEdit.getText().toString();
        // An empty code stops here, before the waiting indicator is shown.
        if (TextUtils.isEmpty(smsCode)) {
            ToastUtils.showToast(this, "验证码不能为空");
            return;
        }
        showRequestWaiting();
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", phoneEdit.getText().toString());
        params.put("verifCode", smsCodeEdit.getText().toString());
        // The code is sent under the key "verifCode", and the reply goes to MobileLoginCallback.
        ApiEndpoints.authenticateByMobile(params, new MobileLoginCallback(this));
    }

    public void getAuthenticateUser(LoginBean.UserListBean userBean) {
        showRequestWaiting();
        HashMap<String, Object> params = new HashMap<>();
        params.put("brandId", userBean.getBrandId());
        params.put("groupId", userBean.getGroupId());
        params.put("storeId", userBean.getStoreId());
        ApiEndpoints.authenticateUser(params, new MobileAuthenticateCallback(this));
    }

    /**
     * This request shows no waiting indicator, unlike the other requests here.
     */
    public void getCenterAdminMenuUser() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("platform", "2");
        ApiEndpoints.getUserMenu(params, new MobileAdminMenuCallback(this));
    }

    /**
     * Runs 60000 ms in total with a 1000 ms interval, so the countdown ticks about once per second
     * for a minute.
     */
    public void getCodeSuccess() {
        countDownTimer = new SmsCountDownTimer(this, 60000, 1000);
        countDownTimer.start();
    }

    public void getSmsCode() {
        String mobileStr = phoneEdit.getText().toString();
        if (!PhoneValidator.isPhoneNumber(mobileStr)) {
            ToastUtils.showToast(this, "请输入账号或者手机号码");
            return;
        }
        showRequestWaiting();
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", mobileStr);
        params.put("type", "3");
        ApiEndpoints.requestAuthCode(params, new SmsCodeCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_login);
        ButterKnife.bind(this);
        setStatusBarColor(R.color.colorBg);
        cTitle.setTitleBgColor(cTitle.defaultValue);
        cTitle.setLeftValue(R.mipmap.back_black_img);
        etPhoneLayout.setEditHit("11位有效手机号");
        etPhoneLayout.setInputType(InputType.TYPE_CLASS_PHONE);
        etSmsLayout.setEditHit("6位验证码");
        etSmsLayout.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Both buttons start disabled to match the empty fields; setBtnState turns them on as text
        // arrives.
        tvGetSms.setEnabled(false);
        tvLogin.setEnabled(false);
        smsCodeEdit = etSmsLayout.getEditText();
        phoneEdit = etPhoneLayout.getEditText();
        smsCodeEdit.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL); //让光标居右
        phoneEdit.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL); //让光标居右
        // These are separate watcher instances, but each one recomputes both buttons, so editing
        // either field keeps both button states current.
        smsCodeEdit.addTextChangedListener(new ButtonStateWatcher());
        phoneEdit.addTextChangedListener(new ButtonStateWatcher());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // CountDownTimer.cancel does not call onFinish, so onFinish is called directly to run the
        // finish handling once before the reference is dropped.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
            countDownTimer = null;
        }
    }

    public class ButtonStateWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            setBtnState();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    public void setBtnState() {
        String mobile = phoneEdit.getText().toString();
        String smsCode = smsCodeEdit.getText().toString();

        // Only the exact length counts: 10 or 12 characters both disable the get-code button.
        if (mobile.length() == 11) {
            tvGetSms.setEnabled(true);
            tvGetSms.setBackgroundResource(R.drawable.btn);
        } else {
            tvGetSms.setEnabled(false);
            tvGetSms.setBackgroundResource(R.drawable.btn_disable);
        }

        // Login needs both exact lengths; for example, 11 digits with a 5-digit code keeps it
        // disabled.
        if (mobile.length() == 11 && smsCode.length() == 6) {
            tvLogin.setEnabled(true);
            tvLogin.setBackgroundResource(R.drawable.btn);
        } else {
            tvLogin.setEnabled(false);
            tvLogin.setBackgroundResource(R.drawable.btn_disable);
        }
    }

    public void showDialog(List<LoginBean.UserListBean> userList) {
        try {
            if (userList != null && userList.size() > 0) {
                // Several entries open Select4SShopDialog with MobileShopSelectListener. One entry
                // is stored in history as its group, brand and store names joined without
                // separators, then authenticated directly. A null or empty list does nothing.
                if (userList.size() > 1) {
                    Select4SShopDialog dialog = new Select4SShopDialog(this);
                    dialog.show();
                    dialog.showShops(userList);
                    dialog.setOnShopSelectedListener(new MobileShopSelectListener(this));
                } else {
                    LoginBean.UserListBean userBean = userList.get(0);
                    String value = userBean.getGroupName() + userBean.getBrandName() + userBean.getStoreName();
                    SearchHistoryStore.getInstance(getApplicationContext()).addHistory(value);
                    getAuthenticateUser(userBean);
                }
            }
        } catch (Exception e) {
            // Exceptions are printed and dropped, so neither the dialog nor the request follows.
            e.printStackTrace();
        }
    }
}
