/*
 * Binds EditTextLayout's four view fields from its inflated layout and routes tvPwd clicks to
 * clickShowPwd through EditTextLayoutClickListener. unbind clears those fields and the click
 * listener, and calling it a second time throws IllegalStateException.
 */
package com.torreno.super4s.common.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torreno.super4s.R;

public class EditTextLayout_ViewBinding<T extends EditTextLayout> implements Unbinder {
    protected T target;
    private View clickView;

    public EditTextLayout_ViewBinding(final T target, View view) {
        this.target = target;
        // tv_pwd is looked up once and kept in clickView so unbind can remove its listener after
        // the target field is cleared.
        View pwdView = Utils.findRequiredView(view, R.id.tv_pwd, "field 'tvPwd' and method 'clickShowPwd'");
        target.tvPwd = Utils.castView(pwdView, R.id.tv_pwd, "field 'tvPwd'", TextView.class);
        this.clickView = pwdView;
        pwdView.setOnClickListener(new EditTextLayoutClickListener(this, target));
        target.etText = Utils.findRequiredViewAsType(view, R.id.et_text, "field 'etText'", EditText.class);
        target.ivState = Utils.findRequiredViewAsType(view, R.id.iv_state, "field 'ivState'", ImageView.class);
        target.rlPwd = Utils.findRequiredViewAsType(view, R.id.rl_pwd, "field 'rlPwd'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.tvPwd = null;
        t.etText = null;
        t.ivState = null;
        t.rlPwd = null;
        this.clickView.setOnClickListener(null);
        this.clickView = null;
        this.target = null;
    }
}
