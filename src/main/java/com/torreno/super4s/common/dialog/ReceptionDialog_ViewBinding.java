/*
 * Connects ReceptionDialog's llSelect field to the ll_select view inside source and clears it
 * again on unbind; findRequiredViewAsType throws if that view is missing or is not a LinearLayout.
 */
package com.torreno.super4s.common.dialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torreno.super4s.R;

public class ReceptionDialog_ViewBinding<T extends ReceptionDialog> implements Unbinder {
  protected T target;

  public ReceptionDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.llSelect = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'llSelect'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llSelect = null;

    this.target = null;
  }
}
