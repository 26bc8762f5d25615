package com.torreno.super4s.view.kpi;

import android.text.TextUtils;

import com.torreno.super4s.net.ApiCallback;
import com.torreno.super4s.net.ApiClient;
import com.torreno.super4s.enity.KpiDataGraphBean;
import com.torreno.super4s.util.JsonUtil;

import java.util.ArrayList;

/**
 * Stores the graph reply on KpiDetailChartActivity and draws either the monthly or the yearly
 * series, depending on chartType.
 */
class MonthlyYearlyGraphCallback implements ApiCallback {
    final KpiDetailChartActivity activity;

    MonthlyYearlyGraphCallback(KpiDetailChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable e) {
        this.activity.tryHideRequestWaiting();
    }

    @Override
    public void onSuccess(String result) {
        this.activity.tryHideRequestWaiting();
        KpiDataGraphBean resultBean = JsonUtil.getInstance().fromJson2(result, KpiDataGraphBean.class);
        // Both graphs are kept on the activity whatever chartType is. Any chartType other than 1
        // or 2 stores the data but draws nothing.
        if (TextUtils.equals(resultBean.getCode(), ApiClient.successCode)) {
            activity.dataBean = resultBean.getData();
            activity.monthlyGraph = activity.dataBean.getMonthlyGraphData();
            activity.yearlyGraph = activity.dataBean.getYearlyGraphData();
            // 1: monthly chart, 2: yearly chart
            if (activity.chartType == 1) {
                activity.axisLabels = activity.monthlyGraph.getAxisDataList();
                activity.unit = activity.dataBean.getMonthlyGraphData().getUnit();
                // The series that is not shown is passed as an empty list, so renderChart always
                // gets two lists.
                activity.renderChart(activity.dataBean.getMonthlyGraphData().getMonthlyData(), new ArrayList<>());
            } else if (activity.chartType == 2) {
                // The yearly branch leaves unit as it was, so it keeps whatever value was set
                // before.
                activity.axisLabels = activity.yearlyGraph.getAxisDataList();
                activity.renderChart(new ArrayList<>(), activity.dataBean.getYearlyGraphData().getYearlyData());
            }
        }
    }
}
