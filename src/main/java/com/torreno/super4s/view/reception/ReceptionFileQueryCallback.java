/*
 * Passes the files returned by a reception file query to the detail screen's showPhotographs. The
 * waiting indicator is hidden whether the request succeeds or fails.
 */
package com.torreno.super4s.view.reception;

import android.text.TextUtils;

import com.torreno.super4s.net.ApiCallback;
import com.torreno.super4s.net.ApiClient;
import com.torreno.super4s.enity.ReceptionAppQueryFileBean;
import com.torreno.super4s.util.JsonUtil;

class ReceptionFileQueryCallback implements ApiCallback
{
    final ReceptionDetailActivity activity;

    ReceptionFileQueryCallback(ReceptionDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable throwable)
    {
        activity.tryHideRequestWaiting();
    }

    @Override
    public void onSuccess(String response)
    {
        activity.tryHideRequestWaiting();
        ReceptionAppQueryFileBean bean = JsonUtil.getInstance().fromJson(response, ReceptionAppQueryFileBean.class);
        if (TextUtils.equals(bean.getCode(), ApiClient.successCode)) {
            // The data is handed over directly, so any handling of an empty result lies in
            // showPhotographs.
            activity.showPhotographs(bean.getData());
        }
    }
}
