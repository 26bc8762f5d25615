/*
 * Connects Select4SShopDialog's llSelectDialog to the ll_select_dialog view inside source and
 * releases it on unbind; findRequiredViewAsType throws if that view is absent or is not a
 * LinearLayout.
 */
package com.torreno.super4s.common.dialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torreno.super4s.R;

public class Select4SShopDialog_ViewBinding<T extends Select4SShopDialog> implements Unbinder {
  protected T target;

  public Select4SShopDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.llSelectDialog = Utils.findRequiredViewAsType(source, R.id.ll_select_dialog, "field 'llSelectDialog'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llSelectDialog = null;

    this.target = null;
  }
}
