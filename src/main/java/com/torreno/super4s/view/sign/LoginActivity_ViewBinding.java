/*
 * Connects LoginActivity to its inflated layout: the constructor looks up seven views by id and
 * stores them in the activity's fields. It then attaches debounced click listeners to the login,
 * reset-password and phone-login texts, and each forwards to clickText. unbind reverses this by
 * clearing the fields and listeners, so the views are no longer reached through the activity.
 */
package com.torreno.super4s.view.sign;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torreno.super4s.R;
import com.torreno.super4s.common.view.CTitle;
import com.torreno.super4s.common.view.EditTextLayout;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * The three view fields are kept only so that unbind can detach the listeners set on them.
   */
  private View viewLogin;

  private View viewResetPwd;

  private View viewLoginPhone;

  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type, so a layout
    // mismatch shows up at bind time rather than later as a null field.
    target.editUserName = Utils.findRequiredViewAsType(source, R.id.edit_user_name, "field 'editUserName'", EditTextLayout.class);
    target.editUserPwd = Utils.findRequiredViewAsType(source, R.id.edit_user_pwd, "field 'editUserPwd'", EditTextLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.ivLoginBg = Utils.findRequiredViewAsType(source, R.id.iv_login_bg, "field 'ivLoginBg'", ImageView.class);
    target.rlLoginBg = Utils.findRequiredViewAsType(source, R.id.rl_login_bg, "field 'rlLoginBg'", RelativeLayout.class);
    target.cTitle = Utils.findRequiredViewAsType(source, R.id.cTitle, "field 'cTitle'", CTitle.class);
    target.ivSelectImg = Utils.findRequiredViewAsType(source, R.id.iv_select_img, "field 'ivSelectImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'clickText'");
    viewLogin = view;
    // The debouncing wrapper drops rapid repeat clicks, so a double tap on login sends one
    // request. All three listeners share clickText, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.clickText(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset_pwd, "method 'clickText'");
    viewResetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.clickText(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_phone, "method 'clickText'");
    viewLoginPhone = view;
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
    // A second unbind call fails at once instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editUserName = null;
    target.editUserPwd = null;
    target.llContent = null;
    target.ivLoginBg = null;
    target.rlLoginBg = null;
    target.cTitle = null;
    target.ivSelectImg = null;

    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewResetPwd.setOnClickListener(null);
    viewResetPwd = null;
    viewLoginPhone.setOnClickListener(null);
    viewLoginPhone = null;

    // Cleared last, which is what makes the check at the top trip on a repeat call.
    this.target = null;
  }
}
