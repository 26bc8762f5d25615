/*
 * Forwards the keyboard-hidden event from KeyboardHeightObserver to
 * BasicsInviteActivity.hideFilterEdit; no other keyboard event is handled here.
 */
package com.torreno.super4s.view.invitation;

import com.torreno.super4s.util.KeyboardHeightObserver;

class BasicsInviteRefreshCallback implements KeyboardHeightObserver.KeyboardListener {

    final BasicsInviteActivity activity;

    BasicsInviteRefreshCallback(BasicsInviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardHidden() {
        activity.hideFilterEdit();
    }
}
