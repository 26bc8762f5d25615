/*
 * Converts between dp and pixels, and reads screen and status bar sizes from display metrics.
 * dp2px does the only dp-to-pixel conversion, and dpToPx, dp and dip2px all delegate to it. The
 * screen-size methods all end up in getScreenWidth or getScreenHeight.
 */
package com.torreno.super4s.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * dp/px conversion and screen sizes. The conversions use the system's display density, so they
 * need no Context; the other names are the same conversion under the names the callers use.
 */
public class DensityUtil {

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 5 dp at density 1.5 gives
        // 7.5 + 0.5 = 8. For a negative dp the cast truncates toward zero, so -1 dp at density 2
        // gives -1.5, which becomes -1.
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int dp(float dp) {
        return dp2px(dp);
    }

    public static int dip2px(int dp) {
        return dp2px(dp);
    }

    /**
     * Unlike dp2px, this reads the density of the given context's resources and returns an
     * unrounded float.
     */
    public static float pxToDp(Context context, int px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int screenWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenHeightPx(Context context) {
        return getScreenHeight(context);
    }

    public static int screenHeight(Activity activity) {
        return getScreenHeight(activity);
    }

    public static int getStatusBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        // getIdentifier returns 0 when the platform has no such dimen, and the check below turns
        // that into a height of 0.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
