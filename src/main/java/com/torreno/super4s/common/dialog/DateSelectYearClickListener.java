/*
 * Debounced click handler holding a DateSelectDialog and its binding; a click that passes
 * butterknife's debounce hands the clicked view itself to clickSelectYerarView.
 */
package com.torreno.super4s.common.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DateSelectYearClickListener extends DebouncingOnClickListener {
  final DateSelectDialog_ViewBinding binding;
  final DateSelectDialog dialog;

  DateSelectYearClickListener(DateSelectDialog_ViewBinding binding, DateSelectDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.clickSelectYerarView(view);
  }
}
