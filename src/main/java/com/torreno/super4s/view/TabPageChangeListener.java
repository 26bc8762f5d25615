/*
 * Bridges ViewPager page changes to HomePageActivity. Only onPageSelected acts, passing the new
 * position to setCurrentTab; scroll progress and scroll state changes are ignored.
 */
package com.torreno.super4s.view;

import android.support.v4.view.ViewPager;

/**
 * Keeps HomePageActivity.currentTab on the page the pager shows. The bottom bar is repainted by
 * selectTab, so only the selection is passed on.
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final HomePageActivity activity;

    TabPageChangeListener(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.setCurrentTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
