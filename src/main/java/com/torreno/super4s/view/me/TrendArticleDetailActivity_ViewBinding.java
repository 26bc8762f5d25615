/*
 * Binds TrendArticleDetailActivity's web view, progress bar and title from the root view and sets
 * them to null on unbind. Every lookup throws when an id is missing or has the wrong type.
 */
package com.torreno.super4s.view.me;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torreno.super4s.R;
import com.torreno.super4s.common.view.CTitle;
import com.tencent.smtt.sdk.WebView;

public class TrendArticleDetailActivity_ViewBinding<T extends TrendArticleDetailActivity> implements Unbinder {
    protected T target;

    public TrendArticleDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.wv_load, "field 'webView'", WebView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'progressBar'", ProgressBar.class);
        target.cTitle = Utils.findRequiredViewAsType(source, R.id.c_title, "field 'cTitle'", CTitle.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Each binding can be cleared once; calling unbind again throws because target is already
        // null.
        if (target == null)throw new IllegalStateException("Bindings already cleared.");


        target.webView = null;
        // ArticleWebChromeClient checks progressBar for null, so progress callbacks that arrive
        // after unbind are ignored and do not throw.
        target.progressBar = null;
        target.cTitle = null;

        this.target = null;
    }
}
