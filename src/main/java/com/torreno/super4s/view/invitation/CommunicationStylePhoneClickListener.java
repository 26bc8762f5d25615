package com.torreno.super4s.view.invitation;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Passes a debounced click and its view to clickSelectType, the handler all three type listeners
 * call.
 */
class CommunicationStylePhoneClickListener extends DebouncingOnClickListener {
  final CommunicationStyleActivity_ViewBinding binding;
  final CommunicationStyleActivity activity;

  CommunicationStylePhoneClickListener(CommunicationStyleActivity_ViewBinding binding,
      CommunicationStyleActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.clickSelectType(view);
  }
}
