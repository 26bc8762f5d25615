/*
 * Connects KPIFragment's @BindView fields and its clickTableView handler to the views of an
 * inflated layout. The constructor looks up each required id in source and assigns the view to the
 * fragment. It also gives both tab containers a TableViewClickListener. unbind reverses this by
 * clearing every bound field and both listeners, and it may run only once per binding.
 */
package com.torreno.super4s.view.kpi;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torreno.super4s.R;
import com.torreno.super4s.common.view.CTitleKPI;
import com.torreno.super4s.common.view.CustomerRecyclerView;

public class KPIFragment_ViewBinding<T extends KPIFragment> implements Unbinder {
    protected T target;

    private View viewLlKpi;

    private View viewLlDiagnosis;

    public KPIFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the quoted field when the id is absent
        // or the view has another type, so the layout ids and the fragment's field types must stay
        // in step.
        target.cTitle = Utils.findRequiredViewAsType(source, R.id.c_title, "field 'cTitle'", CTitleKPI.class);
        target.customerRecyclerViewKpi = Utils.findRequiredViewAsType(source, R.id.customer_recycler_kpi, "field 'customerRecyclerViewKpi'", CustomerRecyclerView.class);
        target.llTotalKpi = Utils.findRequiredViewAsType(source, R.id.ll_total_kpi, "field 'llTotalKpi'", LinearLayout.class);
        target.llTotalDiagnosis = Utils.findRequiredViewAsType(source, R.id.ll_total_diagnosis, "field 'llTotalDiagnosis'", LinearLayout.class);
        target.llTableKpi = Utils.findRequiredViewAsType(source, R.id.ll_table_kpi, "field 'llTableKpi'", LinearLayout.class);
        target.customerRecyclerViewDiagnosis = Utils.findRequiredViewAsType(source, R.id.customer_recycler_diagnosis, "field 'customerRecyclerViewDiagnosis'", CustomerRecyclerView.class);
        target.tvDiagnosis = Utils.findRequiredViewAsType(source, R.id.tv_diagnosis, "field 'tvDiagnosis'", TextView.class);
        target.tvKpi = Utils.findRequiredViewAsType(source, R.id.tv_kpi, "field 'tvKpi'", TextView.class);
        // These two are looked up as plain View, so no type cast is checked.
        target.viewKpiBottom = Utils.findRequiredView(source, R.id.view_kpi_bottom, "field 'viewKpiBottom'");
        target.viewDiagnosisBottom = Utils.findRequiredView(source, R.id.view_diagnosis_bottom, "field 'viewDiagnosisBottom'");
        // The clickable containers are kept in fields so that unbind can remove their listeners.
        viewLlKpi = Utils.findRequiredView(source, R.id.ll_kpi, "method 'clickTableView'");
        viewLlKpi.setOnClickListener(new TableViewClickListener(this, target));
        viewLlDiagnosis = Utils.findRequiredView(source, R.id.ll_diagnosis, "method 'clickTableView'");
        viewLlDiagnosis.setOnClickListener(new TableViewClickListener(this, target));
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already cleared and throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.cTitle = null;
        target.customerRecyclerViewKpi = null;
        target.llTotalKpi = null;
        target.llTotalDiagnosis = null;
        target.llTableKpi = null;
        target.customerRecyclerViewDiagnosis = null;
        target.tvDiagnosis = null;
        target.tvKpi = null;
        target.viewKpiBottom = null;
        target.viewDiagnosisBottom = null;

        // With the listeners removed, taps on the tab containers no longer reach the fragment
        // after unbind.
        viewLlKpi.setOnClickListener(null);
        viewLlKpi = null;
        viewLlDiagnosis.setOnClickListener(null);
        viewLlDiagnosis = null;

        this.target = null;
    }
}
