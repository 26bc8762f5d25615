/*
 * Opens the chart screen for one dimension member of the KPI shown in KpiDetailActivity. The
 * intent carries that activity's KPI code, name, year and month, plus the dimension pair fixed
 * when this listener was made.
 */
package com.torreno.super4s.view.kpi;

import android.content.Intent;
import android.view.View;

class ChartNavigateClickListener implements View.OnClickListener {
    final String dimensionName;
    final String dimensionMember;
    final KpiDetailActivity activity;

    ChartNavigateClickListener(KpiDetailActivity activity, String dimensionName, String dimensionMember) {
        this.activity = activity;
        this.dimensionName = dimensionName;
        this.dimensionMember = dimensionMember;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, KpiDetailChartActivity.class);
        intent.putExtra(KpiDetailActivity.KPI_CODE, activity.kpiCode);
        intent.putExtra(KpiDetailActivity.MONTH, activity.month);
        intent.putExtra(KpiDetailActivity.YEAR, activity.year);
        // Every "分" character is removed from the dimension name, while the member is passed
        // unchanged.
        intent.putExtra(KpiDetailChartActivity.DIMENSION_NAME, dimensionName.replace("分", ""));
        intent.putExtra(KpiDetailChartActivity.DIMENSION_MEMBER, dimensionMember);
        intent.putExtra(KpiDetailActivity.KPI_NAME, activity.kpiName);
        activity.startActivity(intent);
    }
}
