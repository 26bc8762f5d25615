/*
 * Debounced click handler holding a KpiNoteDialog and its view binding; each click that passes
 * butterknife's debounce calls the dialog's clickKPiClose method.
 */
package com.torreno.super4s.common.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class KpiNoteCloseClickListener extends DebouncingOnClickListener {
  final KpiNoteDialog_ViewBinding binding;
  final KpiNoteDialog dialog;

  KpiNoteCloseClickListener(KpiNoteDialog_ViewBinding binding, KpiNoteDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.clickKPiClose();
  }
}
