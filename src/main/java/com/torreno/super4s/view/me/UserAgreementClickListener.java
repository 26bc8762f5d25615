/*
 * Opens the user agreement page in TrendArticleDetailActivity. It passes the page address and a
 * title under that activity's URL and TITLE keys.
 */
package com.torreno.super4s.view.me;

import android.content.Intent;
import android.view.View;

class UserAgreementClickListener implements View.OnClickListener {
    final AboutActivity activity;

    UserAgreementClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, TrendArticleDetailActivity.class);
        intent.putExtra(TrendArticleDetailActivity.URL, "http://cdn.vendor.example/app/user_agreement.html");
        intent.putExtra(TrendArticleDetailActivity.TITLE, "用户协议");
        activity.startActivity(intent);
    }
}
