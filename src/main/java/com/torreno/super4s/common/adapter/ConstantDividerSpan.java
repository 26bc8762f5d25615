/*
 * Supplies a divider span of 2 for every position, ignoring position and parent;
 * ConfigurableDividerDecoration uses it as the divider size when no paint provider is set.
 */
package com.torreno.super4s.common.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * A {@link DividerItemDecoration.DividerSpanProvider} that returns fixed span size.
 */
class ConstantDividerSpan implements DividerItemDecoration.DividerSpanProvider {

    final DividerItemDecoration decoration;

    ConstantDividerSpan(DividerItemDecoration decoration) {
        this.decoration = decoration;
    }

    @Override
    public int getSpan(int position, RecyclerView parent) {
        return 2;
    }
}
