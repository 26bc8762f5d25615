/*
 * Confirm-button handler for the logout dialog. It starts the server logout through requestLogout
 * rather than clearing local state itself.
 */
package com.torreno.super4s.view.me;

import android.view.View;

class MeLogoutClickListener implements View.OnClickListener {
    final MeFragment fragment;

    MeLogoutClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.requestLogout();
    }
}
