/*
 * Binds InvitationFragment's views. The constructor looks up four required views and assigns them
 * to the fragment's fields, and unbind sets each field to null. Unlike the activity binding, no
 * listeners are attached here, so unbind has none to remove.
 */
package com.torreno.super4s.view.invitation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torreno.super4s.R;

public class InvitationFragment_ViewBinding<T extends InvitationFragment> implements Unbinder {
  protected T target;

  public InvitationFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.ivHeadBg = Utils.findRequiredViewAsType(source, R.id.iv_head_bg, "field 'ivHeadBg'", ImageView.class);
    target.tvReceptionQuery = Utils.findRequiredViewAsType(source, R.id.tv_reception_query, "field 'tvReceptionQuery'", TextView.class);
    target.tvMeKpi = Utils.findRequiredViewAsType(source, R.id.tv_me_kpi, "field 'tvMeKpi'", TextView.class);
    target.tvShopBrand = Utils.findRequiredViewAsType(source, R.id.tv_shop_brand, "field 'tvShopBrand'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is cleared at the end, calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHeadBg = null;
    target.tvReceptionQuery = null;
    target.tvMeKpi = null;
    target.tvShopBrand = null;

    this.target = null;
  }
}
