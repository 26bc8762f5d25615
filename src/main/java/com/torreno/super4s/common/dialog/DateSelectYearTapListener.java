package com.torreno.super4s.common.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Calls the same clickSelectYerarView as DateSelectYearClickListener, passing the tapped view
 * through.
 */
class DateSelectYearTapListener extends DebouncingOnClickListener {
  final DateSelectDialog_ViewBinding binding;
  final DateSelectDialog dialog;

  DateSelectYearTapListener(DateSelectDialog_ViewBinding binding, DateSelectDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.clickSelectYerarView(view);
  }
}
