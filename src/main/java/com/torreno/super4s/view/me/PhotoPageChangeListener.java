/*
 * Keeps PhotoDetailActivity's title and selected position in step with the pager, so the title
 * reads as a one-based "current/total" count.
 */
package com.torreno.super4s.view.me;

import android.support.v4.view.ViewPager;

class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {
    final PhotoDetailActivity activity;

    PhotoPageChangeListener(PhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // This runs on every scroll frame, with position being the leftmost visible page, so the
        // count updates during a drag. Page 0 of 5 shows "1/5".
        activity.cTitle.setCustomerTitle(String.format("%s/%s", String.valueOf(position+1), String.valueOf(PhotoDetailActivity.photoList.size())));
    }


    @Override
    public void onPageSelected(int position) {
        // Stores the settled page in the activity's position field.
        activity.setSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
