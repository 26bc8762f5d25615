/*
 * Handler that calls showNoMoreData on its CustomerRecyclerView for each message whose what equals
 * the view's loadMoreMessage.
 */
package com.torreno.super4s.common.view;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
  final CustomerRecyclerView customerRecyclerView;

  RefreshHandler(CustomerRecyclerView customerRecyclerView) {
    this.customerRecyclerView = customerRecyclerView;
  }

  @Override
  public void dispatchMessage(Message msg) {
    // The normal dispatch runs first, so any callback or handleMessage work completes before
    // showNoMoreData.
    super.dispatchMessage(msg);
    if (msg.what == customerRecyclerView.loadMoreMessage) {
      customerRecyclerView.showNoMoreData();
    }
  }
}
