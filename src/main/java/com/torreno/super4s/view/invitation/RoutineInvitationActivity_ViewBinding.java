/*
 * Connects RoutineInvitationActivity's four view fields to views found inside a given root view,
 * and clears them again in unbind. No click listeners are attached here. unbind may run once; a
 * second call throws after target has been cleared.
 */
package com.torreno.super4s.view.invitation;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torreno.super4s.R;
import com.torreno.super4s.common.view.CTitle;

public class RoutineInvitationActivity_ViewBinding<T extends RoutineInvitationActivity> implements Unbinder {
   protected T target;



   public RoutineInvitationActivity_ViewBinding(T target, View source) {
      this.target = target;

      // Each lookup is required, so a missing id or a wrong view type fails while this binding is
      // built instead of leaving a null field.
      target.cTitle = Utils.findRequiredViewAsType(source, R.id.c_title, "field 'cTitle'", CTitle.class);
      target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
      target.slInvite = Utils.findRequiredViewAsType(source, R.id.sl_invite, "field 'slInvite'", ScrollView.class);
      target.inviteEmptyBg = Utils.findRequiredViewAsType(source, R.id.invite_empty_bg, "field 'inviteEmptyBg'", ImageView.class);
   }

   @Override
   public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.cTitle = null;
      target.llContent = null;
      target.slInvite = null;
      target.inviteEmptyBg = null;

      this.target = null;
   }
}
