package com.torreno.super4s.view.invitation;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Routes this label's debounced click to clickLabelView, passing the view so the activity knows
 * the source.
 */
class BasicsInviteCycleSelectClickListener extends DebouncingOnClickListener {
  final BasicsInviteActivity_ViewBinding binding;
  final BasicsInviteActivity activity;

  BasicsInviteCycleSelectClickListener(BasicsInviteActivity_ViewBinding binding,
      BasicsInviteActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.clickLabelView(view);
  }
}
