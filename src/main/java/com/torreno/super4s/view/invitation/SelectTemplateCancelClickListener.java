package com.torreno.super4s.view.invitation;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends a debounced click to clickIvOpenDown with the clicked view. Rapid repeat clicks are
 * dropped before reaching it.
 */
class SelectTemplateCancelClickListener extends DebouncingOnClickListener {
  final SelectTemplateActivity_ViewBinding binding;
  final SelectTemplateActivity activity;

  SelectTemplateCancelClickListener(SelectTemplateActivity_ViewBinding binding,
      SelectTemplateActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.clickIvOpenDown(view);
  }
}
