package com.torreno.super4s.view.reception.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * DebouncingOnClickListener drops repeat taps in the same frame before they reach
 * clickTvCeception.
 */
class TvCeceptionClickListener extends DebouncingOnClickListener {
  final MaintainProposalView_ViewBinding binding;

  final MaintainProposalView view;

  TvCeceptionClickListener(MaintainProposalView_ViewBinding binding,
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
