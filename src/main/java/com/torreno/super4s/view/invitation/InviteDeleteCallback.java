/*
 * Handles the reply to an invitation delete request for an EditCustomerInviteActivity. Both paths
 * hide the waiting indicator. On success the method posts a list-refresh event, and if the code
 * matches it shows the server's message, flips the activity's status and redraws the status view.
 */
package com.torreno.super4s.view.invitation;

import android.text.TextUtils;

import com.torreno.super4s.net.ApiCallback;
import com.torreno.super4s.net.ApiClient;
import com.torreno.super4s.enity.BaseBean;
import com.torreno.super4s.util.JsonUtil;
import com.torreno.super4s.util.RefreshConstants;
import com.torreno.super4s.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class InviteDeleteCallback implements ApiCallback{
  final EditCustomerInviteActivity activity;

  InviteDeleteCallback(EditCustomerInviteActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onError(Throwable throwable) {
    activity.tryHideRequestWaiting();
  }

  @Override
  public void onSuccess(String resultStr) {
    activity.tryHideRequestWaiting();
    // Posted before the code is checked, so subscribers such as InvitationEmpty1Activity refresh
    // even when the server reports failure.
    EventBus.getDefault().post(RefreshConstants.invitationRefresh);
    BaseBean callBackBean = JsonUtil.getInstance().fromJson(resultStr, BaseBean.class);
    if (TextUtils.equals(callBackBean.getCode(), ApiClient.successCode)) {
      // The toast text is the server's message, not a fixed string.
      ToastUtils.showToast(activity.getApplicationContext(), callBackBean.getMessage());
      // switch the status between 1 and 2
      if (activity.status == 1) {
        activity.status = 2;
      } else {
        activity.status = 1;
      }
      activity.setStatusView();
    }
  }
}
