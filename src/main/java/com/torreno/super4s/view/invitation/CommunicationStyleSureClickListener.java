package com.torreno.super4s.view.invitation;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends this debounced click to clickSelectType with the clicked view. Rapid repeat taps are
 * dropped before reaching it.
 */
class CommunicationStyleSureClickListener extends DebouncingOnClickListener {
  final CommunicationStyleActivity_ViewBinding binding;
  final CommunicationStyleActivity activity;

  CommunicationStyleSureClickListener(CommunicationStyleActivity_ViewBinding binding,
      CommunicationStyleActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.clickSelectType(view);
  }
}
