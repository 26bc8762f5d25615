package com.torreno.super4s.view.kpi;

import com.torreno.super4s.common.view.CustomerRecyclerView;

/**
 * Routes refresh events from the diagnosis list to loadDiagnosisData.
 */
class LoadMoreListener implements CustomerRecyclerView.OnRefreshListener {
    final KPIFragment fragment;

    LoadMoreListener(KPIFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadDiagnosisData();
    }
}
