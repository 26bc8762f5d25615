/*
 * Binds CTitleKPI's annotated fields to views in the inflated title layout, and clears them again.
 * The constructor assigns each field by resource id, and unbind nulls every field and releases the
 * target. CTitleKPI reaches this class through ButterKnife.bind(this, titleView).
 */
package com.torreno.super4s.common.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torreno.super4s.R;

public class CTitleKPI_ViewBinding<T extends CTitleKPI> implements Unbinder {
  protected T target;

  /**
   * Utils.findRequiredViewAsType throws if a view is missing or is not of the expected type. The
   * quoted field names appear in that error.
   */
  public CTitleKPI_ViewBinding(T target, View source) {
    this.target = target;

    target.leftTextView = Utils.findRequiredViewAsType(source, R.id.left_textView, "field 'leftTextView'", TextView.class);
    target.rlLeft = Utils.findRequiredViewAsType(source, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    target.rlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    target.centerTextView = Utils.findRequiredViewAsType(source, R.id.center_textView, "field 'centerTextView'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitle'", RelativeLayout.class);
    target.rlSelectTitle = Utils.findRequiredViewAsType(source, R.id.rl_select_title, "field 'rlSelectTitle'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because the target reference is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.leftTextView = null;
    target.rlLeft = null;
    target.rlRight = null;
    target.centerTextView = null;
    target.rlTitle = null;
    target.rlSelectTitle = null;

    this.target = null;
  }
}
