/*
 * Looks up the label template screen's views in the given root and stores them in the target's
 * fields. It also attaches one click listener each to the cancel and sure views. The constructor
 * must run on the inflated layout before the target reads those fields. unbind reverses every step
 * and may run only once; afterwards the target, the kept views and their listeners are all null.
 */
package com.torreno.super4s.view.reception;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torreno.super4s.R;
import com.torreno.super4s.common.view.AutoWrapViewGroup;
import com.torreno.super4s.common.view.CTitle;

/**
 * Binds the label screen's views and routes clicks on tv_cancel and tv_sure to clickView.
 */
public class MastSelectTemplateActivity_ViewBinding<T extends MastSelectTemplateActivity> implements Unbinder {
  /**
   * Non-null only while bound; unbind relies on this to detect a second call.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the listener later, because the target has no field for this
   * view.
   */
  private View cancelView;

  private View sureView;

  public MastSelectTemplateActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or has another type.
    target.cTitle = Utils.findRequiredViewAsType(source, R.id.c_title, "field 'cTitle'", CTitle.class);
    target.tvAddNote = Utils.findRequiredViewAsType(source, R.id.tv_add_note, "field 'tvAddNote'", TextView.class);
    target.autoWrapViewGroupSelect = Utils.findRequiredViewAsType(source, R.id.auto_wrapview_group_select, "field 'autoWrapViewGroupSelect'", AutoWrapViewGroup.class);
    target.autoWrapViewGroupShow = Utils.findRequiredViewAsType(source, R.id.auto_wrapview_group_show, "field 'autoWrapViewGroupShow'", AutoWrapViewGroup.class);
    // Cancel and sure each get their own listener instance. Both instances are built with this
    // binding and the same target.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'clickView'");
    cancelView = view;
    view.setOnClickListener(new MastSelectTemplateClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'clickView'");
    sureView = view;
    view.setOnClickListener(new MastSelectTemplateClickListener(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cTitle = null;
    target.tvAddNote = null;
    target.autoWrapViewGroupSelect = null;
    target.autoWrapViewGroupShow = null;

    // Listeners are detached before the references are dropped, so the views no longer hold
    // listeners that were built with this binding and the target.
    cancelView.setOnClickListener(null);
    cancelView = null;
    sureView.setOnClickListener(null);
    sureView = null;

    this.target = null;
  }
}
