/*
 * Holds the activity's binding and the activity, and calls clickSelectType from doClick.
 * DebouncingOnClickListener invokes doClick only for clicks it does not swallow as repeats, and
 * the handler decides what to do from the view it receives.
 */
package com.torreno.super4s.view.invitation;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a debounced click to CommunicationStyleActivity.clickSelectType with the clicked view.
 * The SMS, phone and confirm buttons share this listener.
 */
class CommunicationStyleClickListener extends DebouncingOnClickListener {
  final CommunicationStyleActivity_ViewBinding binding;
  final CommunicationStyleActivity activity;

  CommunicationStyleClickListener(CommunicationStyleActivity_ViewBinding binding,
      CommunicationStyleActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.clickSelectType(view);
  }
}
