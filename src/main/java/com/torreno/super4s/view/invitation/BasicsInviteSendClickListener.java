package com.torreno.super4s.view.invitation;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a debounced label click, with its view, to clickLabelView. Repeats within the debounce
 * window are dropped.
 */
class BasicsInviteSendClickListener extends DebouncingOnClickListener {
  final BasicsInviteActivity_ViewBinding binding;
  final BasicsInviteActivity activity;

  BasicsInviteSendClickListener(BasicsInviteActivity_ViewBinding binding,
      BasicsInviteActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.clickLabelView(view);
  }
}
