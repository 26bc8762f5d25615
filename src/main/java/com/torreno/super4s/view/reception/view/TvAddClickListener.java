package com.torreno.super4s.view.reception.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced forwarder: only the first tap per frame reaches clickTvCeception with the clicked
 * view.
 */
class TvAddClickListener extends DebouncingOnClickListener {
  final MaintainProposalView_ViewBinding binding;

  final MaintainProposalView view;

  TvAddClickListener(MaintainProposalView_ViewBinding binding,
      final MaintainProposalView view) {
    super();
    this.binding=binding;
    this.view=view;
  }

  @Override
  public void doClick(View v) {
    view.clickTvCeception(v);
  }
}
