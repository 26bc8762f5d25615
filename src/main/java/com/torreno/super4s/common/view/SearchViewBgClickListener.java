/*
 * Holds the search view's binding and the view itself, and forwards each click that passes the
 * debounce to SearchEditView.clickViewBg; the binding is stored but not read here.
 */
package com.torreno.super4s.common.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced, so a quick second tap on the box overlay opens the search once.
 */
class SearchViewBgClickListener extends DebouncingOnClickListener {
  final SearchEditView_ViewBinding binding;
  final SearchEditView searchEditView;

  SearchViewBgClickListener(SearchEditView_ViewBinding binding, SearchEditView searchEditView) {
    this.binding = binding;
    this.searchEditView = searchEditView;
  }

  @Override
  public void doClick(View view) {
    this.searchEditView.clickViewBg();
  }
}
