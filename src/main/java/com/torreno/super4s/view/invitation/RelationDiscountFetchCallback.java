/*
 * Fetches repair items for RelationDiscountActivity. A success code appends the parsed
 * RepairQueryBean data to repairList and then calls initView, while an error is only logged.
 */
package com.torreno.super4s.view.invitation;

import android.text.TextUtils;

import com.torreno.super4s.net.ApiCallback;
import com.torreno.super4s.net.ApiClient;
import com.torreno.super4s.enity.RepairQueryBean;
import com.torreno.super4s.util.JsonUtil;
import com.torreno.super4s.util.LogUtil;

class RelationDiscountFetchCallback implements ApiCallback {

    final RelationDiscountActivity activity;

    RelationDiscountFetchCallback(RelationDiscountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable throwable) {
        // When no throwable is passed, the logged message is null.
        LogUtil.log("e", throwable == null ? null : throwable.getMessage());
    }

    @Override
    public void onSuccess(String response) {
        RepairQueryBean repairQueryBean = JsonUtil.getInstance().fromJson(response, RepairQueryBean.class);
        if (TextUtils.equals(repairQueryBean.getCode(), ApiClient.successCode)){
            // addAll appends, so each successful reply adds to whatever repairList already holds
            // before initView runs.
            activity.repairList.addAll(repairQueryBean.getData());
            activity.initView();
        }
    }
}
