/*
 * Handles the soft keyboard's editor action for a SearchEditView: the search action reads the
 * current text and hands it to dispatchSearch.
 */
package com.torreno.super4s.common.view;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {
  final SearchEditView searchEditView;

  EditorActionListener(SearchEditView searchEditView) {
    this.searchEditView = searchEditView;
  }

  /**
   * 点击搜搜按钮事件
   */
  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    // Only the search action is consumed with true; any other action returns false so the TextView
    // applies its default handling.
    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
      String word = searchEditView.customEditText.getText().toString();
      searchEditView.dispatchSearch(word);
      return true;
    }
    return false;
  }
}
