/*
 * Forwards table clicks to KPIFragment.clickTableView, and the debouncing base class drops rapid
 * repeat taps.
 */
package com.torreno.super4s.view.kpi;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

    class TableViewClickListener extends DebouncingOnClickListener {
        final KPIFragment_ViewBinding binding;
        final KPIFragment fragment;

        TableViewClickListener(KPIFragment_ViewBinding binding, KPIFragment fragment) {
            this.binding = binding;
            this.fragment = fragment;
        }

        @Override
        public void doClick(View view) {
            fragment.clickTableView(view);
        }
    }
