/*
 * Margin provider built by Builder.setMargins and setUniformMargin that returns the same left and
 * right margins for every position. Example: margins of 16 and 16 in a 400-pixel parent without
 * padding place the divider from x=16 to x=384.
 */
package com.torreno.super4s.common.adapter;

import android.support.v7.widget.RecyclerView;

class FixedDividerMargin implements ConfigurableDividerDecoration.DividerMarginProvider {

    final ConfigurableDividerDecoration.Builder builder;
    final int leftMargin;
    final int rightMargin;

    FixedDividerMargin(ConfigurableDividerDecoration.Builder builder, int leftMargin, int rightMargin) {
        this.builder = builder;
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
    }

    @Override
    public int getRightMargin(int position, RecyclerView parent) {
        return rightMargin;
    }

    @Override
    public int getLeftMargin(int position, RecyclerView parent) {
        return leftMargin;
    }
}
