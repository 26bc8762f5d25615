/*
 * Handles the invite-center query reply for an EditCustomerInviteActivity. The waiting indicator
 * is hidden on both error and success. On a success code the parsed data becomes the activity's
 * invite detail, names the title and is rendered by showInviteDetail.
 */
package com.torreno.super4s.view.invitation;

import android.text.TextUtils;

import com.torreno.super4s.net.ApiCallback;
import com.torreno.super4s.net.ApiClient;
import com.torreno.super4s.enity.InviteCenterQueryBean;
import com.torreno.super4s.util.JsonUtil;

class InviteCenterQueryCallback implements ApiCallback {
    final EditCustomerInviteActivity activity;

    InviteCenterQueryCallback(EditCustomerInviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable throwable) {
        activity.tryHideRequestWaiting();
    }

    @Override
    public void onSuccess(String resultStr) {
        try {
            // Hidden before parsing, so a parse failure still leaves the indicator off.
            activity.tryHideRequestWaiting();
            InviteCenterQueryBean callBackBean = JsonUtil.getInstance().fromJson(resultStr, InviteCenterQueryBean.class);
            // Any other code leaves the screen unchanged without a message.
            if (TextUtils.equals(callBackBean.getCode(), ApiClient.successCode)) {
                // inviteDetail is assigned before the title is set and before showInviteDetail runs.
                activity.inviteDetail = callBackBean.getData();
                activity.cTitle.setCustomerTitle(activity.inviteDetail.getInviteName());
                activity.showInviteDetail();
            }
        } catch (Exception e) {
            // Exceptions from parsing or rendering, including null data reaching getInviteName,
            // are only logged.
            e.printStackTrace();
        }
    }
}
