/*
 * TextView that draws its text in the app-wide icon font from App.iconfont, so characters show as
 * icon glyphs. Each constructor applies the font once the superclass is built, and the two setters
 * only forward a color or text to the TextView.
 */
package com.torreno.super4s.common.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.torreno.super4s.App;

public class IconFontView extends AppCompatTextView {


    public IconFontView(Context context) {
        super(context);
        applyIconFont();
    }

    public IconFontView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyIconFont();
    }

    public IconFontView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyIconFont();
    }

    public void applyIconFont() {
        setTypeface(App.iconfont);
    }

    public void setIconColor(int color) {
        setTextColor(color);
    }

    public void setTextValue(String value) {
        setText(value);
    }

}
