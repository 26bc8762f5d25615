/*
 * Handles the phone login reply, hiding the waiting indicator before the reply is parsed. On the
 * success code with a data body, the raw reply, the token and the typed phone number are stored
 * before the store list goes to the activity's dialog.
 */
package com.torreno.super4s.view.sign;

import android.text.TextUtils;

import com.torreno.super4s.enity.LoginBean;
import com.torreno.super4s.net.ApiCallback;
import com.torreno.super4s.net.ApiClient;
import com.torreno.super4s.data.local.SearchHistoryStore;
import com.torreno.super4s.util.JsonUtil;

class MobileLoginCallback implements ApiCallback {
    final MobileLoginActivity activity;

    MobileLoginCallback(MobileLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String json) {
        activity.tryHideRequestWaiting();
        LoginBean loginBean = JsonUtil.getInstance().fromJson(json, LoginBean.class);
        if (TextUtils.equals(loginBean.getCode(), ApiClient.successCode)) {
            LoginBean.DataBean dataBeen = loginBean.getData();
            if (dataBeen != null) {
                SearchHistoryStore.getInstance(activity).saveLoginInfo(json);
                SearchHistoryStore.getInstance(activity).saveToken(dataBeen.getToken());
                // The account stored is the phone field's current text, not a value taken from the
                // reply.
                String phone = activity.phoneEdit.getText().toString();
                SearchHistoryStore.getInstance(activity).saveAccount(phone);
                // The list size is read without a null check, so getUserList must return a list
                // whenever data is present.
                if (dataBeen.getUserList().size() > 1) {
                    activity.tryHideRequestWaiting();
                }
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
