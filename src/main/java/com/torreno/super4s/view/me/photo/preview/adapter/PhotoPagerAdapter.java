/*
 * Feeds a ViewPager of images. Each page is a new ImageView that fills the container, is added to
 * it, and is loaded by ImageLoader from the URL at its position, with
 * R.mipmap.icon_user_default_bg passed as the placeholder. destroyItem removes that same view. The
 * view itself is the page key, and isViewFromObject checks it by identity.
 */
package com.torreno.super4s.view.me.photo.preview.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torreno.super4s.R;
import com.torreno.super4s.c.ImageLoader;

import java.util.ArrayList;

/**
 * One full-size picture per page, loaded from its URL. saveEnabled records whether the screen
 * lets the user keep the picture.
 */
public class PhotoPagerAdapter extends PagerAdapter {
    private ArrayList<String> photoList;
    private Activity activity;
    private boolean saveEnabled;

    public PhotoPagerAdapter(ArrayList<String> photoList, Activity activity, boolean saveEnabled) {
        this.photoList = photoList;
        this.activity = activity;
        this.saveEnabled = saveEnabled;
    }

    public void setSaveEnabled(boolean saveEnabled) {
        this.saveEnabled = saveEnabled;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager can be set up before any URLs are
        // supplied.
        return photoList == null ? 0 : photoList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        container.addView(imageView);
        ImageLoader.loadImageWithPlaceholder(activity, photoList.get(position), imageView, R.mipmap.icon_user_default_bg);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
