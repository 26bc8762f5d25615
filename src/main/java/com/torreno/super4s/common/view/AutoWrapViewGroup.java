/*
 * Lays out child views left to right in rows, starting a new row when the running width would pass
 * the group's width. onMeasure and onLayout repeat the same row-breaking walk over the children,
 * so the height reported in measure matches where layout places them. Both passes read the shared
 * spacing field as the gap between children and between rows, and setTextMargin changes it.
 */
package com.torreno.super4s.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.torreno.super4s.util.DensityUtil;

public class AutoWrapViewGroup extends ViewGroup {
    /**
     * Per instance, so setTextMargin changes the gap of this group only.
     */
    private int spacing=DensityUtil.dp(5);

    public AutoWrapViewGroup(Context context) {
        super(context);
    }

    public AutoWrapViewGroup(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public AutoWrapViewGroup(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        int currentWidth = r - l;

        int lCount = 1;
        int mWidth = 0;
        for (int i = 0; i < childCount; i++) {

            View view = getChildAt(i);
            int width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();
            int spa = 0;
            if (i != 1) {
                spa = spacing;
            }
            mWidth = mWidth + width + spa;

            if (mWidth > currentWidth) {
                mWidth = width;
                lCount = lCount + 1;
            }

            int bottom = 0;
                // Each row's bottom is its 1-based index times (child height + spacing), so the
                // first row's top sits one spacing below the group's top.
                bottom = lCount * (height + spacing);
            if (i == 0) {
                int startWidth = mWidth - width - spacing;
                int endWidth = mWidth - spacing;
                view.layout(startWidth, bottom - height, endWidth, bottom);
            } else {
                int startWidth = mWidth - width;
                int endWidth = mWidth;
                view.layout(startWidth, bottom - height, endWidth, bottom);
            }

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int availableWidth = MeasureSpec.getSize(widthMeasureSpec);
        int childCount = getChildCount();

        int lCount = 1;
        int mWidth = 0;
        int mHeight = 0;
        for (int i = 0; i < childCount; i++) {

            View view = getChildAt(i);
            view.measure(view.getMeasuredWidth(), view.getMeasuredHeight());
            int width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();
            mWidth = mWidth + width + spacing;

            // On overflow the child starts a new row, so the running width restarts at that
            // child's width without a leading gap.
            if (mWidth > availableWidth) {
                mWidth = width;
                lCount = lCount + 1;
            }


                mHeight = lCount * (height + spacing);

        }
        setMeasuredDimension(availableWidth, mHeight);
    }

    /**
     * Only stores the gap. It takes effect on the next measure and layout pass, because nothing
     * here requests one.
     */
    public void setTextMargin(int margin) {
        spacing = margin;
    }
}
