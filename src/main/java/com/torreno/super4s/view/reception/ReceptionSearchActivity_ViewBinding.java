/*
 * Binds ReceptionSearchActivity's two view fields through ButterKnife. The constructor looks up
 * each required view by id in the source view and assigns it to the target. unbind clears both
 * fields and the target, so the binding can be released only once.
 */
package com.torreno.super4s.view.reception;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torreno.super4s.R;
import com.torreno.super4s.common.view.CustomerRecyclerView;
import com.torreno.super4s.common.view.SearchBackGroundView;

public class ReceptionSearchActivity_ViewBinding<T extends ReceptionSearchActivity> implements Unbinder {
  protected T target;

  public ReceptionSearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing view or one of a different type makes this lookup fail, naming the field in the
    // message.
    target.customerRecyclerView = Utils.findRequiredViewAsType(source, R.id.custom_recycler_view, "field 'customerRecyclerView'", CustomerRecyclerView.class);
    target.searchBackGroundView = Utils.findRequiredViewAsType(source, R.id.head_search_view, "field 'searchBackGroundView'", SearchBackGroundView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.customerRecyclerView = null;
    target.searchBackGroundView = null;

    this.target = null;
  }
}
