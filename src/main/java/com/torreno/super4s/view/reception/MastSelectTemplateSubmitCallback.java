/*
 * Completes a template submission. When the parsed code equals ApiClient.successCode, it shows the
 * server's message as a toast, reports RESULT_OK and closes the activity.
 */
package com.torreno.super4s.view.reception;

import android.app.Activity;
import android.text.TextUtils;

import com.torreno.super4s.net.ApiCallback;
import com.torreno.super4s.net.ApiClient;
import com.torreno.super4s.enity.BaseBean;
import com.torreno.super4s.util.JsonUtil;
import com.torreno.super4s.util.ToastUtils;

class MastSelectTemplateSubmitCallback implements ApiCallback
{
    final MastSelectTemplateActivity activity;

    MastSelectTemplateSubmitCallback(MastSelectTemplateActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response)
    {
        BaseBean bean = JsonUtil.getInstance().fromJson(response, BaseBean.class);
        if (TextUtils.equals(bean.getCode(), ApiClient.successCode)) {
            ToastUtils.showToast(activity, bean.getMessage());
            // setResult is called before finish so RESULT_OK reaches the starting screen. On a
            // failed code or an error, the screen stays open and no message is shown.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    @Override
    public void onError(Throwable throwable)
    {

    }
}
