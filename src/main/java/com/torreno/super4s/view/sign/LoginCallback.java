/*
 * Handles the account login reply. On the success code with a data body, it stores the raw reply,
 * the token and the entered account, then hands the user's store list to the activity's store
 * dialog. Every other outcome only hides the waiting indicator.
 */
package com.torreno.super4s.view.sign;

import android.text.TextUtils;

import com.torreno.super4s.enity.LoginBean;
import com.torreno.super4s.net.ApiCallback;
import com.torreno.super4s.net.ApiClient;
import com.torreno.super4s.data.local.SearchHistoryStore;
import com.torreno.super4s.util.JsonUtil;

class LoginCallback implements ApiCallback {
    final LoginActivity activity;

    LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String json) {
        LoginBean loginBean = JsonUtil.getInstance().fromJson(json, LoginBean.class);
        if (TextUtils.equals(loginBean.getCode(), ApiClient.successCode)) {
            LoginBean.DataBean dataBeen = loginBean.getData();
            if (dataBeen != null) {
                SearchHistoryStore.getInstance(activity).saveLoginInfo(json);
                SearchHistoryStore.getInstance(activity).saveToken(dataBeen.getToken());
                // Hidden before the store choice; a single store shows it again for its own
                // request.
                activity.tryHideRequestWaiting();
                // The account saved is whatever the user name field holds when the reply arrives,
                // not a value from the reply.
                String phone = activity.editUserName.getTextValue();
                SearchHistoryStore.getInstance(activity).saveAccount(phone);
                activity.showDialog(dataBeen.getUserList());
            } else {
                activity.tryHideRequestWaiting();
            }
        } else {
            activity.tryHideRequestWaiting();
        }
    }

    @Override
    public void onError(Throwable e) {
        activity.tryHideRequestWaiting();
    }
}
