/*
 * Keeps the CustomerRecyclerView's cached visible positions and autoPadding flag current as the
 * list scrolls, and pauses or resumes image loading with the scroll state. onScrolled refreshes
 * firstVisiblePosition, lastVisiblePosition and firstPartlyVisiblePosition from whichever layout
 * manager is set; lastVisiblePosition is what the touch listeners compare with endPosition to
 * detect the list end. onScrollStateChanged derives autoPadding from those cached values, and each
 * scroll is passed on to any scrollStateListener.
 */
package com.torreno.super4s.common.view;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.torreno.super4s.App;
import com.torreno.super4s.c.ImageLoader;
import com.torreno.super4s.common.adapter.MyLinearLayoutManager;

class ScrollListener extends RecyclerView.OnScrollListener {
  final CustomerRecyclerView recyclerView;

  ScrollListener(CustomerRecyclerView recyclerView) {
    this.recyclerView = recyclerView;
  }

  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    // Image requests pause while the finger drags and resume at idle. During a fling
    // they stay as they were.
    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
      ImageLoader.resumeRequests(App.instance);
    } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
      ImageLoader.pauseRequests(App.instance);
    }
    // autoPadding is true only while the first completely visible item is position 0, using the
    // value cached by the last onScrolled.
    if (this.recyclerView.firstVisiblePosition == 0) {
      this.recyclerView.autoPadding = true;
    } else {
      this.recyclerView.autoPadding = false;
    }
    // For MyLinearLayoutManager its own getFirstPosition overrides the decision just made, so that
    // manager's first position alone decides autoPadding.
    if (this.recyclerView.layoutManager instanceof MyLinearLayoutManager) {
      this.recyclerView.firstTopPosition = ((MyLinearLayoutManager) this.recyclerView.layoutManager).getFirstPosition();
      if (this.recyclerView.firstTopPosition == 0)
        this.recyclerView.autoPadding = true;
      else
        this.recyclerView.autoPadding = false;
    }
    super.onScrollStateChanged(recyclerView, newState);
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    if (this.recyclerView.layoutManager instanceof LinearLayoutManager) {
      // Completely visible positions are used for first and last, so a half-shown last item does
      // not count as reaching the end; RecyclerView reports -1 (NO_POSITION) when no item is fully
      // visible.
      this.recyclerView.lastVisiblePosition = ((LinearLayoutManager) this.recyclerView.layoutManager).findLastCompletelyVisibleItemPosition();
      this.recyclerView.firstVisiblePosition = ((LinearLayoutManager) this.recyclerView.layoutManager).findFirstCompletelyVisibleItemPosition();
      this.recyclerView.firstPartlyVisiblePosition = ((LinearLayoutManager) this.recyclerView.layoutManager).findFirstVisibleItemPosition();
    } else if (this.recyclerView.layoutManager instanceof GridLayoutManager) {
      this.recyclerView.lastVisiblePosition = ((GridLayoutManager) this.recyclerView.layoutManager).findLastCompletelyVisibleItemPosition();
      this.recyclerView.firstVisiblePosition = ((GridLayoutManager) this.recyclerView.layoutManager).findFirstCompletelyVisibleItemPosition();
      this.recyclerView.firstPartlyVisiblePosition = ((GridLayoutManager) this.recyclerView.layoutManager).findFirstVisibleItemPosition();
    } else if (this.recyclerView.layoutManager instanceof StaggeredGridLayoutManager) {
      // Staggered grids report one position per span. The smallest first and largest last are
      // kept, and firstPartlyVisiblePosition is left unchanged.
      int[] firstPositions = ((StaggeredGridLayoutManager) this.recyclerView.layoutManager).findFirstCompletelyVisibleItemPositions(null);
      this.recyclerView.firstVisiblePosition = this.recyclerView.findMin(firstPositions);

      // The array is sized to the span count so findLastVisibleItemPositions fills it in place;
      // the last position here counts partly visible items, unlike the first.
      int[] positions = new int[((StaggeredGridLayoutManager) this.recyclerView.layoutManager).getSpanCount()];
      ((StaggeredGridLayoutManager) this.recyclerView.layoutManager).findLastVisibleItemPositions(positions);
      this.recyclerView.lastVisiblePosition = this.recyclerView.findMax(positions);
    }

    // The external listener runs after the cached positions are updated, so it can read the new
    // values.
    if (this.recyclerView.scrollStateListener != null) {
      this.recyclerView.scrollStateListener.onScrolled(recyclerView, dx, dy);
    }

    super.onScrolled(recyclerView, dx, dy);
  }
}
