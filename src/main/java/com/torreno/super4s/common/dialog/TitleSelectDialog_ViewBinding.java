/*
 * Butterknife binding that fills TitleSelectDialog.llSelect from the required ll_select view;
 * unbind clears that field and the target, so a second unbind throws IllegalStateException.
 */
package com.torreno.super4s.common.dialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torreno.super4s.R;

public class TitleSelectDialog_ViewBinding<T extends TitleSelectDialog> implements Unbinder {
  protected T target;

  public TitleSelectDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.llSelect = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'llSelect'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llSelect = null;

    this.target = null;
  }
}
