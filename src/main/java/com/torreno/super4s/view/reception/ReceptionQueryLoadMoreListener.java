/*
 * Load-more hook of the query screen. It reads editLayout at call time, so text edited since the
 * last refresh changes the filter used for the next page.
 */
package com.torreno.super4s.view.reception;

import com.torreno.super4s.common.view.CustomerRecyclerView;

/**
 * Load more queries the next page with the same phone filter; the page comes from crvReception.
 */
class ReceptionQueryLoadMoreListener implements CustomerRecyclerView.OnMoreListener
{
    final ReceptionQueryActivity activity;

    ReceptionQueryLoadMoreListener(ReceptionQueryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onLoadMore()
    {
        activity.getReceptionQueryPage(activity.editLayout.getText().toString());
    }
}
