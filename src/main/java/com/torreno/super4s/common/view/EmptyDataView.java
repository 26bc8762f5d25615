/*
 * An image view that shows a fixed mipmap image at 80 by 80 dp, using RelativeLayout params. Each
 * constructor calls initView, and only the Activity constructor fills the activity field.
 */
package com.torreno.super4s.common.view;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.torreno.super4s.R;
import com.torreno.super4s.util.DensityUtil;

public class EmptyDataView extends AppCompatImageView {
    private Activity activity;

    public EmptyDataView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public EmptyDataView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView();
    }

    public EmptyDataView(Activity activity) {
        super(activity);
        this.activity = activity;
        initView();
    }

    public void initView() {

        setImageResource(R.mipmap.wushuju);
        setLayoutParams(new RelativeLayout.LayoutParams(DensityUtil.dp2px(80.0f), DensityUtil.dp2px(80.0f)));
    }
}
