/*
 * Wires a back control of EditCustomerInviteActivity to closeActivity. There is no debounce here,
 * so each tap calls closeActivity again.
 */
package com.torreno.super4s.view.invitation;

import android.view.View;

class EditCustomerInviteBackClickListener implements View.OnClickListener{
    final EditCustomerInviteActivity activity;

    /**
     * The listener holds the activity for as long as the view holds the listener.
     */
    EditCustomerInviteBackClickListener(EditCustomerInviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Every click only closes the activity.
        activity.closeActivity();
    }
}
