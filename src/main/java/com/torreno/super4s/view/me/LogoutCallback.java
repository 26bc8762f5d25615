/*
 * Handles the server reply to MeFragment.requestLogout. A request error shows a failure toast. A
 * reply whose code equals ApiClient.successCode runs the local logout, and any other code shows
 * the server's message.
 */
package com.torreno.super4s.view.me;

import android.text.TextUtils;

import com.torreno.super4s.enity.BaseBean;
import com.torreno.super4s.net.ApiCallback;
import com.torreno.super4s.net.ApiClient;
import com.torreno.super4s.util.JsonUtil;
import com.torreno.super4s.util.ToastUtils;

class LogoutCallback implements ApiCallback {
    final MeFragment fragment;

    LogoutCallback(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Throwable ex) {
        ToastUtils.showToast(fragment.getActivity(), (CharSequence) "登出失败");
    }

    @Override
    public void onSuccess(String result) {
        BaseBean logoutBean = JsonUtil.getInstance().fromJson(result, BaseBean.class);
        // TextUtils.equals compares by content and accepts nulls without throwing.
        if(TextUtils.equals(logoutBean.getCode(), ApiClient.successCode)) {
            fragment.logout();
        } else {
            ToastUtils.showToast(fragment.getActivity(), (CharSequence) logoutBean.getMessage());
        }
    }
}
