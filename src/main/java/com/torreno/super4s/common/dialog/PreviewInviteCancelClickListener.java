/*
 * Debounced click handler holding a PreviewInviteDialg and its view binding; each click that
 * passes butterknife's debounce calls the dialog's clickCancel method on that dialog.
 */
package com.torreno.super4s.common.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PreviewInviteCancelClickListener extends DebouncingOnClickListener {
  final PreviewInviteDialg_ViewBinding binding;
  final PreviewInviteDialg dialog;

  PreviewInviteCancelClickListener(PreviewInviteDialg_ViewBinding binding,
      PreviewInviteDialg dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.clickCancel();
  }
}
