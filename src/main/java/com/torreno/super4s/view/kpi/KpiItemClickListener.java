/*
 * Opens KpiDetailActivity for the tapped row of the KPI fragment's list. It passes that row's KPI
 * code and name with the year and month shown in the fragment's title, so the detail opens at the
 * same period.
 */
package com.torreno.super4s.view.kpi;

import android.content.Intent;

import com.torreno.super4s.common.adapter.HeaderFooterRecyclerAdapter;
import com.torreno.super4s.enity.IndicatorCenterDataBean;

class KpiItemClickListener implements HeaderFooterRecyclerAdapter.OnItemClickListener {
    final KPIFragment fragment;

    KpiItemClickListener(KPIFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onItemClick(int position) {
        // The position is used directly as an index into the adapter's data list.
        IndicatorCenterDataBean.DataBean bean = fragment.kpiAdapter.getDataList().get(position);
        Intent intent = new Intent(fragment.getActivity(), KpiDetailActivity.class);
        intent.putExtra(KpiDetailActivity.KPI_CODE, bean.getKpiCode());
        intent.putExtra(KpiDetailActivity.KPI_NAME, bean.getKpiName());
        intent.putExtra(KpiDetailActivity.YEAR, fragment.cTitle.year);
        intent.putExtra(KpiDetailActivity.MONTH, fragment.cTitle.month);
        fragment.startActivity(intent);
    }
}
