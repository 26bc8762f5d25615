/*
 * Binds KpiDetailChartActivity's views from the given root: the month and year texts, the title
 * and the web view container. Taps on the month and year texts pass through ButterKnife's
 * debouncing listener to clickViewTable. unbind clears the fields and detaches both listeners, and
 * it may run only once.
 */
package com.torreno.super4s.view.kpi;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torreno.super4s.R;
import com.torreno.super4s.common.view.CTitleKPI;

public class KpiDetailChartActivity_ViewBinding<T extends KpiDetailChartActivity> implements Unbinder {
  protected T target;

  private View tvMonthView;

  private View tvYearView;

  public KpiDetailChartActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the layout lacks the id, so a layout without tv_month fails at
    // bind time rather than later.
    view = Utils.findRequiredView(source, R.id.tv_month, "field 'tvMonth' and method 'clickViewTable'");
    target.tvMonth = Utils.castView(view, R.id.tv_month, "field 'tvMonth'", TextView.class);
    // The view is kept here because unbind nulls target.tvMonth first and still has to remove this
    // listener.
    tvMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickViewTable(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_year, "field 'tvYear' and method 'clickViewTable'");
    target.tvYear = Utils.castView(view, R.id.tv_year, "field 'tvYear'", TextView.class);
    tvYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickViewTable(v);
      }
    });
    target.cTitle = Utils.findRequiredViewAsType(source, R.id.c_title, "field 'cTitle'", CTitleKPI.class);
    target.llWebView = Utils.findRequiredViewAsType(source, R.id.ll_web_view, "field 'llWebView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvMonth = null;
    target.tvYear = null;
    target.cTitle = null;
    target.llWebView = null;

    tvMonthView.setOnClickListener(null);
    tvMonthView = null;
    tvYearView.setOnClickListener(null);
    tvYearView = null;

    this.target = null;
  }
}
