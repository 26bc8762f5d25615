/*
 * Connects SelectTemplateActivity to its layout in ButterKnife style. The constructor finds
 * required views by id, fills the activity's fields, and attaches a new
 * SelectTemplateOpenDownClickListener to tv_sure, iv_opn_down and tv_cancel. unbind reverses this,
 * nulling the fields and removing the listeners. Because it clears target last, a second call
 * throws IllegalStateException.
 */
package com.torreno.super4s.view.invitation;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torreno.super4s.R;
import com.torreno.super4s.common.view.AutoWrapViewGroup;
import com.torreno.super4s.common.view.CTitle;
import com.torreno.super4s.common.view.CustomerRecyclerView;

public class SelectTemplateActivity_ViewBinding<T extends SelectTemplateActivity> implements Unbinder {
    protected T target;

    /**
     * The three clickable views are kept so that unbind can remove their listeners.
     */
    private View sureView;

    private View openDownView;

    private View cancelView;

    public SelectTemplateActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.cTitle = Utils.findRequiredViewAsType(source, R.id.c_title, "field 'cTitle'", CTitle.class);
        target.customerRecyclerView = Utils.findRequiredViewAsType(source, R.id.customer_view, "field 'customerRecyclerView'", CustomerRecyclerView.class);
        target.autoWrapViewGroup = Utils.findRequiredViewAsType(source, R.id.auto_wrapview_group, "field 'autoWrapViewGroup'", AutoWrapViewGroup.class);
        // tv_sure is found once as a plain View for the listener, then cast to TextView for the
        // field; findRequiredView fails when the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'clickIvOpenDown'");
        target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
        sureView = view;
        view.setOnClickListener(new SelectTemplateOpenDownClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.iv_opn_down, "method 'clickIvOpenDown'");
        openDownView = view;
        view.setOnClickListener(new SelectTemplateOpenDownClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'clickIvOpenDown'");
        cancelView = view;
        view.setOnClickListener(new SelectTemplateOpenDownClickListener(this, target));
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.cTitle = null;
        target.customerRecyclerView = null;
        target.autoWrapViewGroup = null;
        target.tvSure = null;

        sureView.setOnClickListener(null);
        sureView = null;
        openDownView.setOnClickListener(null);
        openDownView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;

        // Cleared last, which marks the binding as already unbound.
        this.target = null;
    }
}
