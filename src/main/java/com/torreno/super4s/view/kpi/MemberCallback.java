/*
 * Takes the reply to a dimension-member request for KpiDetailChartActivity, hides the waiting
 * indicator in both outcomes, and on a success code replaces the activity's title options before
 * telling it to show its title selector.
 */
package com.torreno.super4s.view.kpi;

import android.text.TextUtils;

import com.torreno.super4s.net.ApiCallback;
import com.torreno.super4s.net.ApiClient;
import com.torreno.super4s.enity.KpiDatadimensionMemberBean;
import com.torreno.super4s.util.JsonUtil;

class MemberCallback implements ApiCallback {
    final KpiDetailChartActivity activity;

    MemberCallback(KpiDetailChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable e) {
        this.activity.tryHideRequestWaiting();
    }

    @Override
    public void onSuccess(String result) {
        this.activity.tryHideRequestWaiting();

        KpiDatadimensionMemberBean resultBean = JsonUtil.getInstance().fromJson(result, KpiDatadimensionMemberBean.class);
        if (TextUtils.equals(resultBean.getCode(), ApiClient.successCode)) {
            // Clearing before addAll replaces the options rather than appending to them, so a
            // repeated request does not duplicate entries; on error or a non-success code the old
            // options remain.
            this.activity.titleOptions.clear();
            activity.titleOptions.addAll(resultBean.getData());
            activity.setShowTitleSelect();
        }
    }
}
