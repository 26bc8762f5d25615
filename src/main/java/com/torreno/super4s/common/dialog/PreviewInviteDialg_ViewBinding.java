/*
 * Connects a PreviewInviteDialg to its layout. The constructor assigns llContent and sets a
 * PreviewInviteCancelClickListener, built with this binding and the target, on tv_cancel, keeping
 * that view so unbind can remove the listener. unbind nulls the field, the listener and target, so
 * calling it twice throws IllegalStateException.
 */
package com.torreno.super4s.common.dialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torreno.super4s.R;

public class PreviewInviteDialg_ViewBinding<T extends PreviewInviteDialg> implements Unbinder {
    protected T target;

    private View cancelView;

    public PreviewInviteDialg_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'clickCancel'");
        cancelView = view;
        view.setOnClickListener(new PreviewInviteCancelClickListener(this, target));
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.llContent = null;

        cancelView.setOnClickListener(null);
        cancelView = null;

        this.target = null;
    }
}
