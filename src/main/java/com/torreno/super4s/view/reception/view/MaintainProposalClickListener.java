/*
 * Forwards a tap that passes the debounce to MaintainProposalView.clickTvCeception, passing the
 * tapped view along.
 */
package com.torreno.super4s.view.reception.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * DebouncingOnClickListener drops repeat taps in the same frame before they reach
 * clickTvCeception.
 */
class MaintainProposalClickListener extends DebouncingOnClickListener {
  final MaintainProposalView_ViewBinding binding;

  final MaintainProposalView view;

  MaintainProposalClickListener(MaintainProposalView_ViewBinding binding,
      final MaintainProposalView view) {
    super();
    this.binding=binding;
    this.view=view;
  }

  /**
   * DebouncingOnClickListener calls doClick instead of onClick once a tap passes its filter.
   */
  @Override
  public void doClick(View v) {
    view.clickTvCeception(v);
  }
}
