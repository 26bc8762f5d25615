/*
 * Debounced click handler holding a CarMasterDialog and its view binding; each click that passes
 * butterknife's debounce calls the dialog's clickView method.
 */
package com.torreno.super4s.common.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CarMasterClickListener extends DebouncingOnClickListener {
  final CarMasterDialog_ViewBinding binding;
  final CarMasterDialog dialog;

  CarMasterClickListener(CarMasterDialog_ViewBinding binding, CarMasterDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.clickView();
    throw null;
  }
}
