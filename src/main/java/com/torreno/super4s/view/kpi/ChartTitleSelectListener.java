/*
 * Applies a member picked in the chart's title dialog: it stores and shows the choice, reattaches
 * the title click, then reloads the chart. KPI picks are ignored here.
 */
package com.torreno.super4s.view.kpi;

import android.text.TextUtils;

import com.torreno.super4s.common.dialog.TitleSelectDialog;
import com.torreno.super4s.enity.KpiDataCategoryBean;

class ChartTitleSelectListener implements TitleSelectDialog.TitleSelectListener {
    final KpiDetailChartActivity activity;

    ChartTitleSelectListener(KpiDetailChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextSelected(String str) {

        activity.dimensionMember = str;
        activity.cTitle.setSelectTitle(activity.dimensionMember);

        activity.initTitleClick();
        // The per-member graph is loaded only when both the dimension name and the member are
        // non-empty; otherwise the totals graph is loaded.
        if (!TextUtils.isEmpty(activity.dimensionName) && !TextUtils.isEmpty(activity.dimensionMember)) {
            activity.getIndicatorCenterKpiDataGraphList();
        } else {
            activity.getIndicatorCenterKpiDataGraphTotal();
        }
    }

    @Override
    public void onKpiSelected(KpiDataCategoryBean.DataBean dataBean) {

    }
}
