/*
 * On a successful customer-column response for the template picker, appends the columns to the
 * activity's list, builds the recycler view, and only then requests the speech query list that
 * fills it. Errors just hide the waiting indicator, and nothing is loaded.
 */
package com.torreno.super4s.view.invitation;

import android.text.TextUtils;

import com.torreno.super4s.net.ApiCallback;
import com.torreno.super4s.net.ApiClient;
import com.torreno.super4s.enity.CustomerCenterColumnBean;
import com.torreno.super4s.util.JsonUtil;

import java.util.ArrayList;

class CustomerColumnCallback implements ApiCallback {
  final SelectTemplateActivity activity;

  CustomerColumnCallback(SelectTemplateActivity activity) {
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
      // The list is created lazily here, so a null field on the first response does not break the
      // addAll.
      if (activity.columnList == null) {
        activity.columnList = new ArrayList<CustomerCenterColumnBean.DataBean>();
      }
      activity.columnList.addAll(entity.getData());
      activity.initRecyclerView();
      activity.getSpeechQueryList();
    }
  }
}
