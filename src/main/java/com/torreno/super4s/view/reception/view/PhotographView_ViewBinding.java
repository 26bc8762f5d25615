/*
 * Binds PhotographView's six view fields from the inflated layout and routes clicks on next,
 * submit and step to its clickView through debounced listeners. unbind reverses this: it nulls the
 * fields, detaches the listeners and drops the target, so the binding can be cleared only once.
 */
package com.torreno.super4s.view.reception.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torreno.super4s.R;

public class PhotographView_ViewBinding<T extends PhotographView> implements Unbinder {
  protected T target;

  private View tvNextView;

  private View tvStepView;

  private View tvSubmitView;

  public PhotographView_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw if the id is missing from the source layout, so the layout
    // must contain every bound view.
    target.llPic = Utils.findRequiredViewAsType(source, R.id.ll_pic, "field 'llPic'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'clickView'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new TvNextClickListener(this, target));
    target.rlPhotograph = Utils.findRequiredViewAsType(source, R.id.rl_photograph, "field 'rlPhotograph'", RelativeLayout.class);
    target.rlItem = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rlItem'", RelativeLayout.class);
    target.llItemContent = Utils.findRequiredViewAsType(source, R.id.ll_item_content, "field 'llItemContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'clickView'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new TvSubmitClickListener(this, target));
    // The step button gets a listener but no field; its view is kept only so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.tv_step, "method 'clickView'");
    tvStepView = view;
    view.setOnClickListener(new TvStepClickListener(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llPic = null;
    target.tvNext = null;
    target.rlPhotograph = null;
    target.rlItem = null;
    target.llItemContent = null;
    target.tvSubmit = null;

    // Detaching the listeners stops the views from holding the listeners, which in turn hold the
    // target.
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    tvStepView.setOnClickListener(null);
    tvStepView = null;

    this.target = null;
  }
}
