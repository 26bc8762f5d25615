/*
 * TextView that shows one glyph, the XKIconRight string resource drawn in the App.iconfont
 * typeface, set up by both constructors.
 */
package com.torreno.super4s.common.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.torreno.super4s.App;
import com.torreno.super4s.R;

/**
 *
 * 右边箭头样式
 */
public class RightView extends AppCompatTextView {

    public RightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyIconFont();
    }

    public RightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyIconFont();
    }

    /**
     * Calling this again replaces any text set since with the XKIconRight glyph.
     */
    public void applyIconFont() {
        setTypeface(App.iconfont);
        setText(R.string.XKIconRight);
    }
}
