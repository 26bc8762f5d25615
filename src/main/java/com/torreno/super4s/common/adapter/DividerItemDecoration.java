/*
 * Draws a divider under each row of a RecyclerView except the last, with all settings taken from a
 * DecorationBuilder. The builder's validate must run before the constructor reads the builder.
 * Without a colour, validate loads the theme drawable the DRAWABLE style needs. The constructor
 * then picks one of two styles. COLOR uses a Paint plus a span provider for the width. DRAWABLE
 * wraps the loaded drawable in a provider. onDraw asks the subclass for each row's rectangle. It
 * then sets the drawable's bounds to that rectangle or strokes a line from its top-left to its
 * bottom-right corner.
 */
package com.torreno.super4s.common.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base of the list dividers. A subclass says where each divider goes (getDividerRect) and how
 * much room it takes; this class draws it, either as a line in the builder's colour or as the
 * theme's list divider drawable.
 */
public abstract class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * The constructor never picks PAINT, and onDraw handles any style other than DRAWABLE as a
     * line.
     */
    public enum DividerStyle {
        DRAWABLE, PAINT, COLOR
    }

    /**
     * Whether the divider below the item at the given position is drawn.
     */
    public interface DividerVisibilityProvider {
        boolean isVisible(int position, RecyclerView parent);
    }

    /**
     * Size of the divider in pixels at the given position.
     */
    public interface DividerSizeProvider {
        int getSize(int position, RecyclerView parent);
    }

    /**
     * Room in pixels the divider takes below the item at the given position.
     */
    public interface DividerSpanProvider {
        int getSpan(int position, RecyclerView parent);
    }

    /**
     * Drawable drawn as the divider at the given position.
     */
    public interface DividerDrawableProvider {
        Drawable getDrawable(int position, RecyclerView parent);
    }

    /**
     * Paint the divider line is drawn with at the given position.
     */
    public interface DividerPaintProvider {
        Paint getPaint(int position, RecyclerView parent);
    }

    /**
     * Set once by the constructor and read for every row in onDraw.
     */
    protected DividerStyle style;
    /**
     * Null unless a subclass sets it; when present, its paint is used as returned and no stroke
     * width is written into it.
     */
    protected DividerPaintProvider paintProvider;
    protected DividerSpanProvider spanProvider;
    protected DividerDrawableProvider drawableProvider;
    /**
     * One paint shared by every row; onDraw overwrites its stroke width before each line.
     */
    private Paint paint;

    /**
     * builder.colorSet is true only after setColor; otherwise builder.drawable holds what validate
     * loaded.
     */
    protected DividerItemDecoration(DecorationBuilder builder) {
        if (builder.colorSet) {
            // A colour gives a line as thick as the span, 2 pixels.
            style = DividerStyle.COLOR;
            paint = new Paint();
            paint.setColor(builder.color);
            spanProvider = new ConstantDividerSpan(this);
        } else {
            style = DividerStyle.DRAWABLE;
            drawableProvider = new FixedDividerDrawable(this, builder.drawable);
        }
    }

    /**
     * Gets the rectangle area to draw the divider below the child.
     */
    protected abstract Rect getDividerRect(int position, RecyclerView parent, View child);

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // With 5 items lastPosition is 4, so rows 0 to 3 get dividers; with no adapter it is -1,
        // every position fails the test below and nothing is drawn.
        int lastPosition = parent.getAdapter() == null ? -1 : parent.getAdapter().getItemCount() - 1;
        int childCount = parent.getChildCount();
        // Only attached children are visited, so rows outside the viewport cost nothing.
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // Adapter position rather than child index: after scrolling, child 0 may be item 12;
            // NO_POSITION marks a child no longer bound to the adapter.
            int position = parent.getChildAdapterPosition(child);
            // The last row has no divider below it, as it gets no offset for one.
            if (position == RecyclerView.NO_POSITION || position >= lastPosition) {
                continue;
            }
            Rect bounds = getDividerRect(position, parent, child);
            if (style == DividerStyle.DRAWABLE) {
                // The provider is asked per position, so one decoration can draw different
                // drawables per row.
                Drawable drawable = drawableProvider.getDrawable(position, parent);
                drawable.setBounds(bounds);
                drawable.draw(c);
            } else {
                Paint linePaint = paintProvider != null ? paintProvider.getPaint(position, parent) : paint;
                if (paintProvider == null) {
                    // The width is written before every line because the shared paint carries the
                    // previous row's width, and a span may differ by position.
                    linePaint.setStrokeWidth(spanProvider.getSpan(position, parent));
                }
                // Corner to corner, which is a straight horizontal or vertical line when the
                // rectangle has zero height or width.
                c.drawLine(bounds.left, bounds.top, bounds.right, bounds.bottom, linePaint);
            }
        }
    }

    /**
     * The self type T lets subclass builders chain setColor and still get their own builder type
     * back.
     */
    public static class DecorationBuilder<T extends DecorationBuilder> {
        protected Context context;
        private boolean colorSet;
        private int color;
        private Drawable drawable;

        public DecorationBuilder(Context context) {
            this.context = context;
        }

        /**
         * Draws the dividers as lines of this colour instead of the theme's list divider.
         */
        public T setColor(int color) {
            this.color = color;
            this.colorSet = true;
            return (T) this;
        }

        /**
         * Without a colour the theme's android:listDivider is drawn, so the theme must have one.
         */
        protected void validate() {
            if (!colorSet) {
                // Resolved against the theme of the context given to the builder.
                TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
                drawable = a.getDrawable(0);
                // Recycled right after the single read, as TypedArray requires.
                a.recycle();
                if (drawable == null) {
                    throw new IllegalStateException("No divider color set and the theme has no listDivider");
                }
            }
        }
    }
}
