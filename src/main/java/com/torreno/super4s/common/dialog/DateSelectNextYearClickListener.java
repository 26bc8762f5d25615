package com.torreno.super4s.common.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Calls the same clickSelectYerarView as DateSelectPreviousYearClickListener, passing the tapped view
 * through.
 */
class DateSelectNextYearClickListener extends DebouncingOnClickListener {
  final DateSelectDialog_ViewBinding binding;
  final DateSelectDialog dialog;

  DateSelectNextYearClickListener(DateSelectDialog_ViewBinding binding, DateSelectDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.clickSelectYerarView(view);
  }
}
