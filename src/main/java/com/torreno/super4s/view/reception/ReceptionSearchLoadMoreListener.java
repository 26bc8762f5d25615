/*
 * Load-more hook of the search screen. It passes no query text, so ReceptionSearchActivity
 * supplies the filter itself inside getReceptionQueryPage.
 */
package com.torreno.super4s.view.reception;

import com.torreno.super4s.common.view.CustomerRecyclerView;

/**
 * Load-more handler. It uses the same query as refresh, and the page number comes from
 * customerRecyclerView.
 */
class ReceptionSearchLoadMoreListener implements CustomerRecyclerView.OnMoreListener {

    final ReceptionSearchActivity activity;

    ReceptionSearchLoadMoreListener(ReceptionSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.getReceptionQueryPage();
    }
}
