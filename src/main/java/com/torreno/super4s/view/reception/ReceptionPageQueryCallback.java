/*
 * Feeds one page of reception records into the fragment's list. A successful response either
 * replaces or extends the adapter's data, depending on the recycler view's current state. The
 * empty-state view is updated after every outcome, including errors.
 */
package com.torreno.super4s.view.reception;

import android.text.TextUtils;

import com.torreno.super4s.net.ApiCallback;
import com.torreno.super4s.net.ApiClient;
import com.torreno.super4s.enity.ReceptionQueryPageBean;
import com.torreno.super4s.util.JsonUtil;
import com.torreno.super4s.util.LogUtil;

import java.util.List;

//接待列表数据
class ReceptionPageQueryCallback implements ApiCallback
{
    final ReceptionFragment fragment;

    ReceptionPageQueryCallback(ReceptionFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onError(Throwable throwable)
    {
        fragment.crvReception.updateEmptyState();
    }

    @Override
    public void onSuccess(String response)
    {
        ReceptionQueryPageBean bean = JsonUtil.getInstance().fromJson(response, ReceptionQueryPageBean.class);
        if (TextUtils.equals(bean.getCode(), ApiClient.successCode)) {
            List<ReceptionQueryPageBean.DataBean> contentBeans = bean.getData();
            List<ReceptionQueryPageBean.DataBean> contentModelBeans = fragment.receptionAdapter.getDataList();
            // In state 1 or 0 the adapter list is cleared and the adapter notified before
            // appending, so the new page replaces the old items. In any other state the page is
            // added after the existing ones.
            if (fragment.crvReception.getCurrentState() == 1
                    || fragment.crvReception.getCurrentState()
                    == 0) {
                contentModelBeans.clear();
                fragment.receptionAdapter.notifyDataSetChanged();
            }
            LogUtil.log("contentBeans", JsonUtil.getInstance().toJson(contentModelBeans));
            // appendItems receives both the adapter's own list and the new page.
            fragment.receptionAdapter.appendItems(contentModelBeans, contentBeans);
            // setMoreState gets only the new page, not the merged list.
            fragment.crvReception.setMoreState(contentBeans);
        }
        // This also runs for a non-success code, so the empty view is re-checked for every
        // response.
        fragment.crvReception.updateEmptyState();
    }
}
