/*
 * Handles the response to the selected center-label request on the template screen. The waiting
 * indicator is hidden on both success and error. Only a response whose code equals
 * ApiClient.successCode replaces the activity's selectedLabelList. It then switches between the
 * add-note hint and the wrapping label group.
 */
package com.torreno.super4s.view.reception;

import android.text.TextUtils;
import android.view.View;

import com.torreno.super4s.net.ApiCallback;
import com.torreno.super4s.net.ApiClient;
import com.torreno.super4s.enity.CustomerCenterLabelBean;
import com.torreno.super4s.util.JsonUtil;

import java.util.List;

class MastSelectTemplateCenterLabelCallback implements ApiCallback
{
    final MastSelectTemplateActivity activity;

    MastSelectTemplateCenterLabelCallback(MastSelectTemplateActivity activity)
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
        CustomerCenterLabelBean bean = JsonUtil.getInstance().fromJson(response, CustomerCenterLabelBean.class);
        if (TextUtils.equals(bean.getCode(), ApiClient.successCode)) {
            List<CustomerCenterLabelBean.DataBean> data = bean.getData();
            // Clearing and then adding replaces the contents in place, so the activity keeps
            // working with the same list object.
            activity.selectedLabelList.clear();
            activity.selectedLabelList.addAll(data);
            // An empty result shows tvAddNote and hides the group. Otherwise the group's old child
            // views are removed before changeAutoWrapViewGroup runs, so views from an earlier
            // response do not remain.
            if (activity.selectedLabelList == null || activity.selectedLabelList.size() == 0)
            {
                activity.tvAddNote.setVisibility(View.VISIBLE);
                activity.autoWrapViewGroupSelect.setVisibility(View.GONE);
            }else {
                activity.tvAddNote.setVisibility(View.GONE);
                activity.autoWrapViewGroupSelect.setVisibility(View.VISIBLE);
                activity.autoWrapViewGroupSelect.removeAllViews();
                activity.changeAutoWrapViewGroup();
            }
        }
    }
}
