/*
 * Connects the label views of CustomInvitationActivity to its clickLabel method. The binding and
 * activity are fixed at construction, and clickLabel gets the tapped view to work out which label
 * was hit.
 */
package com.torreno.super4s.view.invitation;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a debounced click to activity.clickLabel. The base class ignores repeat clicks that
 * arrive before the current one has been handled.
 */
class CustomInvitationLabelClickListener extends DebouncingOnClickListener {
    final CustomInvitationActivity_ViewBinding binding;
    final CustomInvitationActivity activity;
    
    CustomInvitationLabelClickListener(CustomInvitationActivity_ViewBinding binding, CustomInvitationActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }
    
    @Override
    public void doClick(View view) {
        activity.clickLabel(view);
    }
}
