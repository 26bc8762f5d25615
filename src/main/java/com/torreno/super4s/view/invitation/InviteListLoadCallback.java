/*
 * When the InvitationAdapter reports completion, this calls startRefresh(false) on
 * InvitationEmpty1Activity's crvList, so the list's refresh state ends.
 */
package com.torreno.super4s.view.invitation;

import com.torreno.super4s.view.invitation.adapter.InvitationAdapter;

class InviteListLoadCallback implements InvitationAdapter.ResultListener {
  final InvitationEmpty1Activity activity;
  InviteListLoadCallback(InvitationEmpty1Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onComplete() {
    activity.crvList.startRefresh(false);
  }
}
