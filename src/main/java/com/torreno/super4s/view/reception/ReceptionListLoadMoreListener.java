/*
 * Load-more hook of the fragment's reception list. It only posts a message, so the page load
 * itself happens wherever message 1000 is handled.
 */
package com.torreno.super4s.view.reception;

import com.torreno.super4s.common.view.CustomerRecyclerView;

/**
 * Load more is deferred: message 1000 reaches the fragment's handler after 500 ms.
 */
class ReceptionListLoadMoreListener implements CustomerRecyclerView.OnMoreListener
{
    final ReceptionFragment fragment;

    ReceptionListLoadMoreListener(ReceptionFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onLoadMore()
    {
        // Each call queues another message; triggers within 500 ms of each other are not merged.
        fragment.handler.sendEmptyMessageDelayed(1000, 500L);
    }
}
