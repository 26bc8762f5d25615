package com.handmark.pulltorefresh.library.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Stand-in for the pull-to-refresh library's loading indicator base (not served as a jar): a
 * frame holding the indicator image, which shows the subclass's default drawable.
 */
public abstract class g extends FrameLayout {

    protected static final Interpolator a = new LinearInterpolator();
    protected final ImageView c;

    public g(Context context, PullToRefreshBase.b_2 mode, PullToRefreshBase.h orientation, TypedArray attrs) {
        super(context);
        c = new ImageView(context);
        addView(c, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        Drawable drawable = context.getResources().getDrawable(getDefaultDrawableResId());
        c.setImageDrawable(drawable);
        a(drawable);
    }

    protected abstract int getDefaultDrawableResId();

    protected abstract void a(Drawable drawable);

    protected abstract void b(float scale);

    protected abstract void c();

    protected abstract void e();

    protected abstract void g();

    protected abstract void i();
}
