/*
 * Handles the reply to the diagnosis detail request of KpiDiagnosisActivity. On a success code it
 * replaces dimensionList with the reply's dimensions. It then either renders tabs for them or
 * pushes the empty list to diagnosisAdapter and the recycler's more-state. A reply with any other
 * code changes nothing at all, not even the empty state, so the old tabs stay.
 */
package com.torreno.super4s.view.kpi;

import android.text.TextUtils;

import com.torreno.super4s.net.ApiCallback;
import com.torreno.super4s.net.ApiClient;
import com.torreno.super4s.enity.KpiDiagnosisDetailBean;
import com.torreno.super4s.util.JsonUtil;

import java.util.List;

/**
 * Fills the diagnosis dimension tabs. The recycler's empty state is refreshed on error and after a
 * successful reply.
 */
class DiagnosisDetailCallback implements ApiCallback {
    final KpiDiagnosisActivity activity;

    DiagnosisDetailCallback(KpiDiagnosisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable e) {
        activity.customerRecyclerViewDiagnosis.updateEmptyState();
    }

    @Override
    public void onSuccess(String result) {
        KpiDiagnosisDetailBean resultBean = JsonUtil.getInstance().fromJson(result, KpiDiagnosisDetailBean.class);
        if (TextUtils.equals(resultBean.getCode(), ApiClient.successCode)) {
            if (TextUtils.equals(resultBean.getCode(), ApiClient.successCode)) {
                // On a success code, getData must be non-null; only the dimension list inside it
                // may be null.
                List<KpiDiagnosisDetailBean.DiagnosisDimensionInfoListBean> dimensions = resultBean.getData().getDiagnosisDimensionInfoList();
                // The list is cleared even when the reply has no dimensions, so old tabs do not
                // survive a successful reply.
                activity.dimensionList.clear();
                if (dimensions != null) {
                    activity.dimensionList.addAll(dimensions);
                }
                // When dimensions exist, tabs are drawn with the item at selectedIndex
                // preselected. Otherwise the (now empty) dimension list goes to the adapter and to
                // the more-state.
                if (dimensions != null && dimensions.size() > 0) {
                    KpiDiagnosisDetailBean.DiagnosisDimensionInfoListBean selectedItem =
                            activity.dimensionList.get(activity.selectedIndex);
                    activity.renderTabs(activity.dimensionList, selectedItem.getDimension());
                } else {
                    activity.diagnosisAdapter.appendItems(activity.diagnosisAdapter.getDimensionList(), activity.dimensionList);
                    activity.customerRecyclerViewDiagnosis.setMoreState(activity.dimensionList);
                }
            }
            activity.customerRecyclerViewDiagnosis.updateEmptyState();
        }
    }
}
