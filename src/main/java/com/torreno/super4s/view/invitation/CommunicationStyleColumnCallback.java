/*
 * Handles the customer-column response for the communication style screen. Either outcome first
 * hides the waiting indicator. On a success code it appends the columns to the activity's list and
 * fills two maps that translate in both directions between variable and display name. It then
 * builds the item views.
 */
package com.torreno.super4s.view.invitation;

import android.text.TextUtils;

import com.torreno.super4s.net.ApiCallback;
import com.torreno.super4s.net.ApiClient;
import com.torreno.super4s.enity.CustomerCenterColumnBean;
import com.torreno.super4s.util.JsonUtil;

class CommunicationStyleColumnCallback implements ApiCallback {
  final CommunicationStyleActivity activity;

  CommunicationStyleColumnCallback(CommunicationStyleActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onError(Throwable e) {
    activity.tryHideRequestWaiting();
  }

  @Override
  public void onSuccess(String result) {
    activity.tryHideRequestWaiting();
    CustomerCenterColumnBean entity =
        JsonUtil.getInstance().fromJson(result, CustomerCenterColumnBean.class);
    if (TextUtils.equals(entity.getCode(), ApiClient.successCode)) {
      activity.columnList.addAll(entity.getData());
      // Walks the whole list, not only the new rows, so columns held from an earlier response are
      // mapped too; a repeated key keeps the last value written.
      for (CustomerCenterColumnBean.DataBean dataBean : activity.columnList) {
        activity.variableMap.put(dataBean.getVariable(), dataBean.getDisplayName());
        activity.valueCache.put(dataBean.getDisplayName(), dataBean.getVariable());
      }
      activity.initItemView();
    }
  }
}
