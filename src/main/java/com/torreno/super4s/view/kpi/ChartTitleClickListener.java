/*
 * Handles taps on the chart title: once title options are loaded it opens the selector, otherwise
 * it requests the dimension members first.
 */
package com.torreno.super4s.view.kpi;

import android.view.View;

class ChartTitleClickListener implements View.OnClickListener {
    final KpiDetailChartActivity activity;

    ChartTitleClickListener(KpiDetailChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.titleOptions.size() > 0) {
            activity.setShowTitleSelect();
        } else {
            activity.getIndicatorCenterKpiDatadimensionMember();
        }
    }
}
