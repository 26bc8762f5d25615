/*
 * Click listener that calls InvitationEmptyActivity.clickLogin. As a ButterKnife
 * DebouncingOnClickListener it drops clicks that arrive in quick succession, so a fast double tap
 * triggers one call.
 */
package com.torreno.super4s.view.invitation;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class InvitationEmptyLoginClickListener extends DebouncingOnClickListener {

    final InvitationEmptyActivity_ViewBinding binding;
    final InvitationEmptyActivity activity;

    InvitationEmptyLoginClickListener(InvitationEmptyActivity_ViewBinding binding, InvitationEmptyActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.clickLogin();
    }
}
