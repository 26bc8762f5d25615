/*
 * Attached as the refresh callback of the day list's CustomerRecyclerView. It holds the
 * ReceptionFragment and passes each refresh straight to loadDayStatistics.
 */
package com.torreno.super4s.view.reception;

import com.torreno.super4s.common.view.CustomerRecyclerView;

/**
 * Pull-to-refresh on the day statistics list reloads today's statistics.
 */
class DayRefreshListener implements CustomerRecyclerView.OnRefreshListener
{
    final ReceptionFragment fragment;

    DayRefreshListener(ReceptionFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh()
    {
        fragment.loadDayStatistics();
    }
}
