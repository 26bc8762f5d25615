/*
 * Connects ReceptionActivity's cTitle field to the c_title view in the given source, and clears it
 * again on unbind.
 */
package com.torreno.super4s.view.reception;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torreno.super4s.R;
import com.torreno.super4s.common.view.CTitle;

public class ReceptionActivity_ViewBinding<T extends ReceptionActivity> implements Unbinder {
  protected T target;

  public ReceptionActivity_ViewBinding(T target, View source) {
    this.target = target;
    target.cTitle = Utils.findRequiredViewAsType(source, R.id.c_title, "field 'cTitle'", CTitle.class);
  }

  @Override
  public void unbind() {
    T t = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (t == null)
      throw new IllegalStateException("Bindings already cleared."); 
    t.cTitle = null;
    this.target = null;
  }
}
