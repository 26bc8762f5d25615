/*
 * Receives the indicator list for the KPI fragment and loads it into the KPI adapter, clearing
 * first when the recycler is in state 0 or 1 and appending otherwise. Errors hide the waiting
 * indicator and refresh the empty state.
 */
package com.torreno.super4s.view.kpi;

import android.text.TextUtils;
import android.view.View;

import com.torreno.super4s.net.ApiCallback;
import com.torreno.super4s.net.ApiClient;
import com.torreno.super4s.enity.IndicatorCenterDataBean;
import com.torreno.super4s.util.JsonUtil;

import java.util.List;

class IndicatorListCallback implements ApiCallback {
    final KPIFragment fragment;

    IndicatorListCallback(KPIFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Throwable e) {
        fragment.homeActivity.tryHideRequestWaiting();
        fragment.customerRecyclerViewKpi.updateEmptyState();
    }

    @Override
    public void onSuccess(String result) {
        IndicatorCenterDataBean bean = JsonUtil.getInstance().fromJson(result,
                IndicatorCenterDataBean.class);
        if (TextUtils.equals(bean.getCode(), ApiClient.successCode)) {

            List<IndicatorCenterDataBean.DataBean> kpiList = bean.getData();
            List<IndicatorCenterDataBean.DataBean> currentList = fragment.kpiAdapter.getDataList();
            if (fragment.customerRecyclerViewKpi.getCurrentState() == 1 || fragment.customerRecyclerViewKpi.getCurrentState() == 0) {
                currentList.clear();
                fragment.kpiAdapter.notifyDataSetChanged();
            }
            fragment.kpiAdapter.appendItems(currentList, kpiList);

            fragment.customerRecyclerViewKpi.setMoreState(kpiList);
        }
        // Checked for every parsed response, including one with a failing code, so llTableKpi
        // follows whatever rows the adapter holds: a failed reload over five kept rows leaves it
        // visible.
        if (fragment.kpiAdapter.getDataList().size() > 0) {
            fragment.llTableKpi.setVisibility(View.VISIBLE);
        } else {
            fragment.llTableKpi.setVisibility(View.GONE);
        }
        fragment.customerRecyclerViewKpi.updateEmptyState();
    }
}
