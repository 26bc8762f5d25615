/*
 * When CustomerRecyclerView asks for more items, this calls InvitationEmpty1Activity's
 * getInviteQueryList, the same method that the refresh listener calls.
 */
package com.torreno.super4s.view.invitation;

import com.torreno.super4s.common.view.CustomerRecyclerView;

class InviteListLoadMoreListener implements CustomerRecyclerView.OnMoreListener {
  final InvitationEmpty1Activity activity;
  InviteListLoadMoreListener(InvitationEmpty1Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onLoadMore() {
    activity.getInviteQueryList();
  }
}
