/*
 * Handles the reply to the day statistics request of ReceptionFragment. A success code stores the
 * data and passes it to dayAdapter, while any other code keeps the old data. In every case,
 * including a failed request, crvOne.updateEmptyState runs last.
 */
package com.torreno.super4s.view.reception;

import android.text.TextUtils;

import com.torreno.super4s.enity.ReceptionApp7DayStatisticsBean;
import com.torreno.super4s.net.ApiCallback;
import com.torreno.super4s.net.ApiClient;
import com.torreno.super4s.util.JsonUtil;

/**
 * Keeps today's statistics in dayData and shows them in the day list.
 */
class DayStatisticsCallback implements ApiCallback
{
    final ReceptionFragment fragment;

    DayStatisticsCallback(ReceptionFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onError(Throwable throwable)
    {
        fragment.crvOne.updateEmptyState();
    }

    @Override
    public void onSuccess(String response)
    {
        ReceptionApp7DayStatisticsBean bean = JsonUtil.getInstance().fromJson(response, ReceptionApp7DayStatisticsBean.class);
        if (TextUtils.equals(bean.getCode(), ApiClient.successCode)) {
            fragment.dayData = bean.getData();
            fragment.dayAdapter.updateData(fragment.dayData);
        }
        // Also closes the pull-to-refresh header.
        fragment.crvOne.updateEmptyState();
    }
}
