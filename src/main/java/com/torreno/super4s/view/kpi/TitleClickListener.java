/*
 * Handles taps on the detail title: with categories already loaded it opens the selector,
 * otherwise it requests the category list first.
 */
package com.torreno.super4s.view.kpi;

import android.view.View;

class TitleClickListener implements View.OnClickListener {
    final KpiDetailActivity activity;

    TitleClickListener(KpiDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.categoryList != null) {
            activity.setShowTitleSelect();
        } else {
            activity.getIndicatorCenterKpiDataCategoryList();
        }
    }
}
