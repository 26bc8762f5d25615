/*
 * Builds a new DateSelectDialog over KpiDiagnosisActivity on every tap. The picked date goes to an
 * inner DiagnosisDateSelectListener bound to that same activity instance. No state is kept between
 * taps beyond the year and month held in cTitle.
 */
package com.torreno.super4s.view.kpi;

import android.view.View;

import com.torreno.super4s.common.dialog.DateSelectDialog;

class DiagnosisDateClickListener implements View.OnClickListener {
    final KpiDiagnosisActivity activity;

    DiagnosisDateClickListener(KpiDiagnosisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DateSelectDialog selectDialog = new DateSelectDialog(activity);
        selectDialog.show();
        // The listener is attached after show(), before any date can be picked.
        selectDialog.setOnDateSelectListener(activity.new DiagnosisDateSelectListener());
        // Preselects the year and month currently held by the title, so the dialog opens on the
        // period being shown.
        selectDialog.updateDate(activity.cTitle.year, activity.cTitle.month);
    }
}
