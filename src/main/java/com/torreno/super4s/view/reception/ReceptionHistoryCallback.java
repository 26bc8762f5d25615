/*
 * Delivers the reception history query result to the detail screen. The waiting indicator is
 * hidden on both outcomes, and a success code passes the parsed data list to
 * proposalView.setHistory.
 */
package com.torreno.super4s.view.reception;

import android.text.TextUtils;

import com.torreno.super4s.net.ApiCallback;
import com.torreno.super4s.net.ApiClient;
import com.torreno.super4s.enity.ReceptionHistoryBean;
import com.torreno.super4s.util.JsonUtil;

import java.util.List;

class ReceptionHistoryCallback implements ApiCallback
{
    final ReceptionDetailActivity activity;

    ReceptionHistoryCallback(ReceptionDetailActivity activity)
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
        activity.tryHideRequestWaiting();
        ReceptionHistoryBean bean = JsonUtil.getInstance().fromJson(response, ReceptionHistoryBean.class);
        if(TextUtils.equals(bean.getCode(), ApiClient.successCode)){
            List<ReceptionHistoryBean.DataBean> data = bean.getData();
            // Any other code leaves the previously shown history unchanged.
            activity.proposalView.setHistory(data);
        }
    }
}
