/*
 * Receives the reply to the push registration request and discards both the result and any error.
 */
package com.torreno.super4s.view;

import com.torreno.super4s.net.ApiCallback;

class RegistrationCallback implements ApiCallback {
    final HomePageActivity activity;

    RegistrationCallback(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String str) {
    }

    @Override
    public void onError(Throwable th) {
    }
}
