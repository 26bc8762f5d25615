/*
 * Web view client for the article page. Its page-finished hook only calls the SDK base method, so
 * page loading follows the library's default handling.
 */
package com.torreno.super4s.view.me;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

class ArticleWebViewClient extends WebViewClient {
    final TrendArticleDetailActivity activity;

    ArticleWebViewClient(TrendArticleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        super.onPageFinished(webView, s);
    }
}
