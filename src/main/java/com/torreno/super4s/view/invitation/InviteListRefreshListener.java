/*
 * A pull-to-refresh on CustomerRecyclerView calls InvitationEmpty1Activity's getInviteQueryList,
 * the same call that load-more triggers.
 */
package com.torreno.super4s.view.invitation;

import com.torreno.super4s.common.view.CustomerRecyclerView;

class InviteListRefreshListener implements CustomerRecyclerView.OnRefreshListener {
  final InvitationEmpty1Activity activity;
  InviteListRefreshListener(InvitationEmpty1Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onRefresh() {
    activity.getInviteQueryList();
  }
}
