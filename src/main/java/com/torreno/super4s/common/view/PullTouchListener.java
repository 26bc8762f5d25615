/*
 * Drives pull-to-refresh and pull-up load-more for a CustomerRecyclerView from raw touch events,
 * reading and writing the view's shared fields. TouchInterceptListener records the down point and
 * loadMoreDownY on ACTION_DOWN; here each move computes dragOffset, lets the view adjust its
 * header padding and switches arrow and prompt around headerHeight, and release either starts a
 * refresh or resets the header. The headerImage tag holds the arrow state: 1 while the prompt says
 * pull, 2 while it says release.
 */
package com.torreno.super4s.common.view;

import android.support.v7.widget.GridLayoutManager;
import android.view.MotionEvent;
import android.view.View;

class PullTouchListener implements View.OnTouchListener {
  final CustomerRecyclerView recyclerView;

  PullTouchListener(CustomerRecyclerView recyclerView) {
    this.recyclerView = recyclerView;
  }

  @Override
  public boolean onTouch(View v, MotionEvent e) {
    // While refreshing, each touch is consumed so the list does not scroll.
    if (this.recyclerView.pullState == CustomerRecyclerView.STATE_REFRESHING) {
      return true;
    }
    this.recyclerView.headerView.setVisibility(View.VISIBLE);
    // headerImage must already carry an Integer tag or this cast fails; tag and rotation are read
    // once, before this event changes them.
    int rotationTag = ((int) this.recyclerView.headerImage.getTag());
    int rotation = (int) this.recyclerView.headerImage.getRotation();
    switch (e.getAction() & MotionEvent.ACTION_MASK) {
      case MotionEvent.ACTION_DOWN:
        this.recyclerView.headerText.setText("下拉可以刷新");
        break;
      case MotionEvent.ACTION_UP:
        // On release, an arrow in state 2 is turned a further 180° at once; then a header padding
        // beyond headerHeight starts a refresh and consumes the event, and anything less resets
        // the header.
        if (rotationTag == 2) {
          this.recyclerView.headerImage.setRotation(rotation + 180);
        }
        if (this.recyclerView.refreshEnabled) {
          if (this.recyclerView.headerPadding > this.recyclerView.headerHeight) {
            this.recyclerView.startRefresh(true);
            return true;
          } else {
            this.recyclerView.resetHeader();
          }
        }
        break;
      case MotionEvent.ACTION_MOVE:
        this.recyclerView.moveY = e.getRawY();
        this.recyclerView.moveX = e.getRawX();
        // Positive when the finger moved down since the down point: downY 400 and moveY 520 give
        // 120.
        this.recyclerView.dragOffset = (int) (this.recyclerView.moveY - this.recyclerView.downY);
        // Only mostly vertical moves go further: 120 down with 30 sideways passes, 30 down with
        // 120 sideways does not.
        if (Math.abs(this.recyclerView.dragOffset) > (Math.abs(this.recyclerView.moveX - this.recyclerView.downX))) {
          if (this.recyclerView.refreshEnabled) {

            this.recyclerView.adjustHeaderPadding();

            // The arrow animates 180° only when the state changes across headerHeight; staying on
            // one side just rewrites the tag and text.
            if (this.recyclerView.headerPadding > this.recyclerView.headerHeight) {
              if (rotationTag == 1) {//至少转180°
                this.recyclerView.animateRotation(this.recyclerView.headerImage, rotation, rotation + 180);
              }
              this.recyclerView.headerImage.setTag(2);
              this.recyclerView.headerText.setText("松开立即刷新");
            } else {
              if (rotationTag == 2) {//至少转180°
                this.recyclerView.animateRotation(this.recyclerView.headerImage, rotation, rotation + 180);
              }
              this.recyclerView.headerImage.setTag(1);
              this.recyclerView.headerText.setText("下拉可以刷新");
            }

            // With the header visible the move is consumed and the load-more check below is
            // skipped.
            if (this.recyclerView.pullState == CustomerRecyclerView.STATE_HEADER_VISIBLE) {
              return true;
            }
          }
          // Fires once the finger is more than 100 px above loadMoreDownY at the end of the list, for
          // example loadMoreDownY 900 and moveY 790. loadState is set after the callback, so
          // onLoadMore sees the old state.
          if (this.recyclerView.lastVisiblePosition >= this.recyclerView.endPosition && (this.recyclerView.moveY - this.recyclerView.loadMoreDownY) < -100) {
            if (this.recyclerView.loadMoreEnabled && this.recyclerView.loadState != CustomerRecyclerView.STATE_LOADING_MORE) {
              if (this.recyclerView.moreListener != null) {
                if (this.recyclerView.footProgressBar != null) {
                  this.recyclerView.footProgressBar.setVisibility(View.VISIBLE);
                }
                this.recyclerView.scrollOffset = 0;
                this.recyclerView.currentState = 2;
                // page is advanced before onLoadMore runs, so the listener already sees the
                // incremented value.
                this.recyclerView.page = this.recyclerView.page + 1;
                this.recyclerView.moreListener.onLoadMore();
                this.recyclerView.loadState = CustomerRecyclerView.STATE_LOADING_MORE;
              }
            }
          }
          if (this.recyclerView.layoutManager instanceof GridLayoutManager) {
            if (this.recyclerView.scrollOffset > -this.recyclerView.footHeight && this.recyclerView.dragOffset > 0) {
              if (this.recyclerView.loadState == CustomerRecyclerView.STATE_LOADING_MORE) {
                this.recyclerView.checkScrollOffset();
              }
            }
          }
        }
        break;
    }
    // Other events fall through with false, so the RecyclerView still handles the touch and
    // scrolls normally.
    return false;
  }
}
