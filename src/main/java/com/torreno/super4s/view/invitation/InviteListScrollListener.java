/*
 * Watches InvitationEmpty1Activity's list and, when scrolling stops with the last item fully
 * visible, starts a load-more on crvList. It checks that load-more is enabled and not already
 * running, so repeated idle events do not start overlapping loads. onScrolled only passes the call
 * to the superclass.
 */
package com.torreno.super4s.view.invitation;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.torreno.super4s.common.view.CustomerRecyclerView;
import com.torreno.super4s.util.LogUtil;

class InviteListScrollListener extends RecyclerView.OnScrollListener {
  final InvitationEmpty1Activity activity;
  /**
   * An extra gate on load-more alongside crvList's own flags; it starts as true.
   */
  boolean canLoadMore = true;
  InviteListScrollListener(InvitationEmpty1Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    super.onScrollStateChanged(recyclerView, newState);
    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
      int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
      int totalItemCount = layoutManager.getItemCount();
      // load the next page once the last item is fully visible
      if (lastVisibleItem == (totalItemCount - 1) && canLoadMore) {
        // Example: with 10 items, once index 9 is fully visible and no load is running,
        // startLoadMore(10) is called with the current item count.
        if (activity.crvList.loadMoreEnabled && !(activity.crvList.loadState == CustomerRecyclerView.STATE_LOADING_MORE)) {
          LogUtil.log("lastVisibleItem totalItemCount", totalItemCount + "");
          activity.crvList.startLoadMore(totalItemCount);
        }
      }
    }
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    super.onScrolled(recyclerView, dx, dy);
  }
}
