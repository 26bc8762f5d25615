/*
 * Pull-to-refresh hook of the fragment's reception list. It calls loadReceptionPage at once,
 * whereas load more goes through the fragment's handler.
 */
package com.torreno.super4s.view.reception;

import com.torreno.super4s.common.view.CustomerRecyclerView;

/**
 * Refresh requests reload the reception page, passing an empty string.
 */
class ReceptionListRefreshListener implements CustomerRecyclerView.OnRefreshListener
{
    final ReceptionFragment fragment;

    ReceptionListRefreshListener(ReceptionFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh()
    {
        fragment.loadReceptionPage("");
    }
}
