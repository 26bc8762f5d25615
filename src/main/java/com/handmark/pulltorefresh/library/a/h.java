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
    private final Matrix n;
    private final Animation m;
    private float o;
    private float p;
    private final boolean q;

    public h(Context context, PullToRefreshBase.b_2 mode, PullToRefreshBase.h onRefreshListener, TypedArray attrs)
    {
        super(context, mode, onRefreshListener, attrs);
        // When q is true (the default) the image turns during the whole pull; when false it holds
        // still for the first half and then turns.
        q = attrs.getBoolean(R.styleable.PullToRefresh_ptrRotateDrawableWhilePulling, true);
        // The MATRIX scale type is what lets the rotation matrix set in b() take effect.
        c.setScaleType(ImageView.ScaleType.MATRIX);
        n = new Matrix();
        c.setImageMatrix(n);
        // Two full turns per cycle around the view's centre, 1200 ms each, repeated with no end
        // until cleared.
        m = new RotateAnimation(0.0F, 720.0F, Animation.RELATIVE_TO_SELF, 0.5F, 1, 0.5F);
        m.setInterpolator(a);
        m.setDuration(1200L);
        m.setRepeatCount(-1);
        m.setRepeatMode(Animation.RESTART);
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
        if (n != null)
        {
            n.reset();
            c.setImageMatrix(n);
        }
    }

    @Override
    protected void b(float f){
        float f1;
        // Example with q: f=0.5 gives 45°, f=1 gives 90°. Without q: f up to 0.5 gives 0°, f=0.75
        // gives 90°, and f at 1 or more is capped at 180°.
        if (q)
            f1 = 90F * f;
        else
            f1 = Math.max(0.0F, Math.min(180F, 360F * f - 180F));
        // Pivot (o, p) is the drawable centre from a(Drawable); until a drawable is set both are
        // 0.
        n.setRotate(f1, o, p);
        c.setImageMatrix(n);
    }

    @Override
    protected void g()
    {
    }

    @Override
    protected void e(){
        c.startAnimation(m);
    }

    @Override
    public void a(Drawable drawable)
    {
        if (drawable != null)
        {
            // Example: an intrinsic width of 48 gives o=24; 49 gives 24.5, which rounds to 25.
            o = Math.round((float) drawable.getIntrinsicWidth() / 2.0F);
            p = Math.round((float) drawable.getIntrinsicHeight() / 2.0F);
        }
    }


}
