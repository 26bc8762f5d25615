/*
 * Delivers the customer's center labels to the reception detail screen. The waiting indicator is
 * hidden on both outcomes, and only a success code forwards the parsed data list to
 * proposalView.updateLabels.
 */
package com.torreno.super4s.view.reception;

import android.text.TextUtils;

import com.torreno.super4s.net.ApiCallback;
import com.torreno.super4s.net.ApiClient;
import com.torreno.super4s.enity.CustomerCenterLabelBean;
import com.torreno.super4s.util.JsonUtil;

import java.util.List;

class ReceptionDetailLabelCallback implements ApiCallback
{
    final ReceptionDetailActivity activity;

    ReceptionDetailLabelCallback(ReceptionDetailActivity activity)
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
        CustomerCenterLabelBean bean = JsonUtil.getInstance().fromJson(response, CustomerCenterLabelBean.class);
        if (TextUtils.equals(bean.getCode(), ApiClient.successCode)) {
            List<CustomerCenterLabelBean.DataBean> data = bean.getData();
            // The true flag is passed unchanged. A non-success code leaves the labels already
            // shown in place.
            activity.proposalView.updateLabels(data, true);
        }
    }
}
