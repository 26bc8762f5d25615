package com.handmark.pulltorefresh.library.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.R;

/**
 * Pull indicator that turns the image in step with pull progress, and spins it continuously once
 * e() is called.
 */
public class h extends g
{
    private final Matrix imageMatrix;
    private final Animation spinAnimation;
    private float pivotX;
    private float pivotY;
    private final boolean rotateWhilePulling;

    public h(Context context, PullToRefreshBase.b_2 mode, PullToRefreshBase.h onRefreshListener, TypedArray attrs)
    {
        super(context, mode, onRefreshListener, attrs);
        // When rotateWhilePulling is true (the default) the image turns during the whole pull; when
        // false it holds still for the first half and then turns.
        rotateWhilePulling = attrs.getBoolean(R.styleable.PullToRefresh_ptrRotateDrawableWhilePulling, true);
        // The MATRIX scale type is what lets the rotation matrix set in b() take effect.
        c.setScaleType(ImageView.ScaleType.MATRIX);
        imageMatrix = new Matrix();
        c.setImageMatrix(imageMatrix);
        // Two full turns per cycle around the view's centre, 1200 ms each, repeated with no end
        // until cleared.
        spinAnimation = new RotateAnimation(0.0F, 720.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        spinAnimation.setInterpolator(a);
        spinAnimation.setDuration(1200L);
        spinAnimation.setRepeatCount(Animation.INFINITE);
        spinAnimation.setRepeatMode(Animation.RESTART);
    }

    @Override
    protected void c()
    {
    }

    @Override
    protected int getDefaultDrawableResId()
    {
        return R.drawable.default_ptr_rotate;
    }

    @Override
    protected void i()
    {
        c.clearAnimation();
        k();
    }

    private void k()
    {
        if (imageMatrix != null)
        {
            imageMatrix.reset();
            c.setImageMatrix(imageMatrix);
        }
    }

    @Override
    protected void b(float scale){
        float angle;
        // Example with rotateWhilePulling: scale=0.5 gives 45°, scale=1 gives 90°. Without it: scale
        // up to 0.5 gives 0°, scale=0.75 gives 90°, and scale at 1 or more is capped at 180°.
        if (rotateWhilePulling)
            angle = 90F * scale;
        else
            angle = Math.max(0.0F, Math.min(180F, 360F * scale - 180F));
        // Pivot (pivotX, pivotY) is the drawable centre from a(Drawable); until a drawable is set
        // both are 0.
        imageMatrix.setRotate(angle, pivotX, pivotY);
        c.setImageMatrix(imageMatrix);
    }

    @Override
    protected void g()
    {
    }

    @Override
    protected void e(){
        c.startAnimation(spinAnimation);
    }

    @Override
    public void a(Drawable drawable)
    {
        if (drawable != null)
        {
            // Example: an intrinsic width of 48 gives pivotX=24; 49 gives 24.5, which rounds to 25.
            pivotX = Math.round((float) drawable.getIntrinsicWidth() / 2.0F);
            pivotY = Math.round((float) drawable.getIntrinsicHeight() / 2.0F);
        }
    }


}
