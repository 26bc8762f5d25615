package com.torreno.super4s.common.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A {@link DividerItemDecoration} that draws a divider below each item except the last one,
 * with configurable left and right margins.
 *
 * <p>Margin (offset) is the padding of item in pixels for the left and right edge.
 * E.g. width=500, leftMargin=0, rightMargin=50 means the divider will have the length
 * of width-leftMargin-rightMargin, which is 500-50=450.
 */
public class ConfigurableDividerDecoration extends DividerItemDecoration {

    /**
     * Provides margin (offset) - padding in pixels for the left and right edge.
     * E.g. width=500, leftMargin=0, rightMargin=50 means the divider will have the length
     * of width-leftMargin-rightMargin, which is 500-50=450.
     */
    public interface DividerMarginProvider {
        /**
         * Returns right margin of item in pixels
         * @param position item list position
         * @param parent parent recycler view
         * @return right margin
         */
        int getRightMargin(int position, RecyclerView parent);

        /**
         * Returns left margin of item in pixels
         * @param position item list position
         * @param parent parent recycler view
         * @return left margin
         */
        int getLeftMargin(int position, RecyclerView parent);
    }

    /**
     * Builder for {@link ConfigurableDividerDecoration}.
     */
    public static class Builder extends DividerItemDecoration.DecorationBuilder<Builder> {
        private DividerMarginProvider marginProvider;
        public Builder(Context context) {
            super(context);

            // Zero margins are the default, so build() works without any call to setMargins.
            marginProvider = new ZeroDividerMargin(this);
        }

        /**
         * Set the divider margin (offset) in pixels from both sides.
         * In other words it just calls {@link #setMargins(int, int)} method with the same value
         * for both sides.
         *
         * @param margin the divider margin in pixels for both sides.
         * @return the builder
         */
        public Builder setUniformMargin(int margin) {
            setMargins(margin, margin);
            return this;
        }

        /**
         * Set the divider margins (offsets) for left and right sides.
         *
         * @param leftMargin the divider margin in pixels from left side.
         * @param rightMargin the divider margin in pixels frome right side.
         * @return the builder
         */
        public Builder setMargins(int leftMargin, int rightMargin) {
            // This replaces any margin provider set earlier, so the last call wins.
            setMarginProvider(new FixedDividerMargin(this, leftMargin, rightMargin));
            return this;
        }

        /**
         * Creates the {@link ConfigurableDividerDecoration} instance with given parameters
         * from this builder class.
         *
         * @return a new instance of {@link ConfigurableDividerDecoration}
         */
        public ConfigurableDividerDecoration build() {
            // The base builder's checks run before the decoration is created.
            validate();
            return new ConfigurableDividerDecoration(this);
        }

        /**
         * Sets the margin provider.
         *
         * @param provider the margin provider
         */
        public Builder setMarginProvider(DividerMarginProvider provider) {
            this.marginProvider = provider;
            return this;
        }
    }

    private DividerMarginProvider marginProvider;

    protected ConfigurableDividerDecoration(Builder builder) {
        super(builder);

        marginProvider = builder.marginProvider;
    }

    /**
     * Get the rectangle area to draw the divider.
     *
     * @param position item list position
     * @param parent current parent recycler view
     * @param child child view to be measured

     * @return the rectangle area of {@link Rect} to draw the divider
     */
    @Override
    protected Rect getDividerRect(int position, RecyclerView parent, View child) {
        final Rect bounds = new Rect(0, 0, 0, 0);
        // Adding the child's translation keeps the divider with a child that is moving or
        // animating.
        int translationX = (int) ViewCompat.getTranslationX(child);
        int translationY = (int) ViewCompat.getTranslationY(child);

        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        // With parent width 500, padding 10 on each side, margins 20 and 30 and no translation,
        // left is 30 and right is 460.
        bounds.left = parent.getPaddingLeft() + marginProvider.getLeftMargin(position, parent) + translationX;
        bounds.right = parent.getWidth() - parent.getPaddingRight() - marginProvider.getRightMargin(position, parent) + translationX;
        int size = getDividerSize(position, parent); // dynamic divider size
        // The drawable style fills a rect that is size pixels tall below the child. Other styles
        // get a zero-height line in the middle of the gap; size 4 puts it 2 pixels below.
        if (style == DividerStyle.DRAWABLE) {
            bounds.top = child.getBottom() + params.bottomMargin + translationY;
            bounds.bottom = bounds.top + size;
        } else {
            bounds.top = child.getBottom() + params.bottomMargin + size /2 + translationY;
            bounds.bottom = bounds.top;
        }

        return bounds;
    }

    /**
     * Retrieve any offsets for the given item. The bottom of {@code outRect} is set to the
     * divider size; the last item gets no offset.
     *
     * @param outRect the {@link Rect} to hold result
     * @param position current item position
     * @param parent current recycler view
     */
    @Override
    public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
        // The count comes from the layout manager, so it includes any header or footer rows. The
        // last row gets no bottom gap.
        int dataSize = parent.getLayoutManager().getItemCount();
        if ((dataSize-1) == position) {
            return;
        }

        // Only a bottom offset is set, and the size is looked up again for each position.
        outRect.set(0, 0, 0, getDividerSize(position, parent)); // dynamic divider size
    }

    /**
     * Gets the divider item size.
     *
     * @param position item list position
     * @param parent parent recycler view
     * @return divider size at the given position
     */
    private int getDividerSize(int position, RecyclerView parent) {
        int size = 0;

        // Priority order is paint, then span, then drawable. The stroke width is truncated, so 1.5
        // gives 1. If none of the three is set, an exception is thrown.
        if (paintProvider != null) {
            size = (int) paintProvider.getPaint(position, parent).getStrokeWidth();
        } else if (spanProvider != null) {
            size = spanProvider.getSpan(position, parent);
        } else if (drawableProvider != null) {
            size = drawableProvider.getDrawable(position, parent).getIntrinsicHeight();
        } else {
            throw new RuntimeException("failed to get size");
        }

        return size;
    }
}
