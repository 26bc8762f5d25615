package com.torreno.super4s.view.kpi;

import android.view.View;

import com.torreno.super4s.common.dialog.DateSelectDialog;

/**
 * Opens the date picker for KpiDetailActivity, preset to the title's date. The pick goes to that
 * activity's DetailDateSelectListener.
 */
class DetailDateClickListener implements View.OnClickListener {
    final KpiDetailActivity activity;

    DetailDateClickListener(KpiDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DateSelectDialog dateDialog = new DateSelectDialog(activity);
        dateDialog.show();
        dateDialog.setOnDateSelectListener(activity.new DetailDateSelectListener());
        dateDialog.updateDate(activity.cTitle.year, activity.cTitle.month);
    }
}
