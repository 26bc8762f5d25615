/*
 * Connects a CustomDialog's two buttons to an EditCustomerInviteActivity: confirming asks the
 * activity to delete its current invitation, and cancelling only dismisses the dialog.
 */
package com.torreno.super4s.view.invitation;

import com.torreno.super4s.common.dialog.CustomDialog;

class DeleteInviteDialogListener implements CustomDialog.CustomDialogListener {
    final EditCustomerInviteActivity activity;
    final CustomDialog dialog;

    DeleteInviteDialogListener(EditCustomerInviteActivity activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSend() {
        // inviteUuid is read when the button is pressed, not when the listener is built.
        activity.getInviteCenterDel(activity.inviteUuid);
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }
}
