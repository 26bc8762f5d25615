/*
 * Shows toasts by posting them through one lazily created Handler. An enabled flag gates the
 * CharSequence overload and showToastIfEnabled.
 */
package com.torreno.super4s.util;

import android.content.Context;
import android.os.Handler;

public class ToastUtils {
    public static boolean enabled = true;
    private static Handler handler;

    public static void showToast(Context context, String str) {
        // str must be non-null. Messages containing "Users matching" are dropped, and this
        // overload does not check enabled.
        if (!str.contains("Users matching")) {
            // new Handler() binds to the Looper of the thread making the first call. Every later
            // toast, from any thread, runs on that thread.
            if (handler == null) {
                handler = new Handler();
            }
            handler.post(new ToastRunnable(context, str));
        }
    }

    /**
     * This overload checks enabled and null before delegating.
     */
    public static void showToast(Context context, CharSequence charSequence) {
        if (enabled && charSequence != null) {
            showToast(context, charSequence.toString());
        }
    }

    public static void showToastIfEnabled(Context context, String str) {
        if (enabled) {
            showToast(context, str);
        }
    }
}
