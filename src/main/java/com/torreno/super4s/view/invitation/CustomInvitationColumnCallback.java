/*
 * Loads customer columns for the custom invitation screen, maps each variable to its display name
 * in labelTextMap, and then opens the preview dialog. Errors and non-success codes are ignored, so
 * the dialog does not open.
 */
package com.torreno.super4s.view.invitation;

import android.text.TextUtils;

import com.torreno.super4s.net.ApiCallback;
import com.torreno.super4s.net.ApiClient;
import com.torreno.super4s.enity.CustomerCenterColumnBean;
import com.torreno.super4s.util.JsonUtil;

class CustomInvitationColumnCallback implements ApiCallback {
  final CustomInvitationActivity activity;

  CustomInvitationColumnCallback(CustomInvitationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onError(Throwable e) {}

  @Override
  public void onSuccess(String result) {
    CustomerCenterColumnBean entity =
        JsonUtil.getInstance().fromJson(result, CustomerCenterColumnBean.class);
    if (TextUtils.equals(entity.getCode(), ApiClient.successCode)) {
      activity.customerColumns.addAll(entity.getData());
      // Iterates the full list, so columns held before this response are mapped again; the dialog
      // is shown only after the map is filled.
      for (CustomerCenterColumnBean.DataBean dataBean : activity.customerColumns) {
        activity.labelTextMap.put(dataBean.getVariable(), dataBean.getDisplayName());
      }
      activity.showPreviewDialog();
    }
  }
}
