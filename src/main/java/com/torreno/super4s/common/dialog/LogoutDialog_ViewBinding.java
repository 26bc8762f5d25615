/*
 * Binds the ll_select container to LogoutDialog.llSelect and clears it on unbind; no click
 * handlers are bound here, since the dialog builds its buttons itself. A second unbind throws
 * IllegalStateException because target is already null.
 */
package com.torreno.super4s.common.dialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torreno.super4s.R;

public class LogoutDialog_ViewBinding<T extends LogoutDialog> implements Unbinder {
    protected T target;

    public LogoutDialog_ViewBinding(T target, View source) {
        this.target = target;

        target.llSelect = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'llSelect'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.llSelect = null;

        this.target = null;
    }
}
