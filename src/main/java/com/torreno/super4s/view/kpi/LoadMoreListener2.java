package com.torreno.super4s.view.kpi;

import com.torreno.super4s.common.view.CustomerRecyclerView;

class LoadMoreListener2 implements CustomerRecyclerView.OnRefreshListener {
    final KpiDiagnosisActivity activity;

    LoadMoreListener2(KpiDiagnosisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh re-requests the diagnosis detail list. No paging argument is passed.
        activity.getIndicatorCenterKpiDetailList();
    }
}
