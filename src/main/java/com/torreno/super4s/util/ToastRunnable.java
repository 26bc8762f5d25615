/*
 * Runnable that shows a short Toast of the stored message with the stored context when it runs, so
 * ToastUtils can defer it through a Handler's queue.
 */
package com.torreno.super4s.util;

import android.content.Context;
import android.widget.Toast;

final class ToastRunnable implements Runnable {
    final Context context;
    final String message;

    ToastRunnable(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        // The context is held until this runs.
        Toast.makeText(this.context, this.message, Toast.LENGTH_SHORT).show();
    }
}
