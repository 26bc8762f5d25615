/*
 * Default margin provider set by the Builder constructor; both margins are 0 at every position, so
 * dividers run between the parent's paddings until setMargins or setMarginProvider replaces it.
 */
package com.torreno.super4s.common.adapter;

import android.support.v7.widget.RecyclerView;

class ZeroDividerMargin implements ConfigurableDividerDecoration.DividerMarginProvider {

    final ConfigurableDividerDecoration.Builder builder;

    ZeroDividerMargin(ConfigurableDividerDecoration.Builder builder) {
        this.builder = builder;
    }

    @Override
    public int getRightMargin(int position, RecyclerView parent) {
        return 0;
    }

    @Override
    public int getLeftMargin(int position, RecyclerView parent) {
        return 0;
    }
}
