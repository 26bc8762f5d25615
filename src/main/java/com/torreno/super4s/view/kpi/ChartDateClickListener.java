package com.torreno.super4s.view.kpi;

import android.view.View;

import com.torreno.super4s.common.dialog.DateSelectDialog;

/**
 * Opens the date picker for the chart screen, preset to the title's date. The pick goes to that
 * activity's ChartDateSelectListener.
 */
class ChartDateClickListener implements View.OnClickListener {

    final KpiDetailChartActivity activity;

    ChartDateClickListener(KpiDetailChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DateSelectDialog dateDialog = new DateSelectDialog(activity);
        dateDialog.show();
        dateDialog.setOnDateSelectListener(activity.new ChartDateSelectListener());
        dateDialog.updateDate(activity.cTitle.year, activity.cTitle.month);
    }
}
