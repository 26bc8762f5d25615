/*
 * Opens the privacy policy page in TrendArticleDetailActivity. It passes the page address and a
 * title under that activity's URL and TITLE keys.
 */
package com.torreno.super4s.view.me;

import android.content.Intent;
import android.view.View;

class PrivacyPolicyClickListener implements View.OnClickListener {
    final AboutActivity activity;

    PrivacyPolicyClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, TrendArticleDetailActivity.class);
        intent.putExtra(TrendArticleDetailActivity.URL, "http://cdn.vendor.example/app/privacy_policy.html");
        intent.putExtra(TrendArticleDetailActivity.TITLE, "隐私政策");
        activity.startActivity(intent);
    }
}
