/*
 * Binds InvitationEmptyActivity's views. The constructor looks up three required views, writes
 * them into the activity's fields, and attaches a click listener to tv_login. unbind clears those
 * fields and that listener and can run only once.
 */
package com.torreno.super4s.view.invitation;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torreno.super4s.R;
import com.torreno.super4s.common.view.CTitle;

public class InvitationEmptyActivity_ViewBinding<T extends InvitationEmptyActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener it attached.
   */
  private View loginView;

  public InvitationEmptyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.cTitle = Utils.findRequiredViewAsType(source, R.id.c_title, "field 'cTitle'", CTitle.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.inviteEmptyBg = Utils.findRequiredViewAsType(source, R.id.invite_empty_bg, "field 'inviteEmptyBg'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'clickLogin'");
    loginView = view;
    // The listener is given both this binding and the target activity.
    view.setOnClickListener(new InvitationEmptyLoginClickListener(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cTitle = null;
    target.llContent = null;
    target.inviteEmptyBg = null;

    loginView.setOnClickListener(null);
    loginView = null;

    this.target = null;
  }
}
