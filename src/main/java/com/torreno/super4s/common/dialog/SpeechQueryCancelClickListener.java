/*
 * Debounced click handler that the SpeechQueryListDialg view binding attaches to tv_cancel; a
 * click passing butterknife's debounce calls the dialog's clickCancel.
 */
package com.torreno.super4s.common.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SpeechQueryCancelClickListener extends DebouncingOnClickListener {
  final SpeechQueryListDialg_ViewBinding binding;
  final SpeechQueryListDialg dialog;

  SpeechQueryCancelClickListener(SpeechQueryListDialg_ViewBinding binding,
      SpeechQueryListDialg dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.clickCancel();
    throw null;
  }
}
