/*
 * Butterknife binding for SpeechQueryListDialg: the constructor looks up four required views in
 * the source view, stores them in the dialog's fields and attaches a debounced cancel listener;
 * unbind reverses all of it.
 */
package com.torreno.super4s.common.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torreno.super4s.R;
import com.torreno.super4s.common.view.AutoWrapViewGroup;
import com.torreno.super4s.common.view.CustomerRecyclerView;

public class SpeechQueryListDialg_ViewBinding<T extends SpeechQueryListDialg> implements Unbinder {
  protected T target;

  private View cancelView;

  public SpeechQueryListDialg_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or has the wrong type; the quoted field
    // name appears in that error message.
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.crvLabel = Utils.findRequiredViewAsType(source, R.id.crv_label, "field 'crvLabel'", CustomerRecyclerView.class);
    target.autoWrapViewGroup = Utils.findRequiredViewAsType(source, R.id.auto_wrapview_group, "field 'autoWrapViewGroup'", AutoWrapViewGroup.class);
    target.tvSpeechTitle = Utils.findRequiredViewAsType(source, R.id.tv_speech_title, "field 'tvSpeechTitle'", TextView.class);
    // The cancel view is kept in a field so unbind can later detach its listener.
    cancelView = Utils.findRequiredView(source, R.id.tv_cancel, "method 'clickCancel'");
    cancelView.setOnClickListener(new SpeechQueryCancelClickListener(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llContent = null;
    target.crvLabel = null;
    target.autoWrapViewGroup = null;
    target.tvSpeechTitle = null;

    // Detaching the listener drops its references to this binding and the dialog.
    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
