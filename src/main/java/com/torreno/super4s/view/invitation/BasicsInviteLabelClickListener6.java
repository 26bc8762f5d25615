package com.torreno.super4s.view.invitation;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a debounced label click to clickLabelView, the same handler every BasicsInviteActivity
 * label listener calls.
 */
class BasicsInviteLabelClickListener6 extends DebouncingOnClickListener {
  final BasicsInviteActivity_ViewBinding binding;
  final BasicsInviteActivity activity;

  BasicsInviteLabelClickListener6(BasicsInviteActivity_ViewBinding binding,
      BasicsInviteActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.clickLabelView(view);
  }
}
