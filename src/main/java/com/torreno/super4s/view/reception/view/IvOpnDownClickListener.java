package com.torreno.super4s.view.reception.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Repeat taps within one frame are dropped by DebouncingOnClickListener before reaching
 * clickTvCeception.
 */
class IvOpnDownClickListener extends DebouncingOnClickListener {
  final MaintainProposalView_ViewBinding binding;

  final MaintainProposalView view;

  IvOpnDownClickListener(MaintainProposalView_ViewBinding binding,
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
