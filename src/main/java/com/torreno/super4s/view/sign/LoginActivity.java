/*
 * Drives the password sign-in screen: onCreate sizes the header art, sets the agreement tag to 0
 * and asks for storage write permission. clickText either opens the phone-code or reset screens,
 * or checks the typed phone and password and sends them to ApiEndpoints.authenticateByIdentifier.
 * showDialog takes a list of user entries; with exactly one, it records that entry's names in
 * SearchHistoryStore and calls getAuthenticateUser with its brand, group and store ids, and with
 * several it hands the choice to Select4SShopDialog. getCenterAdminMenuUser asks for the menu of
 * platform "2", and each network step reports through its own callback object built with this
 * activity.
 */
package com.torreno.super4s.view.sign;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torreno.super4s.R;
import com.torreno.super4s.base.BaseActivity;
import com.torreno.super4s.common.dialog.AgreeOnDialog;
import com.torreno.super4s.common.dialog.Select4SShopDialog;
import com.torreno.super4s.common.view.CTitle;
import com.torreno.super4s.common.view.EditTextLayout;
import com.torreno.super4s.net.ApiEndpoints;
import com.torreno.super4s.data.local.SearchHistoryStore;
import com.torreno.super4s.enity.LoginBean;
import com.torreno.super4s.util.DensityUtil;
import com.torreno.super4s.util.PhoneValidator;
import com.torreno.super4s.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.edit_user_name)
    EditTextLayout editUserName;
    @BindView(R.id.edit_user_pwd)
    EditTextLayout editUserPwd;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.iv_login_bg)
    ImageView ivLoginBg;
    @BindView(R.id.rl_login_bg)
    RelativeLayout rlLoginBg;
    @BindView(R.id.cTitle)
    CTitle cTitle;
    @BindView(R.id.iv_select_img)
    ImageView ivSelectImg;

    /**
     * Tags the permission request so that onRequestPermissionsResult ignores results carrying any
     * other code.
     */
    private int permissionRequestCode = 10010;

    //检查权限
    public void checkoutPower() {
        // Runtime permission checks exist only from API 23; on older systems the permission is
        // granted at install and nothing is asked here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 判断是否是在android6.0以上的系统
            List<String> permissions = new ArrayList<>();

            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);//写外部存储权限
            }

            // Skips the system prompt when storage write is already granted, so the result
            // callback only fires after a real request.
            if (permissions.size() > 0) {
                String[] permissionStr = new String[permissions.size()];
                permissions.toArray(permissionStr); // 将list的值copy到数组中
                requestPermissions(permissionStr, permissionRequestCode);
            }
        }
    }

    @OnClick({R.id.tv_login_phone, R.id.tv_reset_pwd, R.id.tv_login})
    public void clickText(View view) {
        if (view.getId() == R.id.tv_login_phone) {
            // 手机号登录
            startActivity(new Intent(this, MobileLoginActivity.class));
        } else if (view.getId() == R.id.tv_reset_pwd) {
            // 重置密码
            startActivity(new Intent(this, ResetPwdActivity.class));
        } else if (view.getId() == R.id.tv_login) {
            // onCreate stores Integer 0 as the tag, and toString then valueOf turns it back into
            // 0. While the tag is still 0, the agreement dialog is shown and no request is sent.
            int type = Integer.valueOf(ivSelectImg.getTag().toString());
            if (type == 0) {
                showAgreeDialog();
                return;
            }
            String phoneStr = editUserName.getTextValue();
            String pwdStr = editUserPwd.getTextValue();
            // The phone check runs first, so an invalid number with an empty password reports only
            // the account message.
            if (!PhoneValidator.isPhoneNumber(phoneStr)) {
                ToastUtils.showToast(this, "请输入正确的帐号和密码");
                return;
            }
            if (TextUtils.isEmpty(pwdStr)) {
                ToastUtils.showToast(this, "请输入密码");
                return;
            }
            // A non-empty password shorter than six characters, such as "12345", stops here; six
            // or more characters go on to the request.
            if (pwdStr.length() < 6) {
                ToastUtils.showToast(this, "密码不能少于6位");
                return;
            }
            HashMap<String, Object> params = new HashMap<>();
            params.put("mobile", phoneStr);
            params.put("password", pwdStr);
            getAuthenticateIdentifier(params);
        }
    }

    public void getAuthenticateIdentifier(HashMap<String, Object> params) {
        showRequestWaiting();
        ApiEndpoints.authenticateByIdentifier(params, new LoginCallback(this));
    }

    /**
     * Second step after the identifier login: sends the chosen entry's three ids, and the reply
     * goes to AuthenticateCallback.
     */
    public void getAuthenticateUser(LoginBean.UserListBean userBean) {
        showRequestWaiting();
        HashMap<String, Object> params = new HashMap<>();
        params.put("brandId", userBean.getBrandId());
        params.put("groupId", userBean.getGroupId());
        params.put("storeId", userBean.getStoreId());
        ApiEndpoints.authenticateUser(params, new AuthenticateCallback(this));
    }

    /**
     * Unlike the two authenticate calls, this request shows no waiting indicator.
     */
    public void getCenterAdminMenuUser() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("platform", "2");
        ApiEndpoints.getUserMenu(params, new AdminMenuCallback(this));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        //输入文本文案
        editUserName.setEditHit("请输入11位手机号");
        // Uses plain text input, not a phone keypad, even though the hint asks for 11 digits;
        // PhoneValidator still decides validity on click.
        editUserName.setInputType(InputType.TYPE_CLASS_TEXT);

        editUserPwd.setEditHit("请输入密码");
        editUserPwd.setShowPwd(0);

        cTitle.setTitleBgColor(cTitle.defaultValue);
        //重置imageView
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivLoginBg.getLayoutParams();
        params.width = DensityUtil.getScreenWidth(this);
        // Keeps a 375:298 ratio at full screen width, and integer math truncates: a width of 1080
        // gives 1080*298/375 = 858.24, stored as 858.
        params.height = DensityUtil.getScreenWidth(this) * 298 / 375;
        ivLoginBg.setLayoutParams(params);
        ivLoginBg.setScaleType(ImageView.ScaleType.FIT_XY);

        // Starts unagreed; clickText reads this tag on every login press.
        ivSelectImg.setTag(0);

        // The container gets the same size as the image, so the header area matches its
        // background.
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) rlLoginBg.getLayoutParams();
        param.width = DensityUtil.getScreenWidth(this);
        param.height = DensityUtil.getScreenWidth(this) * 298 / 375;
        rlLoginBg.setLayoutParams(param);

        findViewById(R.id.ll_select_option).setOnClickListener(new SelectImgClickListener(this));
        checkoutPower();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions,
                grantResults);
        if (permissionRequestCode == requestCode) {
            // Any denial opens this app's system settings page, shows a toast asking for the
            // permission to be enabled there, and closes the screen.
            if ( !allPermissionsGranted(grantResults)) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + this.getPackageName());
                intent.setData(uri);
                startActivity(intent);
                ToastUtils.showToast(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限");
                this.finish();
            }
        }
    }

    /**
     * An empty results array counts as all granted, which keeps the screen open; a cancelled
     * request can deliver one.
     */
    private boolean allPermissionsGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    public void showDialog(List<LoginBean.UserListBean> userList) {
        try {
            if (userList != null && userList.size() > 0) {
                // Several entries need a choice in Select4SShopDialog and exactly one is used
                // directly; a null or empty list does nothing.
                if (userList.size() > 1) {
                    Select4SShopDialog dialog = new Select4SShopDialog(this);
                    dialog.show();
                    dialog.showShops(userList);
                    dialog.setOnShopSelectedListener(new LoginShopSelectListener(this));
                } else {
                    LoginBean.UserListBean userBean = userList.get(0);
                    // The three names are joined with no separator, so group "A", brand "B" and
                    // store "C" are stored as "ABC".
                    String value = userBean.getGroupName() + userBean.getBrandName() + userBean.getStoreName();
                    SearchHistoryStore.getInstance(getApplicationContext()).addHistory(value);
                    getAuthenticateUser(userBean);
                }
            }
        } catch (Exception e) {
            // Any exception in this block is printed and then dropped, so no dialog or request
            // follows it.
            e.printStackTrace();
        }
    }


    /**
     * Shown when login is pressed while the agreement tag is 0; the user's choice is handled by
     * AgreeChoiceListener.
     */
    final void showAgreeDialog() {
        AgreeOnDialog dialog = new AgreeOnDialog(this);
        dialog.show();
        dialog.setAgreeListener(new AgreeChoiceListener(this, dialog));
    }

}
