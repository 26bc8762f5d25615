/*
 * Parses an upload answer into a BaseBean and acts on the reception detail activity it was built
 * with. The toast and the call to getReceptionCenterAppQuery(false) both go through that same
 * activity.
 */
package com.torreno.super4s.view.reception;

import android.text.TextUtils;

import com.torreno.super4s.net.ApiCallback;
import com.torreno.super4s.net.ApiClient;
import com.torreno.super4s.enity.BaseBean;
import com.torreno.super4s.util.JsonUtil;
import com.torreno.super4s.util.ToastUtils;

/**
 * Shows the server message for any code. Only a success code reloads the reception data.
 */
class MileageUploadCallback implements ApiCallback
{
    final ReceptionDetailActivity activity;

    MileageUploadCallback(ReceptionDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response)
    {
        // A parse or display failure is caught and printed, so the screen is left unchanged and no
        // reload happens.
        try {
            BaseBean bean = JsonUtil.getInstance().fromJson(response, BaseBean.class);
            // Codes are compared as strings. TextUtils.equals treats a null code as a mismatch
            // unless successCode is null too.
            if (TextUtils.equals(bean.getCode(), ApiClient.successCode)) {
                ToastUtils.showToast(activity.getApplication(), bean.getMessage());
                activity.getReceptionCenterAppQuery(false);
            } else {
                ToastUtils.showToast(activity.getApplication(), bean.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable throwable)
    {

    }
}
