package com.torreno.super4s.view.invitation;

import android.text.TextUtils;

import com.torreno.super4s.net.ApiCallback;
import com.torreno.super4s.net.ApiClient;
import com.torreno.super4s.enity.SpeechQueryBean;
import com.torreno.super4s.util.JsonUtil;

import java.util.List;

/**
 * Fills the template list from one page of speech queries. Errors leave the rows as they are,
 * reset the loading footer and step the page back, so the next load-more asks for it again.
 */
class SpeechQueryCallback implements ApiCallback {
  final SelectTemplateActivity activity;

  SpeechQueryCallback(SelectTemplateActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onError(Throwable e) {
    if (activity.customerRecyclerView.getCurrentState() == 2) {
      activity.customerRecyclerView.setPage(activity.customerRecyclerView.getPage() - 1);
    }
    activity.customerRecyclerView.updateEmptyState();
  }

  @Override
  public void onSuccess(String result) {
    SpeechQueryBean entity = JsonUtil.getInstance().fromJson(result, SpeechQueryBean.class);
    if (TextUtils.equals(entity.getCode(), ApiClient.successCode)) {
      List<SpeechQueryBean.DataBean> currentAdapterDatas = activity.adapter.getSpeechQueries();
      // In states 0 and 1 the current rows are cleared before the page is appended. In other
      // states the page is added after the existing rows.
      if (activity.customerRecyclerView.getCurrentState() == 1
          || activity.customerRecyclerView.getCurrentState() == 0) {
        currentAdapterDatas.clear();
        activity.adapter.notifyDataSetChanged();
      }
      List<SpeechQueryBean.DataBean> responsDatas = entity.getData();
      activity.adapter.appendItems(currentAdapterDatas, responsDatas);
      // The empty state and more state are updated after the rows change. setMoreState receives
      // only this page's rows.
      activity.customerRecyclerView.updateEmptyState();
      activity.customerRecyclerView.setMoreState(responsDatas);
    }
  }
}
