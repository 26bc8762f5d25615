/*
 * Wires ResetPwdActivity's annotated fields to views in the given source and routes clicks on the
 * login and SMS buttons to clickTextLabel; unbind reverses each step. It must be constructed after
 * the layout is inflated, and unbind may run only once.
 */
package com.torreno.super4s.view.sign;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torreno.super4s.R;
import com.torreno.super4s.common.view.CTitle;
import com.torreno.super4s.common.view.EditTextLayout;

public class ResetPwdActivity_ViewBinding<T extends ResetPwdActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listeners after the target's fields are cleared.
   */
  private View tvLoginView;

  private View tvGetSmsView;

  public ResetPwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the field name if the view is missing or of another type,
    // so a layout change shows up here at bind time.
    target.cTitle = Utils.findRequiredViewAsType(source, R.id.c_title, "field 'cTitle'", CTitle.class);
    target.llResetPwd = Utils.findRequiredViewAsType(source, R.id.ll_reset_pwd, "field 'llResetPwd'", LinearLayout.class);
    target.tvName2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'tvName2'", TextView.class);
    target.tvName1 = Utils.findRequiredViewAsType(source, R.id.tv_name1, "field 'tvName1'", TextView.class);
    target.edit1 = Utils.findRequiredViewAsType(source, R.id.edit_1, "field 'edit1'", EditTextLayout.class);
    target.edit2 = Utils.findRequiredViewAsType(source, R.id.edit_2, "field 'edit2'", EditTextLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'clickTextLabel'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    // Both buttons share clickTextLabel, which tells them apart by view id; the debouncing
    // listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTextLabel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_sms, "field 'tvGetSms' and method 'clickTextLabel'");
    target.tvGetSms = Utils.castView(view, R.id.tv_get_sms, "field 'tvGetSms'", TextView.class);
    tvGetSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTextLabel(p0);
      }
    });
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cTitle = null;
    target.llResetPwd = null;
    target.tvName2 = null;
    target.tvName1 = null;
    target.edit1 = null;
    target.edit2 = null;
    target.tvLogin = null;
    target.tvGetSms = null;
    target.tvState = null;

    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvGetSmsView.setOnClickListener(null);
    tvGetSmsView = null;

    this.target = null;
  }
}
