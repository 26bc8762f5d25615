/*
 * Holds the search view's binding and the view itself, and forwards each click that passes the
 * debounce to SearchEditView.editTextDeleteContent; the binding is stored but not read here.
 */
package com.torreno.super4s.common.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced, so a quick second tap on the delete icon is dropped.
 */
class SearchDeleteClickListener extends DebouncingOnClickListener {
  final SearchEditView_ViewBinding binding;
  final SearchEditView searchEditView;

  SearchDeleteClickListener(SearchEditView_ViewBinding binding, SearchEditView searchEditView) {
    this.binding = binding;
    this.searchEditView = searchEditView;
  }

  @Override
  public void doClick(View view) {
    this.searchEditView.editTextDeleteContent();
  }
}
