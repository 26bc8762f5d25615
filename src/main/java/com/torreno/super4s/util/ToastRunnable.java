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
        // 0 is Toast.LENGTH_SHORT; the context is held until this runs.
        Toast.makeText(this.context, this.message, 0).show();
    }
}
