/*
 * Starts paging the reception list when a scroll comes to rest at the end. On the idle state it
 * checks four conditions against the layout manager and the fragment's crvReception. If all hold,
 * it calls startLoadMore with the current item count. onScrolled adds nothing beyond the base
 * class.
 */
package com.torreno.super4s.view.reception;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.torreno.super4s.common.view.CustomerRecyclerView;
import com.torreno.super4s.util.LogUtil;

class ReceptionScrollListener extends RecyclerView.OnScrollListener
{
    final ReceptionFragment fragment;
    /**
     * Starts true and is not changed in this class.
     */
    boolean sliding = true; //是否正在滑动标志

    ReceptionScrollListener(ReceptionFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState)
    {
        super.onScrollStateChanged(recyclerView, newState);
        // The cast requires the list to use a LinearLayoutManager or a subclass of it; any other
        // manager would throw ClassCastException.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        //当滚动停止
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // lastVisibleItem holds the last completely visible position. With 20 items, position
            // 19 must be fully shown.
            int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
            int totalItemCount = layoutManager.getItemCount();
            // Each condition is logged separately to trace why a load did or did not start.
            LogUtil.log("lastVisibleItem", (lastVisibleItem == (totalItemCount - 1)) + "");
            LogUtil.log("lastVisibleItem isSlidingToLast", sliding + "");
            LogUtil.log("lastVisibleItem onMoreEnable", fragment.crvReception.loadMoreEnabled + "");
            LogUtil.log("lastVisibleItem MORE_ING moreState", (fragment.crvReception.loadState != CustomerRecyclerView.STATE_LOADING_MORE)
                    + "");

            // Four things must hold: the last item is fully visible, sliding is set, loading more
            // is enabled, and no load is already running. The last condition keeps a second idle
            // event from starting a duplicate load. For example, with 20 items and position 19
            // fully visible, startLoadMore(20) is called.
            if ((lastVisibleItem == (totalItemCount - 1)) && sliding && fragment.crvReception.loadMoreEnabled
                    && fragment.crvReception.loadState != CustomerRecyclerView.STATE_LOADING_MORE) {
                LogUtil.log("lastVisibleItem totalItemCount", totalItemCount + "");
                fragment.crvReception.startLoadMore(totalItemCount);
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        super.onScrolled(recyclerView, dx, dy);
    }
}
