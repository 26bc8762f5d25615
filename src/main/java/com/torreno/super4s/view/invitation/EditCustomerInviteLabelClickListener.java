/*
 * Listener on the binding side for the label views of EditCustomerInviteActivity.
 * DebouncingOnClickListener decides when doClick runs, and the activity's clickLabel decides what
 * the tap means for the view it receives.
 */
package com.torreno.super4s.view.invitation;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a debounced click to clickLabel with the tapped view, so one handler serves every
 * label.
 */
class EditCustomerInviteLabelClickListener extends DebouncingOnClickListener {
  final EditCustomerInviteActivity_ViewBinding binding;
  final EditCustomerInviteActivity activity;
  EditCustomerInviteLabelClickListener(EditCustomerInviteActivity_ViewBinding binding, EditCustomerInviteActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.clickLabel(view);
  }
}
