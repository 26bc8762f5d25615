/*
 * Connects a ReceptionQueryActivity to its layout. The constructor looks up four views by id,
 * casts them to the field types and stores them on the target; Utils throws when one is missing or
 * has the wrong type. No click listeners are attached here. unbind nulls the four fields and the
 * target reference, so a second call throws IllegalStateException.
 */
package com.torreno.super4s.view.reception;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torreno.super4s.R;
import com.torreno.super4s.common.view.CustomerRecyclerView;

public class ReceptionQueryActivity_ViewBinding<T extends ReceptionQueryActivity> implements Unbinder {
  protected T target;

  public ReceptionQueryActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivHeadBg = Utils.findRequiredViewAsType(source, R.id.iv_head_bg, "field 'ivHeadBg'", ImageView.class);
    target.llHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'llHead'", LinearLayout.class);
    target.crvReception = Utils.findRequiredViewAsType(source, R.id.crv_reception, "field 'crvReception'", CustomerRecyclerView.class);
    target.editLayout = Utils.findRequiredViewAsType(source, R.id.edit_layout, "field 'editLayout'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHeadBg = null;
    target.llHead = null;
    target.crvReception = null;
    target.editLayout = null;

    this.target = null;
  }
}
