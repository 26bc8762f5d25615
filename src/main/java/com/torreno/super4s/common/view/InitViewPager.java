/*
 * ViewPager that ignores user swipes and jumps without animation when a page is set by index
 * alone.
 */
package com.torreno.super4s.common.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager 控件
 */
public class InitViewPager extends ViewPager {

    public InitViewPager(Context context) {
        super(context);
    }

    public InitViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    /**
     * The one-argument form forces smoothScroll to false, so page changes from code jump straight
     * to the page; the two-argument form keeps the caller's choice.
     */
    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }
    /**
     * Returning false here and in onTouchEvent means the pager never intercepts or consumes
     * touches, so swiping does not change pages while child views still receive events.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
