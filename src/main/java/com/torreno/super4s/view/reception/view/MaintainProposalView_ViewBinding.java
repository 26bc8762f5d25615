/*
 * Connects MaintainProposalView's view fields to the views with matching ids under a root view,
 * hooks up click listeners, and undoes all of it in unbind. The constructor finds each required id
 * under source, casts it to the field's type and stores it in target. Six clickable views each get
 * their own MaintainProposalClickListener built from this binding and target. They are also kept
 * in private fields so unbind can detach them. unbind clears every target field, removes the
 * listeners and then drops target, so a second call throws.
 */
package com.torreno.super4s.view.reception.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torreno.super4s.R;
import com.torreno.super4s.common.view.AutoWrapViewGroup;

/**
 * T accepts MaintainProposalView or a subclass, so the same binding serves both.
 */
public class MaintainProposalView_ViewBinding<T extends MaintainProposalView> implements Unbinder {
  /**
   * Non-null from construction until unbind. Null marks the bindings as already cleared.
   */
  protected T target;

  /**
   * These six fields hold the clickable views only so unbind can remove their listeners. Two of
   * them, checkout and add labels, have no matching field in target.
   */
  private View tvCeceptionView;

  private View ivOpnDownView;

  private View tvAddView;

  private View ivShowCustomerView;

  private View tvMaintainCheckoutView;

  private View tvAddLabelsView;

  /**
   * Each lookup fails when its id is missing under source, and the description string, which names
   * the field or method, is used for that error. Because of this, the layout must contain every id
   * listed here.
   */
  public MaintainProposalView_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view in turn: found once, cast into the target field, kept in a
    // private field, then given a listener.
    View view;
    target.llLast = Utils.findRequiredViewAsType(source, R.id.ll_last, "field 'llLast'", LinearLayout.class);
    target.llCurrent = Utils.findRequiredViewAsType(source, R.id.ll_current, "field 'llCurrent'", LinearLayout.class);
    target.llUp = Utils.findRequiredViewAsType(source, R.id.ll_up, "field 'llUp'", LinearLayout.class);
    target.tvLastIntervalKm = Utils.findRequiredViewAsType(source, R.id.tv_last_interval_km, "field 'tvLastIntervalKm'", TextView.class);
    target.tvCurrentDate = Utils.findRequiredViewAsType(source, R.id.tv_current_date, "field 'tvCurrentDate'", TextView.class);
    target.tvLastIntervalDate = Utils.findRequiredViewAsType(source, R.id.tv_last_interval_date, "field 'tvLastIntervalDate'", TextView.class);
    target.tvUpIntervalKm = Utils.findRequiredViewAsType(source, R.id.tv_up_interval_km, "field 'tvUpIntervalKm'", TextView.class);
    target.tvUpIntervalDate = Utils.findRequiredViewAsType(source, R.id.tv_up_interval_date, "field 'tvUpIntervalDate'", TextView.class);
    target.tvLastKm = Utils.findRequiredViewAsType(source, R.id.tv_last_km, "field 'tvLastKm'", TextView.class);
    target.tvLastDate = Utils.findRequiredViewAsType(source, R.id.tv_last_date, "field 'tvLastDate'", TextView.class);
    target.tvUpKm = Utils.findRequiredViewAsType(source, R.id.tv_up_km, "field 'tvUpKm'", TextView.class);
    target.tvUpDate = Utils.findRequiredViewAsType(source, R.id.tv_up_date, "field 'tvUpDate'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    target.llDiscount = Utils.findRequiredViewAsType(source, R.id.ll_discount, "field 'llDiscount'", LinearLayout.class);
    target.tvDiscountPrice = Utils.findRequiredViewAsType(source, R.id.tv_discount_price, "field 'tvDiscountPrice'", TextView.class);
    target.tvDiscountNote = Utils.findRequiredViewAsType(source, R.id.tv_discount_note, "field 'tvDiscountNote'", TextView.class);
    target.tvMaintain = Utils.findRequiredViewAsType(source, R.id.tv_maintain, "field 'tvMaintain'", TextView.class);
    target.llMaintain = Utils.findRequiredViewAsType(source, R.id.ll_maintain, "field 'llMaintain'", LinearLayout.class);
    target.tvMaintainNote = Utils.findRequiredViewAsType(source, R.id.tv_maintain_note, "field 'tvMaintainNote'", TextView.class);
    target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tvHistory'", TextView.class);
    target.llHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'llHistory'", LinearLayout.class);
    // Six separate listener objects are made, one per view, each holding this binding and target.
    view = Utils.findRequiredView(source, R.id.tv_ceception, "field 'tvCeception' and method 'clickTvCeception'");
    target.tvCeception = Utils.castView(view, R.id.tv_ceception, "field 'tvCeception'", TextView.class);
    tvCeceptionView = view;
    view.setOnClickListener(new MaintainProposalClickListener(this, target));
    target.tvCurrentKm = Utils.findRequiredViewAsType(source, R.id.tv_current_km, "field 'tvCurrentKm'", TextView.class);
    target.autoWrapViewGroup = Utils.findRequiredViewAsType(source, R.id.auto_wrapview_group, "field 'autoWrapViewGroup'", AutoWrapViewGroup.class);
    target.rlAllLabels = Utils.findRequiredViewAsType(source, R.id.rl_all_labels, "field 'rlAllLabels'", RelativeLayout.class);
    target.llShowLabels = Utils.findRequiredViewAsType(source, R.id.ll_show_labels, "field 'llShowLabels'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_opn_down, "field 'ivOpnDown' and method 'clickTvCeception'");
    target.ivOpnDown = Utils.castView(view, R.id.iv_opn_down, "field 'ivOpnDown'", ImageView.class);
    ivOpnDownView = view;
    view.setOnClickListener(new MaintainProposalClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'clickTvCeception'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    tvAddView = view;
    view.setOnClickListener(new MaintainProposalClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.iv_show_customer, "field 'ivShowCustomer' and method 'clickTvCeception'");
    target.ivShowCustomer = Utils.castView(view, R.id.iv_show_customer, "field 'ivShowCustomer'", ImageView.class);
    ivShowCustomerView = view;
    view.setOnClickListener(new MaintainProposalClickListener(this, target));
    target.llShowPreferential = Utils.findRequiredViewAsType(source, R.id.ll_show_preferential, "field 'llShowPreferential'", LinearLayout.class);
    target.tvNotereferential = Utils.findRequiredViewAsType(source, R.id.tv_note_preferential, "field 'tvNotereferential'", TextView.class);
    // Only a listener is attached here. No target field is bound.
    view = Utils.findRequiredView(source, R.id.tv_maintain_checkout, "method 'clickTvCeception'");
    tvMaintainCheckoutView = view;
    view.setOnClickListener(new MaintainProposalClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_add_labels, "method 'clickTvCeception'");
    tvAddLabelsView = view;
    view.setOnClickListener(new MaintainProposalClickListener(this, target));
  }

  /**
   * Must be called at most once. A second call hits the null check and throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every view field leaves target holding no references into the view hierarchy once it
    // is unbound.
    target.llLast = null;
    target.llCurrent = null;
    target.llUp = null;
    target.tvLastIntervalKm = null;
    target.tvCurrentDate = null;
    target.tvLastIntervalDate = null;
    target.tvUpIntervalKm = null;
    target.tvUpIntervalDate = null;
    target.tvLastKm = null;
    target.tvLastDate = null;
    target.tvUpKm = null;
    target.tvUpDate = null;
    target.tvDiscount = null;
    target.llDiscount = null;
    target.tvDiscountPrice = null;
    target.tvDiscountNote = null;
    target.tvMaintain = null;
    target.llMaintain = null;
    target.tvMaintainNote = null;
    target.tvHistory = null;
    target.llHistory = null;
    target.tvCeception = null;
    target.tvCurrentKm = null;
    target.autoWrapViewGroup = null;
    target.rlAllLabels = null;
    target.llShowLabels = null;
    target.ivOpnDown = null;
    target.tvAdd = null;
    target.ivShowCustomer = null;
    target.llShowPreferential = null;
    target.tvNotereferential = null;

    // The listeners capture target. Removing them stops the views from keeping the
    // target reachable.
    tvCeceptionView.setOnClickListener(null);
    tvCeceptionView = null;
    ivOpnDownView.setOnClickListener(null);
    ivOpnDownView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
    ivShowCustomerView.setOnClickListener(null);
    ivShowCustomerView = null;
    tvMaintainCheckoutView.setOnClickListener(null);
    tvMaintainCheckoutView = null;
    tvAddLabelsView.setOnClickListener(null);
    tvAddLabelsView = null;

    // Cleared last, so the guard above rejects any further unbind call.
    this.target = null;
  }
}
