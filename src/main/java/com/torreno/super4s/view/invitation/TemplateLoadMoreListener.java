/*
 * Forwards each load-more request from the template list to getSpeechQueryList;
 * SpeechQueryCallback may step the page back if that request fails.
 */
package com.torreno.super4s.view.invitation;

import com.torreno.super4s.common.view.CustomerRecyclerView;

class TemplateLoadMoreListener implements CustomerRecyclerView.OnMoreListener {
  final SelectTemplateActivity activity;

  TemplateLoadMoreListener(SelectTemplateActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onLoadMore() {
    activity.getSpeechQueryList();
  }
}
