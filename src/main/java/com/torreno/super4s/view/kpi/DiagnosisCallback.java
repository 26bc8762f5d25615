/*
 * Receives the KPI fragment's diagnosis response and feeds it into the diagnosis adapter and its
 * recycler. Errors only hide the waiting indicator and refresh the empty state, while a success
 * code sets the summary, replaces or extends the rows and updates the load-more state.
 */
package com.torreno.super4s.view.kpi;

import android.text.TextUtils;

import com.torreno.super4s.net.ApiCallback;
import com.torreno.super4s.net.ApiClient;
import com.torreno.super4s.enity.KpiDiagnosisBean;
import com.torreno.super4s.util.JsonUtil;

import java.util.List;

class DiagnosisCallback implements ApiCallback {
    final KPIFragment fragment;

    DiagnosisCallback(KPIFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Throwable e) {
        fragment.homeActivity.tryHideRequestWaiting();
        fragment.customerRecyclerViewDiagnosis.updateEmptyState();
    }

    @Override
    public void onSuccess(String result) {
        KpiDiagnosisBean bean = JsonUtil.getInstance().fromJson(result,
                KpiDiagnosisBean.class);
        if (TextUtils.equals(bean.getCode(), ApiClient.successCode)) {
            if (TextUtils.equals(bean.getCode(), ApiClient.successCode)) {

                KpiDiagnosisBean.DataBean data = bean.getData();
                List<KpiDiagnosisBean.DiagnosisDataListBean> currentList = fragment.diagnosisAdapter.getDiagnosisList();
                // In recycler states 0 and 1 the current rows are cleared before appending, so the
                // response replaces the list; in any other state the new rows are added after
                // those already shown.
                if (fragment.customerRecyclerViewDiagnosis.getCurrentState() == 1 ||
                        fragment.customerRecyclerViewDiagnosis.getCurrentState() == 0) {
                    currentList.clear();
                    fragment.diagnosisAdapter.notifyDataSetChanged();
                }
                fragment.diagnosisAdapter.setSummary(data);
                fragment.diagnosisAdapter.appendItems(currentList, data.getDiagnosisDataList());
                fragment.customerRecyclerViewDiagnosis.setMoreState(data.getDiagnosisDataList());

            }
            // Runs after the rows change, so the empty view reflects the final row count.
            fragment.customerRecyclerViewDiagnosis.updateEmptyState();
        }
    }
}
