/*
 * Checks the photo viewer and the image-URL rules behind it. openPhotos starts PhotoDetailActivity
 * with a URL list and a start index; the viewer drops empty entries, maps the index onto the
 * photos that remain, and shows a position label such as 2/3. page finds a page's ImageView by its
 * left edge, and loading is checked through Glide's drawable and request. sizedUrlsPerHost pins
 * how ImageLoader.buildSizedUrl rewrites URLs for each host.
 */
package com.torreno.super4s.home;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.request.Request;
import com.torreno.super4s.R;
import com.torreno.super4s.c.ImageLoader;
import com.torreno.super4s.view.me.PhotoDetailActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PhotoViewerTest extends HomeTestBase {

    /** A 1x1 PNG. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    private PhotoDetailActivity openPhotos(ArrayList<String> urls, int index) {
        Intent intent = new Intent();
        intent.putExtra(PhotoDetailActivity.EXTRA_PHOTO_LIST, urls);
        intent.putExtra(PhotoDetailActivity.EXTRA_CURRENT_INDEX, index);
        PhotoDetailActivity photos = launch(PhotoDetailActivity.class, intent);
        idle(0);
        return photos;
    }

    private static ImageView page(PhotoDetailActivity photos, int position) {
        ViewPager pager = photos.findViewById(R.id.view_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // The pager lays page n at left n times its width, for example page 1 at 480 in a
            // 480-wide pager, so the child is found by that edge; a page not laid out throws.
            if (child.getLeft() == position * pager.getWidth()) {
                return (ImageView) child;
            }
        }
        throw new AssertionError("page " + position + " is not laid out");
    }

    @Test
    public void theViewerStartsAtTheTappedPhotoAndPagesThroughThem() {
        String car = server.putFile("car.png", PNG);
        String door = server.putFile("door.png", PNG);
        String seat = server.putFile("seat.png", PNG);
        // the reception keeps empty slots; the user tapped the third photo, slot 3
        PhotoDetailActivity photos = openPhotos(new ArrayList<>(Arrays.asList("", car, "", seat, door)), 3);
        ViewPager pager = photos.findViewById(R.id.view_pager);
        // Two of the five entries are empty, leaving car, seat and door. The tapped slot 3, seat,
        // is the second photo, so the pager opens on item 1 and the label reads 2/3.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertTrue(visibleTexts(photos).contains("2/3"));

        // Passing false skips the scroll animation, so the label updates once idle(0) runs.
        pager.setCurrentItem(2, false);
        idle(0);
        assertTrue(visibleTexts(photos).contains("3/3"));
    }

    @Test
    public void imagesLoadThroughGlideAndThePlaceholderStaysForABrokenOne() {
        String car = server.putFile("car.png", PNG);
        String missing = server.baseUrl() + "download/missing.png";
        PhotoDetailActivity photos = openPhotos(new ArrayList<>(Arrays.asList(car, missing)), 0);
        // Glide loads off the main thread, so both pages are polled: a loaded page holds a
        // GlideBitmapDrawable, and the broken page keeps its Request in the view tag until it
        // reports failure.
        waitFor("the photo", () -> page(photos, 0).getDrawable() instanceof GlideBitmapDrawable);
        waitFor("the broken photo to fail", () -> ((Request) page(photos, 1).getTag()).isFailed());
        // After the failure the view still shows the icon_user_default_bg placeholder.
        assertEquals(R.mipmap.icon_user_default_bg, Shadows.shadowOf(page(photos, 1).getDrawable()).getCreatedFromResId());
    }

    /** Known image hosts get their size or quality parameters; others are left as they are. */
    @Test
    public void sizedUrlsPerHost() {
        // For this host the query is replaced by imageView2/1 with both sizes scaled by 0.8, so
        // 500x300 becomes w/400/h/240.
        assertEquals("http://a.clouddn.com/p.jpg?imageView2/1/w/400/h/240",
                ImageLoader.buildSizedUrl("http://a.clouddn.com/p.jpg?x=1", 500, 300));
        // A -cover suffix is dropped, and zero sizes pass through as w/0/h/0.
        assertEquals("http://qiniu.images.example/p.jpg?imageView2/1/w/0/h/0",
                ImageLoader.buildSizedUrl("http://qiniu.images.example/p.jpg-cover", 0, 0));
        // Other hosts have their query stripped, a size segment swapped, or a size-and-quality
        // suffix added only when it is not already there.
        assertEquals("http://mmbiz.qpic.cn/p", ImageLoader.buildSizedUrl("http://mmbiz.qpic.cn/p?wx_fmt=png", 1, 1));
        assertEquals("http://wx1.sinaimg.cn/thumb300/p.jpg", ImageLoader.buildSizedUrl("http://wx1.sinaimg.cn/mw690/p.jpg", 1, 1));
        assertEquals("http://img.alicdn.com/p.jpg_320x320q50.jpg", ImageLoader.buildSizedUrl("http://img.alicdn.com/p.jpg", 1, 1));
        assertEquals("http://img.alicdn.com/p.jpg_320x320q50.jpg", ImageLoader.buildSizedUrl("http://img.alicdn.com/p.jpg_320x320q50.jpg", 1, 1));
        assertEquals("http://x.127.net/p.jpg?imageView&quality=50&thumbnail=200z100",
                ImageLoader.buildSizedUrl("http://x.127.net/p.jpg?a=b", 200, 100));
        // A thumbnail is added only when both sizes are nonzero; width 0 with height 100 gets the
        // quality alone.
        assertEquals("http://x.127.net/p.jpg?imageView&quality=50", ImageLoader.buildSizedUrl("http://x.127.net/p.jpg", 0, 100));
        assertEquals("http://m.360buyimg.com/p.jpg!q50", ImageLoader.buildSizedUrl("http://m.360buyimg.com/p.jpg", 1, 1));
        // A quality suffix already present, such as !q70, is kept and not replaced.
        assertEquals("http://m.360buyimg.com/p.jpg!q70", ImageLoader.buildSizedUrl("http://m.360buyimg.com/p.jpg!q70", 1, 1));
        // A .webp file on another host comes back as .png, while URLs served by the app's server
        // come back unchanged at any size.
        assertEquals("http://h.example/p.png", ImageLoader.buildSizedUrl("http://h.example/p.webp", 1, 1));
        String served = server.baseUrl() + "download/car.png";
        assertEquals(served, ImageLoader.buildSizedUrl(served, 300, 300));
    }
}
