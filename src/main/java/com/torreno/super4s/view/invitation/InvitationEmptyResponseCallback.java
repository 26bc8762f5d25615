/*
 * Handles the invitation list response for InvitationEmptyActivity, and both outcomes hide the
 * waiting indicator first. With a success code, the parsed data decides whether llContent or
 * inviteEmptyBg is shown, and the data is then passed to addContentItem even when empty. An error
 * or any other code leaves the views as they are.
 */
package com.torreno.super4s.view.invitation;

import android.text.TextUtils;
import android.view.View;

import com.torreno.super4s.net.ApiCallback;
import com.torreno.super4s.net.ApiClient;
import com.torreno.super4s.enity.InviteQueryBean;
import com.torreno.super4s.util.JsonUtil;

import java.util.List;

class InvitationEmptyResponseCallback implements ApiCallback {

    final InvitationEmptyActivity activity;

    InvitationEmptyResponseCallback(InvitationEmptyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable throwable) {
        activity.tryHideRequestWaiting();
    }

    @Override
    public void onSuccess(String response) {
        activity.tryHideRequestWaiting();
        InviteQueryBean inviteQueryBean = JsonUtil.getInstance().fromJson(response, InviteQueryBean.class);
        if (TextUtils.equals(inviteQueryBean.getCode(), ApiClient.successCode)) {
            List<InviteQueryBean.DataBean> dataBeans = inviteQueryBean.getData();
            // One item is enough to show llContent; an empty list shows only the empty background.
            if (dataBeans.size() > 0) {
                activity.llContent.setVisibility(View.VISIBLE);
                activity.inviteEmptyBg.setVisibility(View.GONE);
            } else {
                activity.llContent.setVisibility(View.GONE);
                activity.inviteEmptyBg.setVisibility(View.VISIBLE);
            }
            activity.addContentItem(dataBeans);
        }
    }
}
