/*
 * Handles the response to a reception query started from a ReceptionQueryActivity. It parses the
 * response as a ReceptionDetailBean and compares its code with ApiClient.successCode.
 */
package com.torreno.super4s.view.reception;

import android.text.TextUtils;

import com.torreno.super4s.net.ApiCallback;
import com.torreno.super4s.net.ApiClient;
import com.torreno.super4s.enity.ReceptionDetailBean;
import com.torreno.super4s.util.JsonUtil;

class ReceptionQueryCallback implements ApiCallback {
    /**
     * Set once in the constructor and never replaced.
     */
    final ReceptionQueryActivity activity;

    ReceptionQueryCallback(ReceptionQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String str) {
        String code = JsonUtil.getInstance().fromJson(str, ReceptionDetailBean.class).getCode();
        if(TextUtils.equals(code, ApiClient.successCode)) {

        }
    }

    @Override
    public void onError(Throwable throwable) {}
}
