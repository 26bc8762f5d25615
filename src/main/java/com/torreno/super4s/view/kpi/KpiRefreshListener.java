/*
 * Holds no state apart from its fragment. Registered on a CustomerRecyclerView, it forwards every
 * refresh gesture to the fragment without filtering.
 */
package com.torreno.super4s.view.kpi;

import com.torreno.super4s.common.view.CustomerRecyclerView;

/**
 * A pull-to-refresh on the KPI list reloads it through loadKpiData.
 */
class KpiRefreshListener implements CustomerRecyclerView.OnRefreshListener {
    final KPIFragment fragment;

    KpiRefreshListener(KPIFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadKpiData();
    }
}
