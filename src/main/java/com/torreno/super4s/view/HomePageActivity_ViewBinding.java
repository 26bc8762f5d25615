/*
 * Binds and releases HomePageActivity's three view fields: the constructor finds each one by ID in
 * the source view and casts it, and unbind sets them back to null.
 */
package com.torreno.super4s.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torreno.super4s.R;
import com.torreno.super4s.common.view.InitViewPager;

public class HomePageActivity_ViewBinding<T extends HomePageActivity> implements Unbinder {
    protected T target;

    public HomePageActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the ID is missing or of another type, so the
        // layout must contain all three views.
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        target.vpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vpMain'", InitViewPager.class);
        target.rlHomePage = Utils.findRequiredViewAsType(source, R.id.rl_home_page, "field 'rlHomePage'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.llBottom = null;
        target.vpMain = null;
        target.rlHomePage = null;

        this.target = null;
    }
}
