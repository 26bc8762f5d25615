/*
 * Holds the one drawable given at construction and returns it for every position. When
 * ConfigurableDividerDecoration has no paint or span provider, the drawable's intrinsic height
 * becomes the divider size and each item's bottom offset.
 */
package com.torreno.super4s.common.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;

/**
 * A {@link DividerItemDecoration.DividerDrawableProvider} that returns the same drawable for every position.
 */
class FixedDividerDrawable implements DividerItemDecoration.DividerDrawableProvider {
    final DividerItemDecoration decoration;
    final Drawable drawable;

    FixedDividerDrawable(DividerItemDecoration decoration, Drawable drawable) {
        this.decoration = decoration;
        this.drawable = drawable;
    }

    @Override
    public Drawable getDrawable(int position, RecyclerView parent) {
        return drawable;
    }
}
