/*
 * Handles the invitation list response for InvitationEmpty1Activity, whose results sit in the
 * paged list crvList. Both outcomes first hide the waiting indicator. On success the JSON is
 * parsed into InviteQueryBean. With a success code, the page either replaces or extends the
 * adapter's items, depending on the list's current state, and paging state is recorded. Afterwards
 * the list or the empty background is shown according to the total item count.
 */
package com.torreno.super4s.view.invitation;

import android.text.TextUtils;
import android.view.View;

import com.torreno.super4s.net.ApiCallback;
import com.torreno.super4s.net.ApiClient;
import com.torreno.super4s.enity.InviteQueryBean;
import com.torreno.super4s.util.JsonUtil;
import com.torreno.super4s.util.LogUtil;

import java.util.List;

class InvitationEmpty1Callback implements ApiCallback {

    final InvitationEmpty1Activity activity;

    InvitationEmpty1Callback(InvitationEmpty1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable throwable) {
        // The list keeps its items; the pulled header and the loading footer are reset, and a
        // page that failed to load is asked for again by the next load-more.
        activity.tryHideRequestWaiting();
        if (activity.crvList.getCurrentState() == 2) {
            activity.crvList.setPage(activity.crvList.getPage() - 1);
        }
        activity.crvList.updateEmptyState();
    }

    @Override
    public void onSuccess(String response) {
        activity.tryHideRequestWaiting();
        InviteQueryBean inviteQueryBean = JsonUtil.getInstance().fromJson(response, InviteQueryBean.class);
        if (TextUtils.equals(inviteQueryBean.getCode(), ApiClient.successCode)) {
            List<InviteQueryBean.DataBean> dataBeans = inviteQueryBean.getData();
            // Read before the list changes, then handed to appendItems together with the new page.
            List<InviteQueryBean.DataBean> oldList = activity.adapter.getInvitations();
            // States 0 and 1 replace the whole list with this page; any other state appends the
            // page to it.
            if (activity.crvList.getCurrentState() == 1 || activity.crvList.getCurrentState()==0) {
                for (InviteQueryBean.DataBean dataBean : dataBeans) {
                    LogUtil.log("dataBean", dataBean.getInviteName());
                }
                activity.adapter.setInvitations(dataBeans);
            } else {
                activity.adapter.appendItems(oldList, dataBeans);
            }
            //设置分页相关的参数
            activity.crvList.setMoreState(dataBeans);
        }
        // Also runs when the code is not a success, so a rejected response resets the footer too.
        activity.crvList.resetFootState();
        activity.crvList.updateEmptyState();
        // Judged on the adapter's whole list, not this page. An empty extra page keeps the list
        // showing, while an empty first page shows inviteEmptyBg.
        if(activity.adapter.getInvitations().size()>0){
            activity.crvList.setVisibility(View.VISIBLE);
            activity.inviteEmptyBg.setVisibility(View.GONE);
        }else{
            activity.crvList.setVisibility(View.GONE);
            activity.inviteEmptyBg.setVisibility(View.VISIBLE);
        }
    }
}
