/*
 * Binds a CustomInvitationActivity's layout views into the activity's fields and wires two labels
 * to a click listener, then undoes all of it on unbind. The constructor looks up each view by id
 * under the source root and casts it to the field's type. It keeps the two clickable views in
 * private fields so unbind can detach their listeners. unbind may run only once, because a second
 * call finds target null and throws IllegalStateException.
 */
package com.torreno.super4s.view.invitation;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torreno.super4s.R;
import com.torreno.super4s.common.view.CTitle;

public class CustomInvitationActivity_ViewBinding<T extends CustomInvitationActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove this view's click listener after the activity's own field has
   * been set to null.
   */
  private View viewTvYaoyueAct;

  private View viewTvYaoyuePic;

  public CustomInvitationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.cTitle = Utils.findRequiredViewAsType(source, R.id.c_title, "field 'cTitle'", CTitle.class);
    target.ivCustomerHeader = Utils.findRequiredViewAsType(source, R.id.iv_customer_header, "field 'ivCustomerHeader'", ImageView.class);
    // A single lookup feeds both the field and the click handler, which is why the description
    // names both; a missing view throws during binding instead of surfacing later as a null field.
    view = Utils.findRequiredView(source, R.id.tv_yaoyue_pic, "field 'tvYaoyuePic' and method 'clickLabel'");
    target.tvYaoyuePic = Utils.castView(view, R.id.tv_yaoyue_pic, "field 'tvYaoyuePic'", TextView.class);
    viewTvYaoyuePic = view;
    // Each label gets its own listener instance, built from this binding and the same target.
    view.setOnClickListener(new CustomInvitationLabelClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_yaoyue_act, "field 'tvYaoyueAct' and method 'clickLabel'");
    target.tvYaoyueAct = Utils.castView(view, R.id.tv_yaoyue_act, "field 'tvYaoyueAct'", TextView.class);
    viewTvYaoyueAct = view;
    view.setOnClickListener(new CustomInvitationLabelClickListener(this, target));
    target.llCustomer = Utils.findRequiredViewAsType(source, R.id.ll_customer, "field 'llCustomer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.cTitle = null;
    target.ivCustomerHeader = null;
    target.tvYaoyuePic = null;
    target.tvYaoyueAct = null;
    target.llCustomer = null;

    // Listeners are cleared through the saved views because the target's fields were nulled just
    // above.
    viewTvYaoyuePic.setOnClickListener(null);
    viewTvYaoyuePic = null;
    viewTvYaoyueAct.setOnClickListener(null);
    viewTvYaoyueAct = null;

    this.target = null;
  }
}
