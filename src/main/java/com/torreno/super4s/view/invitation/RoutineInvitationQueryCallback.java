/*
 * Fills the routine invitation screen from a query response. It first hides the waiting indicator.
 * When data came back, it shows the scrolling list and adds the rows; when the list is empty, it
 * shows the empty background instead. Errors and non-success codes leave both views as they were.
 */
package com.torreno.super4s.view.invitation;

import android.text.TextUtils;
import android.view.View;

import com.torreno.super4s.net.ApiCallback;
import com.torreno.super4s.net.ApiClient;
import com.torreno.super4s.enity.InviteQueryBean;
import com.torreno.super4s.util.JsonUtil;

import java.util.List;

class RoutineInvitationQueryCallback implements ApiCallback {
    final RoutineInvitationActivity activity;

    RoutineInvitationQueryCallback(RoutineInvitationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable e) {
        activity.tryHideRequestWaiting();
    }

    @Override
    public void onSuccess(String result) {
        activity.tryHideRequestWaiting();
        InviteQueryBean entity = JsonUtil.getInstance().fromJson(result, InviteQueryBean.class);
        if (TextUtils.equals(entity.getCode(), ApiClient.successCode)) {
            entity.getPage();
            List<InviteQueryBean.DataBean> datas = entity.getData();
            // The two views are toggled as a pair, so exactly one of the list and the empty
            // background is visible after a successful response.
            if (datas.size() > 0) {
                activity.slInvite.setVisibility(View.VISIBLE);
                activity.inviteEmptyBg.setVisibility(View.GONE);
                activity.addContentItem(datas);
            } else {
                activity.slInvite.setVisibility(View.GONE);
                activity.inviteEmptyBg.setVisibility(View.VISIBLE);
            }

        }

    }
}
