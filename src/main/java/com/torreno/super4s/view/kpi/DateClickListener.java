package com.torreno.super4s.view.kpi;

import android.view.View;

import com.torreno.super4s.common.dialog.DateSelectDialog;

/**
 * Opens the date picker for the fragment, preset to the year and month its title currently shows.
 */
class DateClickListener implements View.OnClickListener {
    final KPIFragment fragment;

    DateClickListener(KPIFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        DateSelectDialog dateDIalog = new DateSelectDialog(fragment.getActivity());
        dateDIalog.show();
        // The listener is the fragment's inner class, so the picked date goes back to that same
        // fragment.
        dateDIalog.setOnDateSelectListener(fragment.new KpiDateSelectListener());
        dateDIalog.updateDate(fragment.cTitle.year, fragment.cTitle.month);
    }
}
