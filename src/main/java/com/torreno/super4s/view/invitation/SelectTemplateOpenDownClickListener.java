/*
 * Lets the view binding of SelectTemplateActivity route clicks to clickIvOpenDown.
 * DebouncingOnClickListener filters the clicks, and the activity tells the buttons apart by the
 * view it is given.
 */
package com.torreno.super4s.view.invitation;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Passes a debounced click and its view to clickIvOpenDown, the handler shared by the confirm,
 * open-down and cancel buttons.
 */
class SelectTemplateOpenDownClickListener extends DebouncingOnClickListener {
  final SelectTemplateActivity_ViewBinding binding;
  final SelectTemplateActivity activity;

  SelectTemplateOpenDownClickListener(SelectTemplateActivity_ViewBinding binding,
      SelectTemplateActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.clickIvOpenDown(view);
  }
}
