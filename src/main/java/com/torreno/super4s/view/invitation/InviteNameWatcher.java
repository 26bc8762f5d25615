/*
 * A TextWatcher that uses only afterTextChanged, so disableBtn runs once per edit, after the text
 * has been updated. The before and on-change callbacks are empty.
 */
package com.torreno.super4s.view.invitation;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Rechecks the confirm button whenever the invite name changes, since the name is the first thing
 * disableBtn asks for.
 */
class InviteNameWatcher implements TextWatcher {

    final BasicsInviteActivity activity;

    InviteNameWatcher(BasicsInviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.disableBtn();
    }
}
