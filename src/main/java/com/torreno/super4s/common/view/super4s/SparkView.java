/*
 * Rebuilds its paths whenever the adapter, fill type or size changes, then draws them in onDraw in
 * a fixed order: fill, base line, then line. populatePath reads every value twice, first to find
 * the range and then to place the points. The points are spread evenly across the content area,
 * inset by half the stroke width. The fill path copies the line and closes along a horizontal edge
 * chosen by the fill type. setAnimationPath replaces only the line being drawn, while the fill and
 * base line still show the whole series.
 */
package com.torreno.super4s.common.view.super4s;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.torreno.super4s.R;
import com.torreno.super4s.util.DensityUtil;

/**
 * A small line chart without axes: the values of its ValueAdapter, in index order, stretched over
 * the view's content area from the lowest value at the bottom to the highest at the top.
 * Fill types: 0 none, 1 up to the top edge, 2 down to the bottom edge, 3 toward the zero level
 * (the bottom or top edge when zero lies below or above the series). When zero lies inside the
 * series' range a base line is drawn there.
 */
public class SparkView extends View {
    /**
     * Values for setFillType; any other number behaves as FILL_NONE.
     */
    private static final int FILL_NONE = 0, FILL_UP = 1, FILL_DOWN = 2, FILL_TOWARD_ZERO = 3;

    private ValueAdapter adapter;
    private int fillType = FILL_NONE;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint baseLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Path sparkPath = new Path();//整条折线
    private final Path fillPath = new Path();//填充区域
    private Path renderPath = sparkPath;//正在绘制的折线，动画时是折线的一段
    private float baseLineY = -1;//零值所在的y，不在范围内时为-1

    public SparkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Line and fill share the primary colour; the fill is drawn at alpha 0x33 of 0xFF, about a
        // fifth opaque.
        int lineColor = ContextCompat.getColor(context, R.color.colorPrimary);
        linePaint.setStyle(Paint.Style.STROKE);
        // This width also sets the inset populatePath keeps at every edge, so changing it moves
        // all the points.
        linePaint.setStrokeWidth(DensityUtil.dp(1.5f));
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setColor(lineColor);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(lineColor);
        fillPaint.setAlpha(0x33);
        baseLinePaint.setStyle(Paint.Style.STROKE);
        baseLinePaint.setStrokeWidth(DensityUtil.dp(1));
        baseLinePaint.setColor(ContextCompat.getColor(context, R.color.colorLine));
    }

    public void setAdapter(ValueAdapter adapter) {
        this.adapter = adapter;
        // Rebuilt at once; before the first layout the width is 0, so the paths stay empty until
        // onSizeChanged.
        populatePath();
    }

    public void setFillType(int fillType) {
        this.fillType = fillType;
        // This rebuild also drops any animation path given earlier.
        populatePath();
    }

    public void setBaseLineColor(int color) {
        baseLinePaint.setColor(color);
        invalidate();
    }

    /**
     * A copy of the whole line, so an animation may cut it into segments.
     */
    public Path getSparkLinePath() {
        return new Path(sparkPath);
    }

    /**
     * Draws this path instead of the whole line until the data or the size changes.
     */
    public void setAnimationPath(Path animationPath) {
        renderPath = animationPath;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The x spacing and y scale depend on width and height, so every size change rebuilds both
        // paths.
        populatePath();
    }

    private void populatePath() {
        // Everything is cleared first, so each early return below leaves empty paths, which onDraw
        // then draws as nothing.
        sparkPath.reset();
        fillPath.reset();
        renderPath = sparkPath;
        baseLineY = -1;
        int count = adapter == null ? 0 : adapter.getCount();
        // Half the stroke is kept free on each side so the line is not clipped at the edges.
        float inset = linePaint.getStrokeWidth() / 2;
        float left = getPaddingLeft() + inset;
        float top = getPaddingTop() + inset;
        float right = getWidth() - getPaddingRight() - inset;
        float bottom = getHeight() - getPaddingBottom() - inset;
        // No values, or no width or height left after padding and inset, leaves the view blank.
        if (count == 0 || right <= left || bottom <= top) {
            invalidate();
            return;
        }

        float min = adapter.getFloatValue(0);
        float max = min;
        for (int i = 1; i < count; i++) {
            float value = adapter.getFloatValue(i);
            min = Math.min(min, value);
            max = Math.max(max, value);
        }
        // A flat series is drawn across the middle.
        if (max == min) {
            // A flat series would divide by zero below; values all 5 become the range 4 to 6, and
            // 5 maps to the middle height.
            max += 1;
            min -= 1;
        }
        // With one value the step is 0, so nothing is divided by zero; 5 values over 200 pixels
        // are 50 pixels apart.
        float xStep = count > 1 ? (right - left) / (count - 1) : 0;
        // Example: values 2 to 10 over 160 pixels give 20 pixels per unit, so a value of 6 lands
        // 80 pixels above bottom.
        float yScale = (bottom - top) / (max - min);

        // x outlives the loop and ends at the last point, where the fill path turns toward its
        // edge.
        float x = left;
        for (int i = 0; i < count; i++) {
            x = left + i * xStep;
            float y = bottom - (adapter.getFloatValue(i) - min) * yScale;
            if (i == 0) {
                sparkPath.moveTo(x, y);
            } else {
                sparkPath.lineTo(x, y);
            }
        }
        // A single point is shown as a level line over the whole width.
        if (count == 1) {
            x = right;
            // Single point: the line runs from left to right at one height, and x is set to right
            // so the fill closes at the line's end.
            sparkPath.rLineTo(right - left, 0);
        }

        // bottom + min * yScale is where 0 would map, clamped to the content area. Example: min -2
        // at 20 pixels per unit puts zero 40 pixels above bottom; an all-positive series clamps to
        // bottom, an all-negative one to top.
        float zeroY = Math.max(top, Math.min(bottom, bottom + min * yScale));
        // Strict tests: a series whose minimum or maximum is exactly 0 gets no base line, while a
        // flat series of zeros, widened to -1 to 1, gets one through its middle.
        if (min < 0 && max > 0) {
            baseLineY = zeroY;
        }

        float fillEdge;
        switch (fillType) {
            case FILL_UP:
                fillEdge = top;
                break;
            case FILL_DOWN:
                fillEdge = bottom;
                break;
            case FILL_TOWARD_ZERO:
                fillEdge = zeroY;
                break;
            // FILL_NONE and unknown types leave fillPath empty, which onDraw skips.
            default:
                invalidate();
                return;
        }
        // From the last point the fill runs straight to the edge, back along it to the left, and
        // closes to the first point.
        fillPath.set(sparkPath);
        fillPath.lineTo(x, fillEdge);
        fillPath.lineTo(left, fillEdge);
        fillPath.close();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The fill goes first so the line is drawn over it.
        if (!fillPath.isEmpty()) {
            canvas.drawPath(fillPath, fillPaint);
        }
        // Any valid y is at least the top padding plus the inset, so the -1 sentinel is the only
        // value this test rejects; the base line spans the padded width, not the inset one.
        if (baseLineY >= 0) {
            canvas.drawLine(getPaddingLeft(), baseLineY, getWidth() - getPaddingRight(), baseLineY, baseLinePaint);
        }
        // Either the whole line or the segment given to setAnimationPath.
        canvas.drawPath(renderPath, linePaint);
    }
}
