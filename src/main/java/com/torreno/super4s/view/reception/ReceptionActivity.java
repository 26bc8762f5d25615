/*
 * Sets up the reception list screen: it fills in the layout, binds the title bar with ButterKnife,
 * sets a fixed title text and the status bar color, and then places a ReceptionFragment into
 * fragment_container.
 */
package com.torreno.super4s.view.reception;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torreno.super4s.R;
import com.torreno.super4s.base.BaseActivity;
import com.torreno.super4s.common.view.CTitle;

public class ReceptionActivity extends BaseActivity {

    public static String TITLE = "title";

    @BindView(R.id.c_title)
    CTitle cTitle;

    private ReceptionFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reception);
        ButterKnife.bind(this);
        cTitle.setCustomerTitle("我的接待");
        setStatusBarColor(R.color.colorTxtBlack);
        // The title background takes the title's text color and the text takes its background
        // color, which swaps the title's normal color scheme.
        cTitle.setTitleBgColor(cTitle.textColor);
        cTitle.setCTitleTxtColor(cTitle.bgColor);
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            fragment = new ReceptionFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }
}
