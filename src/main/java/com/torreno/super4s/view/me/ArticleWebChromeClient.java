/*
 * Drives TrendArticleDetailActivity's progress bar from the web view's load progress. It hides the
 * bar when progress reaches 100 and otherwise updates the bar's value.
 */
package com.torreno.super4s.view.me;

import android.view.View;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

class ArticleWebChromeClient extends WebChromeClient {
    final TrendArticleDetailActivity activity;

    ArticleWebChromeClient(TrendArticleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
        if (newProgress == 100) {
            if (activity.progressBar != null) {
                activity.progressBar.setVisibility(View.GONE);
            }
        } else {
            if (activity.progressBar != null) {
                activity.progressBar.setProgress(newProgress);
                // Once the bar is hidden at 100, it shows again only when a later load passes 20.
                // For example, progress 10 updates the value but leaves the bar hidden, and 35
                // makes it visible.
                if (activity.progressBar.getVisibility() == View.GONE && newProgress > 20) {
                    activity.progressBar.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
