/*
 * Fills the template screen's full label list from a label query. On a success code, the
 * activity's labelList is replaced in place, the autoWrapViewGroupShow children are cleared, and
 * changeAutoWrapViewGroup is called. Errors and other codes change nothing, and the waiting
 * indicator is not touched.
 */
package com.torreno.super4s.view.reception;

import android.text.TextUtils;

import com.torreno.super4s.net.ApiCallback;
import com.torreno.super4s.net.ApiClient;
import com.torreno.super4s.enity.CustomerLabelBean;
import com.torreno.super4s.util.JsonUtil;

import java.util.List;

class MastSelectTemplateLabelCallback implements ApiCallback
{
    final MastSelectTemplateActivity activity;

    MastSelectTemplateLabelCallback(MastSelectTemplateActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response)
    {
        CustomerLabelBean bean = JsonUtil.getInstance().fromJson(response, CustomerLabelBean.class);
        if (TextUtils.equals(bean.getCode(), ApiClient.successCode)) {
            List<CustomerLabelBean.DataBean> data = bean.getData();
            activity.labelList.clear();
            activity.labelList.addAll(data);
            // Old children are removed first so views from a previous response do not remain
            // beside the new ones.
            activity.autoWrapViewGroupShow.removeAllViews();
            activity.changeAutoWrapViewGroup();
        }
    }

    @Override
    public void onError(Throwable throwable)
    {

    }
}
