/*
 * Starts InvitationEmpty1Activity through the host fragment on each tap. The intent's context
 * comes from getActivity, so the fragment must be attached when the click arrives.
 */
package com.torreno.super4s.view.invitation;

import android.content.Intent;
import android.view.View;

/**
 * Same as the routine listener but passes INVITE_TYPE 2.
 */
class CustomInviteListClickListener implements View.OnClickListener {

    final InvitationFragment fragment;

    CustomInviteListClickListener(InvitationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), InvitationEmpty1Activity.class);
        intent.putExtra(InvitationEmpty1Activity.INVITE_TYPE, 2);
        fragment.startActivity(intent);
    }
}
