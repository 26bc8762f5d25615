/*
 * Links the pull-to-refresh of the diagnosis detail recycler to KpiDiagnosisActivity. It holds the
 * activity for as long as the recycler holds the listener.
 */
package com.torreno.super4s.view.kpi;

import com.torreno.super4s.common.view.CustomerRecyclerView;

class DiagnosisDetailRefreshListener implements CustomerRecyclerView.OnRefreshListener {
    final KpiDiagnosisActivity activity;

    DiagnosisDetailRefreshListener(KpiDiagnosisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh re-requests the diagnosis detail list. No paging argument is passed.
        activity.getIndicatorCenterKpiDetailList();
    }
}
