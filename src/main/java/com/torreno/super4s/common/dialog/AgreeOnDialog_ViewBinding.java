/*
 * Wires AgreeOnDialog's textView to the tv_content view found in the given source and clears it
 * again on unbind; a second unbind throws IllegalStateException because the first one nulls
 * target.
 */
package com.torreno.super4s.common.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torreno.super4s.R;

public class AgreeOnDialog_ViewBinding<T extends AgreeOnDialog> implements Unbinder {
    protected T target;

    public AgreeOnDialog_ViewBinding(T target, View source) {
        this.target = target;

        target.textView = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'textView'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textView = null;
    }
}
