/*
 * Forwards a debounced click on the submit button to PhotographView.clickView, which posts the
 * bound addition ids.
 */
package com.torreno.super4s.view.reception.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TvSubmitClickListener extends DebouncingOnClickListener {
  final PhotographView_ViewBinding binding;

  final PhotographView view;

  TvSubmitClickListener(PhotographView_ViewBinding binding,
      final PhotographView view) {
    super();
    this.binding=binding;
    this.view=view;
  }

  @Override
  public void doClick(View v) {
    view.clickView(v);
  }
}
