package com.torreno.super4s.view.kpi;

import com.torreno.super4s.common.view.CustomerRecyclerView;

/**
 * A pull-to-refresh on the KPI list reloads it through loadKpiData.
 */
class RefreshListener implements CustomerRecyclerView.OnRefreshListener {
    final KPIFragment fragment;

    RefreshListener(KPIFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadKpiData();
    }
}
