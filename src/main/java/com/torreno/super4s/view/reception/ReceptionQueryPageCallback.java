/*
 * Handles the answer to getReceptionQueryPage by parsing it as a ReceptionQueryPageBean. On a
 * success code, the state of crvReception decides whether the page replaces the adapter's list or
 * extends it. The page is then passed to setMoreState. updateEmptyState runs on every outcome,
 * including errors.
 */
package com.torreno.super4s.view.reception;

import android.text.TextUtils;

import com.torreno.super4s.enity.ReceptionQueryPageBean;
import com.torreno.super4s.net.ApiCallback;
import com.torreno.super4s.net.ApiClient;
import com.torreno.super4s.util.JsonUtil;

import java.util.List;

/**
 * Merges one page of receptions into the query screen's list.
 */
class ReceptionQueryPageCallback implements ApiCallback
{
    final ReceptionQueryActivity activity;

    ReceptionQueryPageCallback(ReceptionQueryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable throwable)
    {
        activity.updateEmptyState();
    }

    @Override
    public void onSuccess(String response)
    {
        ReceptionQueryPageBean bean = JsonUtil.getInstance().fromJson(response, ReceptionQueryPageBean.class);
        if (TextUtils.equals(bean.getCode(), ApiClient.successCode)) {
            List<ReceptionQueryPageBean.DataBean> data = bean.getData();
            List<ReceptionQueryPageBean.DataBean> items = activity.receptionAdapter.getDataList();
            // A refresh (state 0 or 1) starts from an empty list; a load-more appends.
            if (activity.crvReception.getCurrentState() == 1 || activity.crvReception.getCurrentState() == 0) {
                items.clear();
                // The adapter is told about the clear before the new page is appended, so it never
                // binds rows that are no longer in the list.
                activity.receptionAdapter.notifyDataSetChanged();
            }
            activity.receptionAdapter.appendItems(items, data);
            // setMoreState receives only this page's items, not the merged list.
            activity.crvReception.setMoreState(data);
        }
        // Also reached on a non-success code, in which case the list is left unchanged.
        activity.updateEmptyState();
    }
}
