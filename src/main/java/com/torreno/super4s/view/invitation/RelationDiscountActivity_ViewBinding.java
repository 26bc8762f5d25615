/*
 * Connects RelationDiscountActivity's view fields to views inside a given root view, and routes
 * taps on the confirm button through a listener object. The constructor fills the four fields and
 * keeps the confirm view. unbind nulls them and detaches the listener, and it may run only once.
 */
package com.torreno.super4s.view.invitation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torreno.super4s.R;
import com.torreno.super4s.common.view.CTitle;

public class RelationDiscountActivity_ViewBinding<T extends RelationDiscountActivity> implements Unbinder {
   protected T target;

   /**
    * Kept so unbind can still remove the click listener after target.tvSure has been cleared.
    */
   private View sureView;

   public RelationDiscountActivity_ViewBinding(final T target, View source) {
      this.target = target;

      target.cTitle = Utils.findRequiredViewAsType(source, R.id.c_title, "field 'cTitle'", CTitle.class);
      target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
      target.llSelect = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'llSelect'", LinearLayout.class);
      // The confirm view is looked up once and used both as the tvSure field and as the click
      // source.
      View view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'clickSure'");
      target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
      sureView = view;
      view.setOnClickListener(new RelationDiscountSureClickListener(this, target));
   }

   @Override
   public void unbind() {
      T target = this.target;
      // A second unbind throws, because target is already null after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.cTitle = null;
      target.llContent = null;
      target.llSelect = null;
      target.tvSure = null;

      sureView.setOnClickListener(null);
      sureView = null;

      this.target = null;
   }
}
