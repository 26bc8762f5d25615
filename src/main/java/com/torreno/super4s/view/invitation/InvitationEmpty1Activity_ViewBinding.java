/*
 * Binds the InvitationEmpty1Activity layout: the title, the list and the empty-state image go into
 * fields, and tv_login gets a click listener that leads to clickLogin. unbind nulls those fields,
 * detaches the listener and clears the target, so it may run only once.
 */
package com.torreno.super4s.view.invitation;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torreno.super4s.R;
import com.torreno.super4s.common.view.CTitle;
import com.torreno.super4s.common.view.CustomerRecyclerView;

public class InvitationEmpty1Activity_ViewBinding<T extends InvitationEmpty1Activity> implements Unbinder {
  protected T target;

  private View viewTvLogin;

  public InvitationEmpty1Activity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.cTitle = Utils.findRequiredViewAsType(source, R.id.c_title, "field 'cTitle'", CTitle.class);
    target.crvList = Utils.findRequiredViewAsType(source, R.id.crv_list, "field 'crvList'", CustomerRecyclerView.class);
    target.inviteEmptyBg = Utils.findRequiredViewAsType(source, R.id.invite_empty_bg, "field 'inviteEmptyBg'", ImageView.class);
    // tv_login has no field in the activity, only a click method, so the view is held here solely
    // so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'clickLogin'");
    viewTvLogin = view;
    view.setOnClickListener(new InvitationEmpty1LoginClickListener(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind reaches here with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.cTitle = null;
    target.crvList = null;
    target.inviteEmptyBg = null;

    viewTvLogin.setOnClickListener(null);
    viewTvLogin = null;

    this.target = null;
  }
}
