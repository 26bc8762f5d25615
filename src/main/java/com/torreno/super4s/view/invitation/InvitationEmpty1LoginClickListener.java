/*
 * Click listener that calls InvitationEmpty1Activity.clickLogin. As a ButterKnife
 * DebouncingOnClickListener it drops clicks that arrive in quick succession, so a fast double tap
 * triggers one call.
 */
package com.torreno.super4s.view.invitation;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class InvitationEmpty1LoginClickListener extends DebouncingOnClickListener {

    final InvitationEmpty1Activity_ViewBinding binding;
    final InvitationEmpty1Activity activity;

    InvitationEmpty1LoginClickListener(InvitationEmpty1Activity_ViewBinding binding, InvitationEmpty1Activity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.clickLogin();
    }
}
