package com.torreno.super4s.view.invitation;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends this label's debounced click to clickLabelView. The view argument identifies which label
 * was pressed.
 */
class BasicsInviteAddCycleLabelClickListener extends DebouncingOnClickListener {
  final BasicsInviteActivity_ViewBinding binding;
  final BasicsInviteActivity activity;

  BasicsInviteAddCycleLabelClickListener(BasicsInviteActivity_ViewBinding binding,
      BasicsInviteActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.clickLabelView(view);
  }
}
