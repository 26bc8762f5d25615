/*
 * Delivers a campaign history query to the reception detail screen. The waiting indicator is
 * hidden on success and on error. Only a response whose code equals ApiClient.successCode passes
 * its data list to proposalView.setCampaignHistory.
 */
package com.torreno.super4s.view.reception;

import android.text.TextUtils;

import com.torreno.super4s.net.ApiCallback;
import com.torreno.super4s.net.ApiClient;
import com.torreno.super4s.enity.OrderUnusedByCarBean;
import com.torreno.super4s.util.JsonUtil;

import java.util.List;

class ReceptionCampaignHistoryCallback implements ApiCallback
{
    final ReceptionDetailActivity activity;

    ReceptionCampaignHistoryCallback(ReceptionDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable throwable)
    {
        activity.tryHideRequestWaiting();
    }

    @Override
    public void onSuccess(String response)
    {
        // Hiding comes before parsing, so the indicator is cleared whatever the response holds.
        activity.tryHideRequestWaiting();
        OrderUnusedByCarBean bean = JsonUtil.getInstance().fromJson(response, OrderUnusedByCarBean.class);
        if(TextUtils.equals(bean.getCode(), ApiClient.successCode)){
            List<OrderUnusedByCarBean.DataBean> data = bean.getData();
            activity.proposalView.setCampaignHistory(data);
        }
    }
}
