/*
 * Fills CountDownInviteDialg's tvHead and tvNote from the given source view, failing if either id
 * is absent, and nulls both on unbind. unbind works once and then throws IllegalStateException,
 * since target has been cleared.
 */
package com.torreno.super4s.common.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torreno.super4s.R;

public class CountDownInviteDialg_ViewBinding<T extends CountDownInviteDialg> implements Unbinder {
    protected T target;

    public CountDownInviteDialg_ViewBinding(T target, View source) {
        this.target = target;

        target.tvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tvHead'", TextView.class);
        target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks the binding as spent for any later unbind call.
        this.target = null;

        target.tvHead = null;
        target.tvNote = null;
    }
}
