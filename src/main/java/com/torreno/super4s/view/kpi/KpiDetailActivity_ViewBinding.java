/*
 * Binds KpiDetailActivity's title and content container from the inflated layout, throwing if
 * either view is missing or has the wrong type. unbind clears both fields and throws if it is
 * called again.
 */
package com.torreno.super4s.view.kpi;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torreno.super4s.R;
import com.torreno.super4s.common.view.CTitleKPI;

public class KpiDetailActivity_ViewBinding<T extends KpiDetailActivity> implements Unbinder {
  protected T target;

  public KpiDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.cTitle = Utils.findRequiredViewAsType(source, R.id.c_title, "field 'cTitle'", CTitleKPI.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.cTitle = null;
    target.llContent = null;

    this.target = null;
  }
}
