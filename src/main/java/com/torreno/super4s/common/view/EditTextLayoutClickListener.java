/*
 * Click listener that forwards a click, after the debouncing base class lets it through, to
 * clickShowPwd on its EditTextLayout, passing the clicked view.
 */
package com.torreno.super4s.common.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EditTextLayoutClickListener extends DebouncingOnClickListener {
  final EditTextLayout_ViewBinding binding;
  final EditTextLayout layout;

  EditTextLayoutClickListener(EditTextLayout_ViewBinding binding, EditTextLayout layout) {
    this.binding = binding;
    this.layout = layout;
  }

  @Override
  public void doClick(View view) {
    this.layout.clickShowPwd(view);
  }
}
