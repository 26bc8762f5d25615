/*
 * Handles the reply to a KPI chart-data request for KpiDetailChartActivity by writing the parsed
 * result straight into the activity's fields and then asking it to draw. Both outcomes first hide
 * the waiting indicator. On error nothing else changes, so the chart data from an earlier reply
 * stays in place. The activity's chartType picks which series is drawn, and the other series is
 * passed as an empty list.
 */
package com.torreno.super4s.view.kpi;

import android.text.TextUtils;

import com.torreno.super4s.net.ApiCallback;
import com.torreno.super4s.net.ApiClient;
import com.torreno.super4s.enity.KpiDataGraphBean;
import com.torreno.super4s.util.JsonUtil;

import java.util.ArrayList;

class GraphDataCallback implements ApiCallback {
    final KpiDetailChartActivity activity;

    GraphDataCallback(KpiDetailChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable e) {
        this.activity.tryHideRequestWaiting();
    }

    @Override
    public void onSuccess(String result) {
        this.activity.tryHideRequestWaiting();
        KpiDataGraphBean resultBean = JsonUtil.getInstance().fromJson(result, KpiDataGraphBean.class);
        // Only a reply whose code equals ApiClient.successCode updates the activity; any other
        // code is dropped silently once the waiting indicator is hidden.
        if (TextUtils.equals(resultBean.getCode(), ApiClient.successCode)) {
            activity.dataBean = resultBean.getData();
            activity.monthlyGraph = activity.dataBean.getMonthlyGraphData();
            activity.yearlyGraph = activity.dataBean.getYearlyGraphData();
            // 1: monthly chart, 2: yearly chart
            if (activity.chartType == 1) {
                activity.axisLabels = activity.monthlyGraph.getAxisDataList();
                activity.unit = activity.dataBean.getMonthlyGraphData().getUnit();
                // Monthly data goes in the first argument and yearly data in the second. Only this
                // monthly path sets unit, so a yearly chart keeps whatever unit was set before. A
                // chartType other than 1 or 2 stores the data but draws nothing.
                activity.renderChart(activity.dataBean.getMonthlyGraphData().getMonthlyData(), new ArrayList<>());
            } else if (activity.chartType == 2) {
                activity.axisLabels = activity.yearlyGraph.getAxisDataList();
                activity.renderChart(new ArrayList<>(), activity.dataBean.getYearlyGraphData().getYearlyData());
            }
        }
    }
}
