/*
 * Holds only the fragment and forwards each refresh request to loadSevenDayStatistics, with no
 * arguments and no paging.
 */
package com.torreno.super4s.view.reception;

import com.torreno.super4s.common.view.CustomerRecyclerView;

/**
 * Pull-to-refresh on the 7-day statistics list reloads the 7-day statistics.
 */
class SevenDayRefreshListener implements CustomerRecyclerView.OnRefreshListener
{
    final ReceptionFragment fragment;

    SevenDayRefreshListener(ReceptionFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh()
    {
        fragment.loadSevenDayStatistics();
    }
}
