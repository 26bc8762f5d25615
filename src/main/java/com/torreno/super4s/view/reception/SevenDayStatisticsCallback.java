/*
 * Handles the answer to the seven-day statistics request of ReceptionFragment by parsing it as a
 * ReceptionApp7DayStatisticsBean. Only a success code stores the data and pushes it to
 * sevenDayAdapter.
 */
package com.torreno.super4s.view.reception;

import android.text.TextUtils;

import com.torreno.super4s.enity.ReceptionApp7DayStatisticsBean;
import com.torreno.super4s.net.ApiCallback;
import com.torreno.super4s.net.ApiClient;
import com.torreno.super4s.util.JsonUtil;

/**
 * Keeps the 7-day statistics in sevenDayData and shows them in the 7-day list.
 */
class SevenDayStatisticsCallback implements ApiCallback
{
    final ReceptionFragment fragment;

    SevenDayStatisticsCallback(ReceptionFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onError(Throwable throwable)
    {
        fragment.crv7one.updateEmptyState();
    }

    @Override
    public void onSuccess(String response)
    {
        ReceptionApp7DayStatisticsBean bean = JsonUtil.getInstance().fromJson(response, ReceptionApp7DayStatisticsBean.class);
        if (TextUtils.equals(bean.getCode(), ApiClient.successCode)) {
            // The field is replaced, not merged. A failed or non-success answer therefore keeps
            // the data from the last successful one.
            fragment.sevenDayData = bean.getData();
            fragment.sevenDayAdapter.updateData(fragment.sevenDayData);
        }
        // Also closes the pull-to-refresh header.
        fragment.crv7one.updateEmptyState();
    }
}
