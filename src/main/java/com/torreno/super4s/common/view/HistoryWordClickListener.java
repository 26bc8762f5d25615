/*
 * Turns a click on a history word TextView into a call to the history view's click listener with
 * that word.
 */
package com.torreno.super4s.common.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

class HistoryWordClickListener implements View.OnClickListener {
  final HistorySearchView historyView;

  HistoryWordClickListener(HistorySearchView historyView) {
    this.historyView = historyView;
  }

  @Override
  public void onClick(View view) {
    // The clicked view must be a TextView whose tag is null or a String, or these casts throw
    // ClassCastException.
    TextView tv = ((TextView) view);
    String tag = ((String) tv.getTag());
    String value = "";
    // A non-empty tag wins over the displayed text; a null or empty tag falls back to the text.
    if (TextUtils.isEmpty(tag)) {
      value = tv.getText().toString();
    } else {
      value = tag;
    }
    // All spaces are stripped, so "a b" is reported as "ab".
    value = value.replaceAll(" ", "");

    if (this.historyView.clickListener != null) {
      this.historyView.clickListener.onHistoryClick(value);
    }
  }
}
