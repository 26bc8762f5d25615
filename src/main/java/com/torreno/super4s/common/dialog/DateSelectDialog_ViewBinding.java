/*
 * Binds a DateSelectDialog to its layout. The constructor looks up five views by id in the source
 * view, assigns them to the dialog's fields, and puts a DateSelectYearClickListener, built with
 * this binding and the target, on both tv_left and tv_right. unbind undoes all of that, and
 * because it nulls target, a second call throws IllegalStateException.
 */
package com.torreno.super4s.common.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torreno.super4s.R;

public class DateSelectDialog_ViewBinding<T extends DateSelectDialog> implements Unbinder {
    protected T target;

    private View leftView;
    private View rightView;

    public DateSelectDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.llSelect = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'llSelect'", LinearLayout.class);
        target.llAddDate = Utils.findRequiredViewAsType(source, R.id.ll_add_date, "field 'llAddDate'", LinearLayout.class);
        target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
        // tv_left is first fetched as a plain View so one reference can be cast for the field,
        // kept for unbind and given the listener; the description string names the field and
        // method in the error raised if the id is missing.
        view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'clickSelectYerarView'");
        target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
        leftView = view;
        view.setOnClickListener(new DateSelectYearClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'clickSelectYerarView'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        rightView = view;
        view.setOnClickListener(new DateSelectYearClickListener(this, target));
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.llSelect = null;
        target.llAddDate = null;
        target.tvYear = null;
        target.tvLeft = null;
        target.tvRight = null;

        // Listeners are detached before the references are dropped, since each listener was built
        // holding this binding and the target.
        leftView.setOnClickListener(null);
        leftView = null;
        rightView.setOnClickListener(null);
        rightView = null;

        this.target = null;
    }
}
