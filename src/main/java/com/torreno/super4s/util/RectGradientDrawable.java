/*
 * GradientDrawable preset to a rectangle with a linear gradient. Colours and all other settings
 * are left to callers.
 */
package com.torreno.super4s.util;

import android.graphics.drawable.GradientDrawable;

public class RectGradientDrawable extends GradientDrawable {

    public RectGradientDrawable(){
        setShape(RECTANGLE);
        setGradientType(LINEAR_GRADIENT);
    }
}
