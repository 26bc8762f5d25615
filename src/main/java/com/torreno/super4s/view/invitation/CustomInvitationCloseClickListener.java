/*
 * Close-button handler for the custom invitation screen: it finishes the activity only while
 * saveSucceeded is false, so after a successful save the click does nothing.
 */
package com.torreno.super4s.view.invitation;

import android.view.View;

class CustomInvitationCloseClickListener implements View.OnClickListener {
  final CustomInvitationActivity activity;

  CustomInvitationCloseClickListener(CustomInvitationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    if (!activity.saveSucceeded) {
      activity.finish();
    }
  }
}
