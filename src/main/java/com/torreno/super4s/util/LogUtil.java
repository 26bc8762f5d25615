/*
 * Writes at error level only while enabled is true and the message is non-null.
 */
package com.torreno.super4s.util;

import android.util.Log;

public class LogUtil {
    public static boolean enabled = true;

    public static void log(String tag, String message) {
        if (enabled && message != null) {
            Log.e(tag, message);
        }
    }
}
