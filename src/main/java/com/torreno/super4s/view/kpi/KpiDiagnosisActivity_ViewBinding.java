/*
 * Looks up the title, tab row and diagnosis recycler under the given root and assigns them to
 * KpiDiagnosisActivity's fields, failing at bind time if any id is missing. unbind nulls those
 * fields and throws on any call after the first.
 */
package com.torreno.super4s.view.kpi;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torreno.super4s.R;
import com.torreno.super4s.common.view.CTitleKPI;
import com.torreno.super4s.common.view.CustomerRecyclerView;

public class KpiDiagnosisActivity_ViewBinding<T extends KpiDiagnosisActivity> implements Unbinder {
  protected T target;

  public KpiDiagnosisActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.cTitle = Utils.findRequiredViewAsType(source, R.id.c_title, "field 'cTitle'", CTitleKPI.class);
    target.llTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'llTab'", LinearLayout.class);
    target.customerRecyclerViewDiagnosis = Utils.findRequiredViewAsType(source, R.id.customer_recycler, "field 'customerRecyclerViewDiagnosis'", CustomerRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cTitle = null;
    target.llTab = null;
    target.customerRecyclerViewDiagnosis = null;

    this.target = null;
  }
}
