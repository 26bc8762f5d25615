/*
 * Builds the intent against fragment.getActivity() and starts it through the fragment, so the
 * fragment must be attached when the tap arrives. Nothing is kept between taps.
 */
package com.torreno.super4s.view.invitation;

import android.content.Intent;
import android.view.View;

/**
 * Opens InvitationEmpty1Activity with INVITE_TYPE 1. The custom listener differs only by passing
 * 2.
 */
class RoutineInviteListClickListener implements View.OnClickListener {

    final InvitationFragment fragment;

    RoutineInviteListClickListener(InvitationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), InvitationEmpty1Activity.class);
        intent.putExtra(InvitationEmpty1Activity.INVITE_TYPE, 1);
        fragment.startActivity(intent);
    }
}
