/*
 * Loads one page of the reception search list into ReceptionSearchActivity's adapter. When the
 * recycler view reports state 0 or 1, the current items are cleared before the page is added; any
 * other state appends to what is already there. The page is then handed to the view to update its
 * load-more state. The empty view is re-checked after every response that reaches onSuccess, but
 * errors change nothing.
 */
package com.torreno.super4s.view.reception;

import android.text.TextUtils;

import com.torreno.super4s.enity.ReceptionQueryPageBean;
import com.torreno.super4s.net.ApiCallback;
import com.torreno.super4s.net.ApiClient;
import com.torreno.super4s.util.JsonUtil;
import com.torreno.super4s.util.LogUtil;

import java.util.List;

class QueryPageCallback implements ApiCallback {

    final ReceptionSearchActivity activity;

    QueryPageCallback(ReceptionSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable err) { }

    @Override
    public void onSuccess(String response) {
        ReceptionQueryPageBean bean = JsonUtil.getInstance().fromJson(response,
                ReceptionQueryPageBean.class);
        if (TextUtils.equals(bean.getCode(), ApiClient.successCode)) {
            List<ReceptionQueryPageBean.DataBean> data = bean.getData();

            List<ReceptionQueryPageBean.DataBean> totalList = activity.adapter.getDataList();
            // States 0 and 1 replace the list; any other state keeps the earlier pages and appends
            // this one.
            if (activity.customerRecyclerView.getCurrentState() == 1 || activity.customerRecyclerView.getCurrentState() == 0) {
                totalList.clear();
                activity.adapter.notifyDataSetChanged();
            }
            LogUtil.log("contentBeans", JsonUtil.getInstance().toJson(totalList));
            // appendItems receives the live list and the new page together.
            activity.adapter.appendItems(totalList, data);
            activity.customerRecyclerView.setMoreState(data);
        }
        // This is outside the code check, so a response with a non-success code still refreshes
        // the empty view.
        activity.customerRecyclerView.updateEmptyState();
    }
}
