/*
 * Visibility provider that reports the divider as hidden at every position, whatever the position
 * and parent; the builder it is given is only stored.
 */
package com.torreno.super4s.common.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * A {@link DividerItemDecoration.DividerVisibilityProvider} that sets divider always invisible.
 */
class NoDividerVisibility implements DividerItemDecoration.DividerVisibilityProvider {
    final DividerItemDecoration.DecorationBuilder builder;

    NoDividerVisibility(DividerItemDecoration.DecorationBuilder builder) {
        this.builder = builder;
    }

    @Override
    public boolean isVisible(int position, RecyclerView parent) {
        return false;
    }
}
