/*
 * Rebuilds KpiDetailActivity's content from a KPI detail response. The old views are removed, then
 * a head view is drawn from the total data's sparkline and ratios. A dimension table follows when
 * dimension rows exist, and a non-success code leaves the screen as it was.
 */
package com.torreno.super4s.view.kpi;

import android.text.TextUtils;

import com.torreno.super4s.net.ApiCallback;
import com.torreno.super4s.net.ApiClient;
import com.torreno.super4s.enity.KpiDetail;
import com.torreno.super4s.util.JsonUtil;

class KpiDetailCallback implements ApiCallback {
    final KpiDetailActivity activity;

    KpiDetailCallback(KpiDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable e) {
        activity.tryHideRequestWaiting();
    }

    @Override
    public void onSuccess(String result) {
        activity.tryHideRequestWaiting();
        KpiDetail bean = JsonUtil.getInstance().fromJson(result, KpiDetail.class);
        if (TextUtils.equals(bean.getCode(), ApiClient.successCode)) {
            KpiDetail.DataBean data = bean.getData();
            KpiDetail.TotalDataBean totalDataBean = data.getTotalData();
            // The container and the three view references are cleared together, so the rebuild
            // does not hold on to views that removeAllViews just detached.
            activity.llContent.removeAllViews();
            activity.dimensionColumn = null;
            activity.labelLayout = null;
            activity.scrollView = null;
            activity.dimensionDetailList = data.getDimensionDetailDataList();

            activity.setHeadView("", "",
                    totalDataBean.getSparkLineData(),
                    totalDataBean.getChainRelativeRatio(),
                    totalDataBean.getYearOnYearRatio(), activity.llContent);

            if (activity.dimensionDetailList != null && activity.dimensionDetailList.size() > 0) {
                // An empty or null selectedDimension falls back to the first row's name: for rows
                // Region then Model with nothing selected, the Region table is built.
                activity.buildDimensionTable(activity.dimensionDetailList,
                        TextUtils.isEmpty(activity.selectedDimension) ?
                                activity.dimensionDetailList.get(0).getDimensionName() : activity.selectedDimension);
            }
        }
    }
}
