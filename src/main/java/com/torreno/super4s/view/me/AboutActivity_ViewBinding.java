/*
 * Fills AboutActivity's title and version fields from the given root view, and sets them back to
 * null on unbind. Each lookup throws if the id is missing or the view has another type.
 */
package com.torreno.super4s.view.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torreno.super4s.R;
import com.torreno.super4s.common.view.CTitle;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
    protected T target;

    public AboutActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.cTitle = Utils.findRequiredViewAsType(source, R.id.c_title, "field 'cTitle'", CTitle.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so each binding object can be
        // cleared only once.
        if (target == null)throw new IllegalStateException("Bindings already cleared.");


        target.cTitle = null;
        target.tvVersion = null;

        this.target = null;
    }
}
