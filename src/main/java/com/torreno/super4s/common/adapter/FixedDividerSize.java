/*
 * Size provider that returns the size fixed at construction for every position; the builder
 * reference is only stored.
 */
package com.torreno.super4s.common.adapter;

import android.support.v7.widget.RecyclerView;

class FixedDividerSize implements DividerItemDecoration.DividerSizeProvider {

    final DividerItemDecoration.DecorationBuilder builder;
    final int size;

    FixedDividerSize(DividerItemDecoration.DecorationBuilder builder, int size) {
        this.builder = builder;
        this.size = size;
    }

    @Override
    public int getSize(int position, RecyclerView parent) {
        return size;
    }
}
