package com.githang.statusbar;

import android.app.Activity;
import android.os.Build;

/**
 * Stand-in for status-bar-compat's StatusBarCompat (not served), under the name the app calls:
 * a(Activity, int) sets the window's status bar colour.
 */
public class f {

    public static void a(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
