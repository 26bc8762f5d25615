/*
 * Stores the invite-center labels on the activity and passes at most the first three of them to
 * addLabelValue. Errors, non-success codes and an empty list add no labels.
 */
package com.torreno.super4s.view.invitation;

import android.text.TextUtils;

import com.torreno.super4s.net.ApiCallback;
import com.torreno.super4s.net.ApiClient;
import com.torreno.super4s.enity.InviteCenterLabelBean;
import com.torreno.super4s.util.JsonUtil;

import java.util.List;

class InviteLabelCallback implements ApiCallback {
    final SelectTemplateActivity activity;

    InviteLabelCallback(SelectTemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onSuccess(String result) {
        InviteCenterLabelBean entity = JsonUtil.getInstance().fromJson(result, InviteCenterLabelBean.class);
        if (TextUtils.equals(entity.getCode(), ApiClient.successCode)) {
            List<InviteCenterLabelBean.DataBean> datas = entity.getData();
            // The field is replaced by the response list itself, so it keeps every label even when
            // fewer are shown.
            activity.labelList = datas;
            if (datas.size()>0){
                // show only the first three labels when there are more
                if (activity.labelList.size()>3){
                    // subList returns a view backed by labelList, not a copy.
                    activity.addLabelValue(activity.labelList.subList(0,3));
                }else {
                    activity.addLabelValue(datas);
                }
            }
        }
    }
}
