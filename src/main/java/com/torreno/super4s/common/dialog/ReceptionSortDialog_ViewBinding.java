/*
 * Connects ReceptionSortDialog's llSelect to the ll_select view inside source and clears it on
 * unbind; findRequiredViewAsType throws if that view is missing or is not a LinearLayout.
 */
package com.torreno.super4s.common.dialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torreno.super4s.R;

public class ReceptionSortDialog_ViewBinding<T extends ReceptionSortDialog> implements Unbinder {
  protected T target;

  public ReceptionSortDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.llSelect = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'llSelect'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llSelect = null;

    this.target = null;
  }
}
