/*
 * Ends a status request started by InvitationAdapter.submitStatus. The adapter's ResultListener is
 * notified on error, on a success code and on any other code. A toast appears only when the
 * reply's code matches ApiClient.successCode.
 */
package com.torreno.super4s.view.invitation.adapter;

import android.text.TextUtils;

import com.torreno.super4s.net.ApiCallback;
import com.torreno.super4s.net.ApiClient;
import com.torreno.super4s.enity.BaseBean;
import com.torreno.super4s.util.JsonUtil;
import com.torreno.super4s.util.ToastUtils;

/**
 * Handles the reply to submitStatus. status holds the status that was sent (1 open, 2 close),
 * and it only picks the toast text.
 */
class InviteRequestCallback implements ApiCallback {
    final InvitationAdapter adapter;

    final int status;

    InviteRequestCallback(InvitationAdapter adapter, int status) {
        this.adapter = adapter;
        this.status = status;
    }

    @Override
    public void onError(Throwable e) {
        // Hides the waiting indicator that submitStatus showed before sending.
        adapter.activity.tryHideRequestWaiting();
        if (adapter.resultListener != null) {
            adapter.resultListener.onComplete();
        }
    }

    @Override
    public void onSuccess(String json) {
        BaseBean baseBean =  JsonUtil.getInstance().fromJson(json, BaseBean.class);
        // Codes are compared as strings; TextUtils.equals also treats two nulls as equal.
        if (TextUtils.equals(baseBean.getCode(), ApiClient.successCode)) {
            if (status == 1) {
                ToastUtils.showToast(adapter.activity, "开启邀约成功！");
            } else {
                ToastUtils.showToast(adapter.activity, "关闭邀约成功！");
            }
            if (adapter.resultListener != null) {
                adapter.resultListener.onComplete();
            }
        } else {
            // A non-success code shows no toast but still notifies the listener.
            if (adapter.resultListener != null) {
                adapter.resultListener.onComplete();
            }
        }
    }
}
