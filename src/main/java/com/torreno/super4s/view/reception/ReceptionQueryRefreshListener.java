/*
 * Pull-to-refresh hook of the query screen. Refresh and load more call the same
 * getReceptionQueryPage, and ReceptionQueryPageCallback tells them apart by the state of
 * crvReception.
 */
package com.torreno.super4s.view.reception;

import com.torreno.super4s.common.view.CustomerRecyclerView;

/**
 * Refresh queries the first page filtered by the typed phone number.
 */
class ReceptionQueryRefreshListener implements CustomerRecyclerView.OnRefreshListener
{
    final ReceptionQueryActivity activity;

    ReceptionQueryRefreshListener(ReceptionQueryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRefresh()
    {
        activity.getReceptionQueryPage(activity.editLayout.getText().toString());
    }
}
