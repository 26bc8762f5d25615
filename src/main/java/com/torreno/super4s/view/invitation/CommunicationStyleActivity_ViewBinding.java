/*
 * Connects a CommunicationStyleActivity to the views of its inflated layout. The constructor looks
 * up each required view by id, stores it in the activity's fields, and puts a
 * CommunicationStyleClickListener on the SMS row, the phone row and the confirm text. unbind
 * reverses all of this and may run only once per binding.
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

public class CommunicationStyleActivity_ViewBinding<T extends CommunicationStyleActivity> implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that is how a second unbind call is detected.
   */
  protected T target;

  /**
   * Kept apart from the target's field so unbind can still detach the listener after it has
   * cleared the target's references.
   */
  private View llSmsView;

  private View llPhoneView;

  private View tvSureView;

  public CommunicationStyleActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once as a plain View so the listener can be set
    // on it, then cast for the typed field.
    View view;
    target.cTitle = Utils.findRequiredViewAsType(source, R.id.c_title, "field 'cTitle'", CTitle.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.ivSelectPhone = Utils.findRequiredViewAsType(source, R.id.iv_select_phone, "field 'ivSelectPhone'", ImageView.class);
    target.ivSelectSms = Utils.findRequiredViewAsType(source, R.id.iv_select_sms, "field 'ivSelectSms'", ImageView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_sms, "field 'llSms' and method 'clickSelectType'");
    target.llSms = Utils.castView(view, R.id.ll_sms, "field 'llSms'", LinearLayout.class);
    llSmsView = view;
    view.setOnClickListener(new CommunicationStyleClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.ll_phone, "field 'llPhone' and method 'clickSelectType'");
    target.llPhone = Utils.castView(view, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    llPhoneView = view;
    view.setOnClickListener(new CommunicationStyleClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'clickSelectType'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    tvSureView = view;
    view.setOnClickListener(new CommunicationStyleClickListener(this,target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws rather than touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.cTitle = null;
    target.llContent = null;
    target.ivSelectPhone = null;
    target.ivSelectSms = null;
    target.llItem = null;
    target.llSms = null;
    target.llPhone = null;
    target.tvSure = null;

    // Removing the listeners means the views no longer hold listener objects that refer back to
    // this binding and the activity.
    llSmsView.setOnClickListener(null);
    llSmsView = null;
    llPhoneView.setOnClickListener(null);
    llPhoneView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;

    this.target = null;
  }
}
