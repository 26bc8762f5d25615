/*
 * Wires a KpiNoteDialog to its layout. The constructor assigns tvKpiNote and rlBottom from the
 * source view, attaches a KpiNoteCloseClickListener to kpi_guanbi and keeps that view so unbind
 * can detach the listener. unbind nulls the fields and target, so a second call throws
 * IllegalStateException.
 */
package com.torreno.super4s.common.dialog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torreno.super4s.R;

public class KpiNoteDialog_ViewBinding<T extends KpiNoteDialog> implements Unbinder {
    protected T target;

    private View closeView;

    public KpiNoteDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tvKpiNote = Utils.findRequiredViewAsType(source, R.id.tv_kpi_note, "field 'tvKpiNote'", TextView.class);
        target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
        // kpi_guanbi has no field on the dialog, so closeView is its only reference here.
        view = Utils.findRequiredView(source, R.id.kpi_guanbi, "method 'clickKPiClose'");
        closeView = view;
        view.setOnClickListener(new KpiNoteCloseClickListener(this, target));
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.tvKpiNote = null;
        target.rlBottom = null;

        closeView.setOnClickListener(null);
        closeView = null;

        this.target = null;
    }
}
