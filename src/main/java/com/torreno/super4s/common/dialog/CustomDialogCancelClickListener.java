/*
 * Debounced click handler holding a CustomDialog and its view binding; a click that passes
 * butterknife's debounce calls the dialog's tvCancel method.
 */
package com.torreno.super4s.common.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CustomDialogCancelClickListener extends DebouncingOnClickListener {
  final CustomDialog_ViewBinding binding;
  final CustomDialog dialog;

  CustomDialogCancelClickListener(CustomDialog_ViewBinding binding, CustomDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.tvCancel();
  }
}
