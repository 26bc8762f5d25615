/*
 * Holds a KPIFragment and is registered as a CustomerRecyclerView refresh callback. It keeps no
 * state of its own and forwards every pull to the fragment.
 */
package com.torreno.super4s.view.kpi;

import com.torreno.super4s.common.view.CustomerRecyclerView;

/**
 * Routes refresh events from the diagnosis list to loadDiagnosisData.
 */
class DiagnosisRefreshListener implements CustomerRecyclerView.OnRefreshListener {
    final KPIFragment fragment;

    DiagnosisRefreshListener(KPIFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadDiagnosisData();
    }
}
