/*
 * Handles the authentication reply for the account login screen. On the success code it saves the
 * token, user id and user name from the reply's data, then asks the activity to fetch the admin
 * menu.
 */
package com.torreno.super4s.view.sign;

import android.text.TextUtils;

import com.torreno.super4s.enity.AuthenticationUserBean;
import com.torreno.super4s.net.ApiCallback;
import com.torreno.super4s.net.ApiClient;
import com.torreno.super4s.data.local.SearchHistoryStore;
import com.torreno.super4s.util.JsonUtil;

class AuthenticateCallback implements ApiCallback {
    final LoginActivity activity;

    AuthenticateCallback(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * The waiting indicator is hidden here only on error. The success path leaves it shown and
     * goes on to the menu request.
     */
    @Override
    public void onSuccess(String json) {
        AuthenticationUserBean bean = JsonUtil.getInstance().fromJson(json, AuthenticationUserBean.class);
        if (TextUtils.equals(bean.getCode(), ApiClient.successCode)) {
            AuthenticationUserBean.DataBean dataBean = bean.getData();
            // All three values come from the same DataBean and are written before
            // getCenterAdminMenuUser starts the next request.
            SearchHistoryStore.getInstance(activity.getApplicationContext()).saveAuthToken(dataBean.getToken());
            SearchHistoryStore.getInstance(activity.getApplicationContext()).saveUserId(dataBean.getUserId());
            SearchHistoryStore.getInstance(activity.getApplicationContext()).saveUserName(dataBean.getUserName());
            activity.getCenterAdminMenuUser();
        }
    }

    @Override
    public void onError(Throwable e) {
        activity.tryHideRequestWaiting();
    }
}
