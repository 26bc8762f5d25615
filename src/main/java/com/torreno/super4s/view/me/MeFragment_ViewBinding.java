/*
 * Binds MeFragment's views from its root view and routes four clickable views to clickItemView
 * through separate debounced listeners. It keeps its own references to those views so that unbind
 * can detach the listeners as well as null the fragment's fields. Every lookup throws if an id is
 * missing or has the wrong type.
 */
package com.torreno.super4s.view.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torreno.super4s.R;

public class MeFragment_ViewBinding<T extends MeFragment> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can clear the listeners; the fragment itself never sees these
     * references.
     */
    private View logoView;
    private View setPwdView;
    private View checkUpdateView;
    private View aboutView;

    public MeFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.ivHeadBg = Utils.findRequiredViewAsType(source, R.id.iv_head_bg, "field 'ivHeadBg'", ImageView.class);
        // The logo view is both a bound field and a click source, so it is looked up once and then
        // cast, rather than found twice.
        View logo = Utils.findRequiredView(source, R.id.tv_logo, "field 'tvLogo' and method 'clickItemView'");
        target.tvLogo = Utils.castView(logo, R.id.tv_logo, "field 'tvLogo'", TextView.class);
        logoView = logo;
        // The listener gets both this binding and the fragment, and it calls the fragment's
        // clickItemView when clicked.
        logo.setOnClickListener(new LogoutViewClickListener(this, target));
        target.tvShopBrand = Utils.findRequiredViewAsType(source, R.id.tv_shop_brand, "field 'tvShopBrand'", TextView.class);
        target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
        // These rows are click sources only and are not assigned to any fragment field.
        View setPwd = Utils.findRequiredView(source, R.id.rl_set_pwd, "method 'clickItemView'");
        setPwdView = setPwd;
        setPwd.setOnClickListener(new SetPwdClickListener(this, target));
        View checkUpdate = Utils.findRequiredView(source, R.id.rl_set_check, "method 'clickItemView'");
        checkUpdateView = checkUpdate;
        checkUpdate.setOnClickListener(new CheckUpdateClickListener(this, target));
        View about = Utils.findRequiredView(source, R.id.rl_set_about, "method 'clickItemView'");
        aboutView = about;
        about.setOnClickListener(new AboutClickListener(this, target));
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws because target was set to null by the first.
        if (target == null)throw new IllegalStateException("Bindings already cleared.");


        target.ivHeadBg = null;
        target.tvLogo = null;
        target.tvShopBrand = null;
        target.tvUsername = null;
        // Removing the listeners releases the listener objects, which hold this binding and the
        // fragment, from views that may outlive the binding.
        logoView.setOnClickListener(null);
        logoView = null;
        setPwdView.setOnClickListener(null);
        setPwdView = null;
        checkUpdateView.setOnClickListener(null);
        checkUpdateView = null;
        aboutView.setOnClickListener(null);
        aboutView = null;

        this.target = null;
    }
}
