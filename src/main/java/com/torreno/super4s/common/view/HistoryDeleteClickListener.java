/*
 * Debounced click listener that calls clickHistoryWordDelete on the HistorySearchView it was built
 * with; the clicked view itself is not passed on.
 */
package com.torreno.super4s.common.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HistoryDeleteClickListener extends DebouncingOnClickListener {
  final HistorySearchView_ViewBinding binding;
  final HistorySearchView historyView;

  HistoryDeleteClickListener(HistorySearchView_ViewBinding binding, HistorySearchView historyView) {
    this.binding = binding;
    this.historyView = historyView;
  }

  @Override
  public void doClick(View view) {
    this.historyView.clickHistoryWordDelete();
  }
}
