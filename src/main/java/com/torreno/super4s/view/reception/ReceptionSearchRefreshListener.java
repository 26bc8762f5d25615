/*
 * Refresh hook of the search screen. Refresh and load more make the identical call, so any
 * difference between them comes from the recycler view's state.
 */
package com.torreno.super4s.view.reception;

import com.torreno.super4s.common.view.CustomerRecyclerView;

/**
 * Pull-to-refresh handler. It reruns the page query using the recycler view's current page state.
 */
class ReceptionSearchRefreshListener implements CustomerRecyclerView.OnRefreshListener {

    final ReceptionSearchActivity activity;

    ReceptionSearchRefreshListener(ReceptionSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.getReceptionQueryPage();
    }
}
