/*
 * Binds VehicleOwnerInfoActivity's title bar and content container through ButterKnife. The
 * constructor finds each required view by id and assigns it to the target's field. unbind clears
 * both fields and then the target itself.
 */
package com.torreno.super4s.view.reception;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torreno.super4s.R;
import com.torreno.super4s.common.view.CTitle;

public class VehicleOwnerInfoActivity_ViewBinding<T extends VehicleOwnerInfoActivity> implements Unbinder {
  protected T target;

  public VehicleOwnerInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.cTitle = Utils.findRequiredViewAsType(source, R.id.c_title, "field 'cTitle'", CTitle.class);
    // llContentInfo must be a LinearLayout, because OwnerInfoCallback fills it with rows and
    // dividers.
    target.llContentInfo = Utils.findRequiredViewAsType(source, R.id.ll_content_info, "field 'llContentInfo'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, since the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cTitle = null;
    target.llContentInfo = null;

    this.target = null;
  }
}
