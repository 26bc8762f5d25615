/*
 * Handles the response to switching invitations on or off. On a success code it shows a toast that
 * matches openFlag. For any response that parses, success or not, it reloads the invitation list.
 * A failed request only hides the waiting indicator and does not reload.
 */
package com.torreno.super4s.view.invitation;

import android.text.TextUtils;

import com.torreno.super4s.net.ApiCallback;
import com.torreno.super4s.net.ApiClient;
import com.torreno.super4s.enity.BaseBean;
import com.torreno.super4s.util.JsonUtil;
import com.torreno.super4s.util.ToastUtils;

class InviteToggleCallback implements ApiCallback {
    final RoutineInvitationActivity activity;
    final int openFlag;

    InviteToggleCallback(RoutineInvitationActivity activity, int openFlag) {
        this.activity = activity;
        this.openFlag = openFlag;
    }

    @Override
    public void onError(Throwable e) {
        activity.tryHideRequestWaiting();
    }

    @Override
    public void onSuccess(String result) {
        BaseBean entity = JsonUtil.getInstance().fromJson(result, BaseBean.class);
        if (TextUtils.equals(entity.getCode(), ApiClient.successCode)) {
            // openFlag 1 gives the opened message; any other value gives the closed message.
            if (openFlag == 1) {
                ToastUtils.showToast(activity.getApplicationContext(), (CharSequence) "开启邀约成功！");
            } else {
                ToastUtils.showToast(activity.getApplicationContext(), (CharSequence) "关闭邀约成功！");
            }
            activity.getInviteQueryList();
        } else {
            activity.getInviteQueryList();
        }

    }
}
