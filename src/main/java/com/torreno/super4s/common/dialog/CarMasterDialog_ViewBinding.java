/*
 * Looks up each of CarMasterDialog's four views in the source view, stores them in its fields and
 * attaches a CarMasterClickListener to the tv_cacel view. unbind reverses this once: it nulls the
 * fields, detaches the listener and drops the held view. A second call throws, because target is
 * already null.
 */
package com.torreno.super4s.common.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torreno.super4s.R;

public class CarMasterDialog_ViewBinding<T extends CarMasterDialog> implements Unbinder {
    protected T target;

    /**
     * Kept only so that unbind can remove the click listener from the same view.
     */
    private View cancelView;

    public CarMasterDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.llSelect = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'llSelect'", LinearLayout.class);
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
        // Fetched as a plain View first, so the same reference serves the field, the listener and
        // cancelView.
        view = Utils.findRequiredView(source, R.id.tv_cacel, "field 'tvCacel' and method 'clickView'");
        target.tvCacel = Utils.castView(view, R.id.tv_cacel, "field 'tvCacel'", TextView.class);
        cancelView = view;
        view.setOnClickListener(new CarMasterClickListener(this, target));
        target.tvDangerInfo = Utils.findRequiredViewAsType(source, R.id.tv_danger_info, "field 'tvDangerInfo'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llSelect = null;
        target.ivImage = null;
        target.tvCacel = null;
        target.tvDangerInfo = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
