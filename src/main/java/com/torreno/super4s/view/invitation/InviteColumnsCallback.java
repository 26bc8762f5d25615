/*
 * Loads customer column definitions for an EditCustomerInviteActivity and then chains into the
 * invite-center query. On a success code the columns are appended and each column's variable is
 * mapped to its display name before the query starts. An error also moves on to the query, while a
 * non-success code stops the chain and hides the waiting indicator.
 */
package com.torreno.super4s.view.invitation;

import android.text.TextUtils;

import com.torreno.super4s.net.ApiCallback;
import com.torreno.super4s.net.ApiClient;
import com.torreno.super4s.enity.CustomerCenterColumnBean;
import com.torreno.super4s.util.JsonUtil;

class InviteColumnsCallback implements ApiCallback{
    final EditCustomerInviteActivity activity;

    InviteColumnsCallback(EditCustomerInviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable throwable) {
        // Proceeds without columns, leaving customerColumns and variableMap as they were.
        activity.getInviteCenterQuery(activity.inviteUuid);
    }

    @Override
    public void onSuccess(String resultStr) {
        CustomerCenterColumnBean callBackBean = JsonUtil.getInstance().fromJson(resultStr, CustomerCenterColumnBean.class);
        if (TextUtils.equals(callBackBean.getCode(), ApiClient.successCode)) {
            // addAll appends, so a second successful reply would list each column twice.
            activity.customerColumns.addAll(callBackBean.getData());
            for (CustomerCenterColumnBean.DataBean datum : activity.customerColumns) {
                // Keys are variables; a repeated variable keeps the display name of its last
                // occurrence.
                activity.variableMap.put(datum.getVariable(), datum.getDisplayName());
            }
            activity.getInviteCenterQuery(activity.inviteUuid);
        } else {
            activity.tryHideRequestWaiting();
        }
    }
}
