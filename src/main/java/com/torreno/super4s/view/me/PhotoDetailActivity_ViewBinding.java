/*
 * Fills PhotoDetailActivity's pager and title fields from the root view, and sets them back to
 * null on unbind. A lookup throws when an id is missing or the view type does not match.
 */
package com.torreno.super4s.view.me;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torreno.super4s.R;
import com.torreno.super4s.common.view.CTitle;

public class PhotoDetailActivity_ViewBinding<T extends PhotoDetailActivity> implements Unbinder {
    protected T target;

    public PhotoDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.cTitle = Utils.findRequiredViewAsType(source, R.id.c_title, "field 'cTitle'", CTitle.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // unbind may be called once only; the second call finds target null and throws
        // IllegalStateException.
        if (target == null)throw new IllegalStateException("Bindings already cleared.");


        target.mViewPager = null;
        target.cTitle = null;

        this.target = null;
    }
}
