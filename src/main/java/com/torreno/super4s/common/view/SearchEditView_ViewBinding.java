/*
 * Binds SearchEditView's four views by id and attaches a click listener to each of its three
 * clickable ones, keeping those views so unbind can detach them. Each listener is built with this
 * binding and the target. Unbind nulls the target's fields, removes the listeners and drops the
 * kept views.
 */
package com.torreno.super4s.common.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torreno.super4s.R;

public class SearchEditView_ViewBinding<T extends SearchEditView> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept apart from the target's fields so unbind can still remove their
   * listeners after nulling those fields.
   */
  private View viewViewBg;

  private View viewTvCancel;

  private View viewIfvDelete;

  public SearchEditView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.customEditText = Utils.findRequiredViewAsType(source, R.id.et_ser, "field 'customEditText'", EditText.class);
    // view is reused for each clickable lookup: found, stored on the target, kept here, then given
    // its listener.
    view = Utils.findRequiredView(source, R.id.view_bg, "field 'viewBg' and method 'clickViewBg'");
    target.viewBg = view;
    viewViewBg = view;
    view.setOnClickListener(new SearchViewBgClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'clickCancel'");
    // castView checks the found view against TextView and throws with the quoted description if it
    // is another type.
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new SearchCancelClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.ifv_delete, "field 'ifvDelete' and method 'editTextDeleteContent'");
    target.ifvDelete = Utils.castView(view, R.id.ifv_delete, "field 'ifvDelete'", IconFontView.class);
    viewIfvDelete = view;
    view.setOnClickListener(new SearchDeleteClickListener(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customEditText = null;
    target.viewBg = null;
    target.tvCancel = null;
    target.ifvDelete = null;

    // Removing the listeners ends the views' references to this binding and its target.
    viewViewBg.setOnClickListener(null);
    viewViewBg = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewIfvDelete.setOnClickListener(null);
    viewIfvDelete = null;
  }
}
