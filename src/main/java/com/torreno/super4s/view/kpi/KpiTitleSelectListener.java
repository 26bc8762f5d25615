package com.torreno.super4s.view.kpi;

import com.torreno.super4s.common.dialog.TitleSelectDialog;
import com.torreno.super4s.enity.KpiDataCategoryBean;

/**
 * Switches the detail screen to another KPI: it stores the new code and name, updates the title,
 * and reloads the details.
 */
class KpiTitleSelectListener implements TitleSelectDialog.TitleSelectListener {
    final KpiDetailActivity activity;

    KpiTitleSelectListener(KpiDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextSelected(String str) {

    }

    @Override
    public void onKpiSelected(KpiDataCategoryBean.DataBean dataBean) {
        activity.kpiCode = dataBean.getKpiCode();
        activity.cTitle.setSelectTitle(dataBean.getKpiName());

        activity.kpiName = dataBean.getKpiName();
        // The new KPI may lack the dimension picked for the old one, so its first is shown.
        activity.selectedDimension = null;

        activity.initTitleClick();
        activity.getIndicatorCenterKpiDetailList();
    }
}
