/*
 * Handles the reply to a request that opens or closes invitations for InvitationEmptyActivity.
 * openState 1 shows the "opened" toast and any other value the "closed" one. Any reply that parses
 * reloads the list through getInviteQueryList, and the toast appears only on a success code.
 */
package com.torreno.super4s.view.invitation;

import android.text.TextUtils;

import com.torreno.super4s.net.ApiCallback;
import com.torreno.super4s.net.ApiClient;
import com.torreno.super4s.enity.BaseBean;
import com.torreno.super4s.util.JsonUtil;
import com.torreno.super4s.util.ToastUtils;

class InvitationToggleCallback implements ApiCallback {

    final InvitationEmptyActivity activity;
    final int openState;

    InvitationToggleCallback(InvitationEmptyActivity activity, int openState) {
        this.activity = activity;
        this.openState = openState;
    }

    @Override
    public void onError(Throwable throwable) {
        activity.tryHideRequestWaiting();
    }

    @Override
    public void onSuccess(String response) {
        // Unlike onError, this path does not call tryHideRequestWaiting itself.
        BaseBean baseBean = JsonUtil.getInstance().fromJson(response, BaseBean.class);
        if (TextUtils.equals(baseBean.getCode(), ApiClient.successCode)) {
            if (openState == 1) {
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
