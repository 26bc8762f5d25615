package com.torreno.super4s.view.kpi;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Same forwarding as TableClickListener: a debounced tap passes the view to clickViewTable.
 */
class TableClickListenerAlt extends DebouncingOnClickListener {
    final KpiDetailChartActivity_ViewBinding binding;
    final KpiDetailChartActivity activity;

    TableClickListenerAlt(KpiDetailChartActivity_ViewBinding binding, KpiDetailChartActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.clickViewTable(view);
    }
}
