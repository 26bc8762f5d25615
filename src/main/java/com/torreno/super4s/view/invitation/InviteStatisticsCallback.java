/*
 * Parses the invite statistics reply for an EditCustomerInviteActivity and, on a success code,
 * passes the data to setCampaignHistory. Only onError hides the waiting indicator; onSuccess does
 * not touch it.
 */
package com.torreno.super4s.view.invitation;

import android.text.TextUtils;

import com.torreno.super4s.net.ApiCallback;
import com.torreno.super4s.net.ApiClient;
import com.torreno.super4s.enity.InviteStatisticsInfoBean;
import com.torreno.super4s.util.JsonUtil;

class InviteStatisticsCallback implements ApiCallback{
    final EditCustomerInviteActivity activity;

    InviteStatisticsCallback(EditCustomerInviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable throwable) {
        activity.tryHideRequestWaiting();
    }

    @Override
    public void onSuccess(String resultStr) {
        try {
            InviteStatisticsInfoBean callBackBean = JsonUtil.getInstance().fromJson(resultStr, InviteStatisticsInfoBean.class);
            if (TextUtils.equals(callBackBean.getCode(), ApiClient.successCode)) {
                // A non-success code changes nothing on screen.
                activity.setCampaignHistory(callBackBean.getData());
            }
        }catch (Exception e){
            // Parse or display exceptions are only logged, so the campaign history stays as it
            // was.
            e.printStackTrace();
        }
    }
}
