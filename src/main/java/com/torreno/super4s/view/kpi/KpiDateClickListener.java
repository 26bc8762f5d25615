/*
 * Builds a new DateSelectDialog on the fragment's host activity on each tap, shows it, hooks up
 * the result listener and then presets the date. No dialog state is kept between taps.
 */
package com.torreno.super4s.view.kpi;

import android.view.View;

import com.torreno.super4s.common.dialog.DateSelectDialog;

/**
 * Opens the date picker for the fragment, preset to the year and month its title currently shows.
 */
class KpiDateClickListener implements View.OnClickListener {
    final KPIFragment fragment;

    KpiDateClickListener(KPIFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        DateSelectDialog dateDialog = new DateSelectDialog(fragment.getActivity());
        dateDialog.show();
        // The listener is the fragment's inner class, so the picked date goes back to that same
        // fragment.
        dateDialog.setOnDateSelectListener(fragment.new KpiDateSelectListener());
        dateDialog.updateDate(fragment.cTitle.year, fragment.cTitle.month);
    }
}
