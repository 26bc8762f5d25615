/*
 * Binds the EditCustomerInviteActivity layout into the activity's fields: a title, four clickable
 * labels, and the containers and scroll views for the invite form and the completed state. All
 * four labels get an EditCustomerInviteLabelClickListener, and their views are also kept privately
 * so unbind can detach those listeners after nulling the activity's fields. Any required id
 * missing from the layout makes the constructor throw. After one unbind the target is null, so a
 * second call throws IllegalStateException.
 */
package com.torreno.super4s.view.invitation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torreno.super4s.R;
import com.torreno.super4s.common.view.CTitle;

public class EditCustomerInviteActivity_ViewBinding<T extends EditCustomerInviteActivity> implements Unbinder {
  protected T target;

  /**
   * These four fields mirror the four clickable labels and exist only for listener removal in
   * unbind.
   */
  private View viewTvYaoyueAct;

  private View viewTvYaoyuePic;

  private View viewTvInviteInfo;

  private View viewTvInviteSuccess;

  public EditCustomerInviteActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.cTitle = Utils.findRequiredViewAsType(source, R.id.c_title, "field 'cTitle'", CTitle.class);
    // Each clickable label follows the same order: find, cast into the field, remember the view,
    // then attach the listener; dropping the remember step would leave unbind with nothing to
    // detach.
    view = Utils.findRequiredView(source, R.id.tv_yaoyue_pic, "field 'tvYaoyuePic' and method 'clickLabel'");
    target.tvYaoyuePic = Utils.castView(view, R.id.tv_yaoyue_pic, "field 'tvYaoyuePic'", TextView.class);
    viewTvYaoyuePic = view;
    view.setOnClickListener(new EditCustomerInviteLabelClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_yaoyue_act, "field 'tvYaoyueAct' and method 'clickLabel'");
    target.tvYaoyueAct = Utils.castView(view, R.id.tv_yaoyue_act, "field 'tvYaoyueAct'", TextView.class);
    viewTvYaoyueAct = view;
    view.setOnClickListener(new EditCustomerInviteLabelClickListener(this, target));
    // Plain containers get no listener, so a typed lookup alone is enough.
    target.llInviteCustomer = Utils.findRequiredViewAsType(source, R.id.ll_invite_customer, "field 'llInviteCustomer'", LinearLayout.class);
    target.slInviteCustomer = Utils.findRequiredViewAsType(source, R.id.sl_invite_customer, "field 'slInviteCustomer'", ScrollView.class);
    target.srInviteComplete = Utils.findRequiredViewAsType(source, R.id.sr_invite_complete, "field 'srInviteComplete'", ScrollView.class);
    target.llOnceCampaign = Utils.findRequiredViewAsType(source, R.id.ll_once_campaign, "field 'llOnceCampaign'", LinearLayout.class);
    target.llCycleCampaign = Utils.findRequiredViewAsType(source, R.id.ll_cycle_campaign, "field 'llCycleCampaign'", LinearLayout.class);
    // tvInviteInfo and tvInviteSuccess route to the same clickLabel handler type as the two yaoyue
    // labels, so the handler has to tell the four apart.
    view = Utils.findRequiredView(source, R.id.tv_invite_info, "field 'tvInviteInfo' and method 'clickLabel'");
    target.tvInviteInfo = Utils.castView(view, R.id.tv_invite_info, "field 'tvInviteInfo'", TextView.class);
    viewTvInviteInfo = view;
    view.setOnClickListener(new EditCustomerInviteLabelClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_invite_success, "field 'tvInviteSuccess' and method 'clickLabel'");
    target.tvInviteSuccess = Utils.castView(view, R.id.tv_invite_success, "field 'tvInviteSuccess'", TextView.class);
    viewTvInviteSuccess = view;
    view.setOnClickListener(new EditCustomerInviteLabelClickListener(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, when target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.cTitle = null;
    target.tvYaoyuePic = null;
    target.tvYaoyueAct = null;
    target.llInviteCustomer = null;
    target.slInviteCustomer = null;
    target.srInviteComplete = null;
    target.llOnceCampaign = null;
    target.llCycleCampaign = null;
    target.tvInviteInfo = null;
    target.tvInviteSuccess = null;

    // Order matters only in that these views must still be non-null, which holds for one unbind
    // after a completed constructor.
    viewTvYaoyuePic.setOnClickListener(null);
    viewTvYaoyuePic = null;
    viewTvYaoyueAct.setOnClickListener(null);
    viewTvYaoyueAct = null;
    viewTvInviteInfo.setOnClickListener(null);
    viewTvInviteInfo = null;
    viewTvInviteSuccess.setOnClickListener(null);
    viewTvInviteSuccess = null;

    this.target = null;
  }
}
