/*
 * Connects the label views of BasicsInviteActivity to the activity. doClick runs only for clicks
 * that DebouncingOnClickListener lets through, and clickLabelView decides what each label does.
 */
package com.torreno.super4s.view.invitation;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a debounced label click to BasicsInviteActivity.clickLabelView, passing the clicked
 * view so one handler serves every label.
 */
class BasicsInviteLabelClickListener extends DebouncingOnClickListener {
  final BasicsInviteActivity_ViewBinding binding;
  final BasicsInviteActivity activity;

  BasicsInviteLabelClickListener(BasicsInviteActivity_ViewBinding binding,
      BasicsInviteActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.clickLabelView(view);
  }
}
