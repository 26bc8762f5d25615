/*
 * Binds the three views of a SearchBackGroundView by id from a source view onto the target's
 * fields, and clears those fields again on unbind.
 */
package com.torreno.super4s.common.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torreno.super4s.R;

public class SearchBackGroundView_ViewBinding<T extends SearchBackGroundView> implements Unbinder {
  protected T target;

  public SearchBackGroundView_ViewBinding(T target, View source) {
    this.target = target;

    // The required lookups throw if an id is missing or its view has the wrong type, the quoted
    // text naming the field in the error.
    target.searchEditView = Utils.findRequiredViewAsType(source, R.id.search_edit_view, "field 'searchEditView'", SearchEditView.class);
    target.historySearchView = Utils.findRequiredViewAsType(source, R.id.history_search_view, "field 'historySearchView'", HistorySearchView.class);
    target.lineView = Utils.findRequiredView(source, R.id.line_view, "field 'lineView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEditView = null;
    target.historySearchView = null;
    target.lineView = null;
  }
}
