package com.torreno.super4s.view.invitation;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a debounced click to SelectTemplateActivity.clickIvOpenDown with the clicked view.
 * Three listeners share this handler.
 */
class SelectTemplateSureClickListener extends DebouncingOnClickListener {
  final SelectTemplateActivity_ViewBinding binding;
  final SelectTemplateActivity activity;

  SelectTemplateSureClickListener(SelectTemplateActivity_ViewBinding binding,
      SelectTemplateActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.clickIvOpenDown(view);
  }
}
