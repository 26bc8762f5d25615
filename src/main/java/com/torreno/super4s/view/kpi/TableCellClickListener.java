package com.torreno.super4s.view.kpi;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

    /**
     * Uses the same handler as TableViewClickListener. Only the view passed in tells the two
     * sources apart.
     */
    class TableCellClickListener extends DebouncingOnClickListener {
        final KPIFragment_ViewBinding binding;
        final KPIFragment fragment;

        TableCellClickListener(KPIFragment_ViewBinding binding, KPIFragment fragment) {
            this.binding = binding;
            this.fragment = fragment;
        }

        @Override
        public void doClick(View view) {
            fragment.clickTableView(view);
        }
    }
