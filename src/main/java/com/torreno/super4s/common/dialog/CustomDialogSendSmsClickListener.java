/*
 * Debounced click handler holding a CustomDialog and its view binding; each click that passes
 * butterknife's debounce calls the dialog's tvSendSms method.
 */
package com.torreno.super4s.common.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CustomDialogSendSmsClickListener extends DebouncingOnClickListener {
  final CustomDialog_ViewBinding binding;
  final CustomDialog dialog;

  CustomDialogSendSmsClickListener(CustomDialog_ViewBinding binding, CustomDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.tvSendSms();
  }
}
