package com.torreno.super4s.view.kpi;

import android.view.View;

// Takes clicks without doing anything with them.
class EmptyClickListener implements View.OnClickListener {
    final KPIFragment fragment;

    EmptyClickListener(KPIFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Attaching this listener makes a view clickable, so its taps are consumed here.
     */
    @Override
    public void onClick(View v) {

    }
}
