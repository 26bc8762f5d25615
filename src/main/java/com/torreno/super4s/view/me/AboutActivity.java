/*
 * Shows the app's version screen. It binds the title bar and version text through ButterKnife,
 * styles the title from the title view's own colours, and shows the version name with a leading
 * "v". Its two rows each open a web page in TrendArticleDetailActivity through the agreement and
 * policy listeners.
 */
package com.torreno.super4s.view.me;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torreno.super4s.R;
import com.torreno.super4s.base.BaseActivity;
import com.torreno.super4s.common.view.CTitle;
import com.torreno.super4s.util.StringUtil;

public class AboutActivity extends BaseActivity{
    @BindView(R.id.c_title)
    CTitle cTitle;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Must run after setContentView and before cTitle or tvVersion are used, since both stay
        // null until bound.
        ButterKnife.bind(this);
        setStatusBarColor(R.color.colorTxtBlack);
        cTitle.setTitleBgColor(cTitle.bgColor);
        cTitle.setCTitleTxtColor(cTitle.textColor);
        cTitle.setCustomerTitle("当前版本");
        tvVersion.setText("v" + StringUtil.getVersionName(this));

        findViewById(R.id.rl_user_agreement).setOnClickListener(new UserAgreementClickListener(this));
        findViewById(R.id.rl_privacy_policy).setOnClickListener(new PrivacyPolicyClickListener(this));
    }
}
