package com.torreno.super4s.view.invitation;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Passes a debounced label click, with its view, to clickLabelView. It shares that handler with
 * the other label listeners.
 */
class BasicsInviteCycleSendDateClickListener extends DebouncingOnClickListener {
  final BasicsInviteActivity_ViewBinding binding;
  final BasicsInviteActivity activity;

  BasicsInviteCycleSendDateClickListener(BasicsInviteActivity_ViewBinding binding,
      BasicsInviteActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.clickLabelView(view);
  }
}
