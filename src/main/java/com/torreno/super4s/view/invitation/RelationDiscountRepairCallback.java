/*
 * Parses a repair-query reply into RepairQueryBean. When its code equals ApiClient.successCode,
 * the data is handed to the activity and the screen is redrawn; any other code changes nothing.
 */
package com.torreno.super4s.view.invitation;

import android.text.TextUtils;

import com.torreno.super4s.net.ApiCallback;
import com.torreno.super4s.net.ApiClient;
import com.torreno.super4s.enity.RepairQueryBean;
import com.torreno.super4s.util.JsonUtil;

/**
 * Same success path as the other repair callbacks, and errors are ignored entirely.
 */
class RelationDiscountRepairCallback implements ApiCallback {

    final RelationDiscountActivity activity;

    RelationDiscountRepairCallback(RelationDiscountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onSuccess(String response) {
        RepairQueryBean repairQueryBean = JsonUtil.getInstance().fromJson(response, RepairQueryBean.class);
        if (TextUtils.equals(repairQueryBean.getCode(), ApiClient.successCode)){
            // The items are appended without clearing, so items from earlier replies stay in
            // repairList before initView runs.
            activity.repairList.addAll(repairQueryBean.getData());
            activity.initView();
        }
    }
}
