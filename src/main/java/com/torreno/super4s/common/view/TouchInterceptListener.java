/*
 * Watches each touch-down on a CustomerRecyclerView without intercepting it, preparing state that
 * PullTouchListener reads during the gesture. It records the raw down point, resets the header
 * arrow tag to 1 and computes endPosition for the current layout manager; when load-more may start
 * it also sets the loadMoreDownY anchor. The header's progress bar is hidden and its arrow shown.
 */
package com.torreno.super4s.common.view;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.MotionEvent;
import android.view.View;

class TouchInterceptListener implements RecyclerView.OnItemTouchListener {
  final CustomerRecyclerView recyclerView;

  TouchInterceptListener(CustomerRecyclerView recyclerView) {
    this.recyclerView = recyclerView;
  }

  @Override
  public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    switch (e.getAction() & MotionEvent.ACTION_MASK) {
      case MotionEvent.ACTION_DOWN:
        this.recyclerView.downY = e.getRawY();
        this.recyclerView.downX = e.getRawX();

        // Gives headerImage the Integer tag that PullTouchListener casts, starting each gesture in
        // the pull state.
        this.recyclerView.headerImage.setTag(1);

        if (this.recyclerView.layoutManager instanceof GridLayoutManager) {
          // endPosition is the last adapter position for grids and staggered grids and the
          // second-to-last for other linear layouts: 30 items give 29 or 28.
          this.recyclerView.endPosition = this.recyclerView.layoutManager.getItemCount() - 1;
        } else if (this.recyclerView.layoutManager instanceof LinearLayoutManager) {
          this.recyclerView.endPosition = this.recyclerView.layoutManager.getItemCount() - 2;
        } else if (this.recyclerView.layoutManager instanceof StaggeredGridLayoutManager) {
          this.recyclerView.endPosition = this.recyclerView.layoutManager.getItemCount() - 1;
        }

        // loadMoreDownY marks where a load-more drag starts. It is set only at the end of the list,
        // with loading enabled and no load running.
        if (this.recyclerView.lastVisiblePosition >= this.recyclerView.endPosition && this.recyclerView.loadMoreEnabled && this.recyclerView.loadState != CustomerRecyclerView.STATE_LOADING_MORE) {
          this.recyclerView.loadMoreDownY = e.getRawY();
        }
        this.recyclerView.headerProgressBar.setVisibility(View.GONE);
        this.recyclerView.headerImage.setVisibility(View.VISIBLE);
        break;
    }
    // Always returns false, so the RecyclerView keeps handling the gesture and this listener's
    // onTouchEvent is not invoked.
    return false;
  }

  @Override
  public void onTouchEvent(RecyclerView rv, MotionEvent e) {

  }

  @Override
  public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

  }
}
