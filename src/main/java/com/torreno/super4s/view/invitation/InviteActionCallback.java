/*
 * Opens the invite editor for an invitation list item. When the adapter reports an action,
 * onItemAction packs the item's uid, status and task status, plus an invite-type flag, into an
 * Intent and starts the edit activity from the stored activity.
 */
package com.torreno.super4s.view.invitation;

import android.content.Intent;

import com.torreno.super4s.view.invitation.adapter.InvitationAdapter;

class InviteActionCallback implements InvitationAdapter.ItemActionListener {
    final InvitationEmpty1Activity activity;

    InviteActionCallback(InvitationEmpty1Activity invitationEmpty1Activity) {
        activity = invitationEmpty1Activity;
    }

    @Override
    public void onItemAction(int status, int taskStatus, int inviteType, String uid) {
        Intent intent = new Intent(activity, EditCustomerInviteActivity.class);
        // Only inviteType 2 selects the routine type. Every other value, including 0 or an unknown
        // code, falls through to the customer type.
        if (inviteType == 2) {
            //常规邀约
            intent.putExtra(EditCustomerInviteActivity.INVITE_TYPE, EditCustomerInviteActivity.ROUTINE_TYPE);
        } else {
            //客户专享
            intent.putExtra(EditCustomerInviteActivity.INVITE_TYPE, EditCustomerInviteActivity.CUSTOM_TYPE);
        }
        intent.putExtra(EditCustomerInviteActivity.UUID, uid);
        intent.putExtra(EditCustomerInviteActivity.STATUS, status);
        intent.putExtra(EditCustomerInviteActivity.TASK_STATUS, taskStatus);
        activity.startActivity(intent);
    }
}
