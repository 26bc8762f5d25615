/*
 * Binds CustomDialog's five fields to views in the given source and gives the cancel and sure
 * buttons their own click listener classes, each built with this binding and the dialog. unbind
 * runs once: it nulls the fields, removes both listeners and drops the held views. Calling it
 * again throws IllegalStateException.
 */
package com.torreno.super4s.common.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torreno.super4s.R;

public class CustomDialog_ViewBinding<T extends CustomDialog> implements Unbinder {
    protected T target;

    /**
     * Held, like sureView, only so that unbind can detach the listener from that exact view.
     */
    private View cancelView;

    private View sureView;

    public CustomDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tvDialogNote = Utils.findRequiredViewAsType(source, R.id.tv_dialog_note, "field 'tvDialogNote'", TextView.class);
        target.llDoubleBtn = Utils.findRequiredViewAsType(source, R.id.ll_double_btn, "field 'llDoubleBtn'", LinearLayout.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        // findRequiredView fails if bt_cancel is absent; castView then checks that it is a Button
        // before the field is set.
        view = Utils.findRequiredView(source, R.id.bt_cancel, "field 'btCancel' and method 'tvCancel'");
        target.btCancel = Utils.castView(view, R.id.bt_cancel, "field 'btCancel'", Button.class);
        cancelView = view;
        view.setOnClickListener(new CustomDialogCancelClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.bt_sure, "field 'btSure' and method 'tvSendSms'");
        target.btSure = Utils.castView(view, R.id.bt_sure, "field 'btSure'", Button.class);
        sureView = view;
        view.setOnClickListener(new CustomDialogSendSmsClickListener(this, target));
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDialogNote = null;
        target.llDoubleBtn = null;
        target.tvContent = null;
        target.btCancel = null;
        target.btSure = null;

        // Detaching the listeners stops taps on these views from reaching handlers built for this
        // binding.
        cancelView.setOnClickListener(null);
        cancelView = null;
        sureView.setOnClickListener(null);
        sureView = null;
    }
}
