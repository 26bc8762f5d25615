/*
 * Shows a web page whose address and title come from the intent under the URL and TITLE keys. It
 * sets the title bar, configures the web view settings, and loads the page. ArticleWebViewClient
 * and ArticleWebChromeClient are attached for navigation and progress. Back steps through the web
 * view's history before it closes the screen.
 */
package com.torreno.super4s.view.me;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torreno.super4s.R;
import com.torreno.super4s.base.BaseActivity;
import com.torreno.super4s.common.view.CTitle;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class TrendArticleDetailActivity extends BaseActivity {
    /**
     * Filled from the intent in onCreate; the static key names are what callers use to put the
     * extras.
     */
    public String url;
    public static String URL = "url";
    public String title;
    public static String TITLE = "title";

    @BindView(R.id.wv_load)
    WebView webView;
    @BindView(R.id.pb_progress)
    ProgressBar progressBar;
    @BindView(R.id.c_title)
    CTitle cTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_web_view);

       ButterKnife.bind(this);
       setStatusBarColor(R.color.colorTxtBlack);
       // A missing extra gives null, so the title bar gets null as its text.
       title = this.getIntent().getStringExtra(TITLE);
       showStatusBar = true;
       cTitle.setTitleBgColor(cTitle.bgColor);
       cTitle.setCTitleTxtColor(cTitle.textColor);
       cTitle.setCustomerTitle(title);
       url = this.getIntent().getStringExtra(URL);

       WebSettings webSettings = webView.getSettings();
       webSettings.setJavaScriptEnabled(true);
       webSettings.setTextZoom(100);
       webView.getSettings().setBlockNetworkImage(false);
       webSettings.setDomStorageEnabled(true);
       webSettings.setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认值 true
       webSettings.setBuiltInZoomControls(true); // 设置内置的缩放控件。若为false，则该WebView不可缩放
       webSettings.setSupportZoom(true); // 设置是否支持缩放
       webSettings.setDisplayZoomControls(true); // 显示原生的缩放控件
       webSettings.setAllowFileAccess(true); //设置可以访问文件
       webSettings.setDatabaseEnabled(true);
       webSettings.setGeolocationEnabled(true);
       webSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放。大视图模式
       webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//设置WebView布局方式，自适应屏解决被缩放问题
       webSettings.setLoadWithOverviewMode(true);//设置WebView是否使用预览模式加载界面。WebView 加载的页面自适应手机屏幕
       webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

       // File access from file URLs is turned off on API 16 and later, where the setting exists.
       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
           webSettings.setAllowFileAccessFromFileURLs(false);
       }

       // Universal access from file URLs is likewise off from API 17, where this setting was
       // added.
       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
           webSettings.setAllowUniversalAccessFromFileURLs(false);
       }

       webView.getSettings().setJavaScriptEnabled(true);
       webView.getSettings().setBlockNetworkImage(false);
       if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
           // 1: never allow plain-HTTP content inside a secure page
           webView.getSettings().setMixedContentMode(1);
       }
       // Clears the cache before loading, so the first load of this screen cannot be served from
       // stale cached content.
       webView.clearCache(true);

       // This overrides the earlier LOAD_NO_CACHE, so LOAD_CACHE_ELSE_NETWORK is the cache mode in
       // force for the load below.
       webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

       webView.setWebViewClient(new ArticleWebViewClient(this));
       webView.loadUrl(url);

       webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
       webView.setWebViewClient(new ArticleWebViewClient(this));
       // Progress updates reach the progress bar only after this chrome client is set.
       webView.setWebChromeClient(new ArticleWebChromeClient(this));

        
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous page while the web view has history. Only when there is none
        // does the activity get the key and close.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {  //表示按返回键
            webView.goBack();   //后退
            return true;    //已处理
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
