/*
 * Attaches MobileLoginActivity to its layout: five views are looked up into the activity's fields,
 * and the get-code and login texts also get debounced click listeners that call clickText. unbind
 * clears the fields and detaches both listeners.
 */
package com.torreno.super4s.view.sign;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torreno.super4s.R;
import com.torreno.super4s.common.view.CTitle;
import com.torreno.super4s.common.view.EditTextLayout;

public class MobileLoginActivity_ViewBinding<T extends MobileLoginActivity> implements Unbinder {
  protected T target;

  private View viewGetSms;

  private View viewLogin;

  public MobileLoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.cTitle = Utils.findRequiredViewAsType(source, R.id.c_title, "field 'cTitle'", CTitle.class);
    target.etPhoneLayout = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhoneLayout'", EditTextLayout.class);
    target.etSmsLayout = Utils.findRequiredViewAsType(source, R.id.et_sms, "field 'etSmsLayout'", EditTextLayout.class);
    // This view is both a field and a click target, so it is found once, cast to TextView for the
    // field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_get_sms, "field 'tvGetSms' and method 'clickText'");
    target.tvGetSms = Utils.castView(view, R.id.tv_get_sms, "field 'tvGetSms'", TextView.class);
    viewGetSms = view;
    // Debounced, so a quick double tap asks for one code rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.clickText(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'clickText'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.clickText(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call, because target is set to null only at the end of this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cTitle = null;
    target.etPhoneLayout = null;
    target.etSmsLayout = null;
    target.tvGetSms = null;
    target.tvLogin = null;

    // Detaching the listeners removes the link they hold to the activity through the captured
    // target.
    viewGetSms.setOnClickListener(null);
    viewGetSms = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;

    this.target = null;
  }
}
