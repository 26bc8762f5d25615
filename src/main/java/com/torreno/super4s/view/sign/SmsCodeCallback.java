/*
 * Handles the SMS code request reply on the phone login screen. It hides the waiting indicator,
 * starts the activity's countdown on the success code, and shows the server's message either way.
 */
package com.torreno.super4s.view.sign;

import android.text.TextUtils;

import com.torreno.super4s.enity.BaseBean;
import com.torreno.super4s.net.ApiCallback;
import com.torreno.super4s.net.ApiClient;
import com.torreno.super4s.util.JsonUtil;
import com.torreno.super4s.util.ToastUtils;

class SmsCodeCallback implements ApiCallback {
    final MobileLoginActivity activity;

    SmsCodeCallback(MobileLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String json) {
        activity.tryHideRequestWaiting();
        BaseBean resultBean = JsonUtil.getInstance().fromJson(json, BaseBean.class);
        if (TextUtils.equals(resultBean.getCode(), ApiClient.successCode)) {
            activity.getCodeSuccess();
        }
        // This runs for both outcomes, so the user sees the server's text on success and on
        // failure.
        ToastUtils.showToast(activity, resultBean.getMessage());
    }

    @Override
    public void onError(Throwable e) {
        activity.tryHideRequestWaiting();
    }
}
