/*
 * Forwards clicks on the table view to KpiDetailChartActivity.clickViewTable, while ButterKnife's
 * DebouncingOnClickListener drops quick repeat clicks before doClick is reached.
 */
package com.torreno.super4s.view.kpi;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TableClickListener extends DebouncingOnClickListener {
    final KpiDetailChartActivity_ViewBinding binding;
    final KpiDetailChartActivity activity;

    TableClickListener(KpiDetailChartActivity_ViewBinding binding, KpiDetailChartActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.clickViewTable(view);
    }
}
