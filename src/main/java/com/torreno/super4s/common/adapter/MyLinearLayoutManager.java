/*
 * Vertical linear layout manager with one extra query, getFirstPosition, which skips a first row
 * whose top has been scrolled above the top padding.
 */
package com.torreno.super4s.common.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

/**
 * Vertical list manager for lists whose rows can be taller than the list itself, where no row
 * is ever completely visible.
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * The position of the first row whose top edge is in view, so 0 means the list is at its top
     * even when row 0 is taller than the list. -1 while nothing is laid out.
     */
    public int getFirstPosition() {
        int position = findFirstVisibleItemPosition();
        View first = findViewByPosition(position);
        // Example: row 3 is first visible but its top sits 20 pixels above the padding, so 4 is
        // returned; with nothing laid out the view is null and the position comes back unchanged.
        if (first != null && getDecoratedTop(first) < getPaddingTop()) {
            return position + 1;
        }
        return position;
    }
}
