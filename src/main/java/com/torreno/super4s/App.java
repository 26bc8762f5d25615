/*
 * Application subclass that, once created, publishes itself through a static instance, loads an
 * icon font from assets once, picks the image disk-cache strategy from the external storage state,
 * and starts the JPush SDK. Callers register and unregister activities in a list so that all
 * registered ones can be finished together. It also holds a single screenshot bitmap and recycles
 * the old one when a new one is set.
 */
package com.torreno.super4s;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Environment;
import android.support.multidex.MultiDexApplication;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import cn.jpush.android.api.JPushInterface;

import com.torreno.super4s.c.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class App extends MultiDexApplication {

    /**
     * Set in onCreate, so getApp() returns null until the application has been created.
     */
    public static App instance;
    public static Typeface iconfont;
    /**
     * Entries are added only by setSaveActivity and removed only by exit. backHomePage and
     * loginPageClose finish the entries but leave them in the list.
     */
    private List<Activity> activities = new ArrayList<>();

    private Bitmap screenShot;

    public static App getApp() {
        return instance;
    }

    /**
     * 通过判断是否存在SDcard来确定磁盘缓存的模式，
     * 不存在的情况下，不缓存磁盘
     */
    private void initCacheMode(){
        // When external storage is mounted, Glide keeps transformed results on disk. Otherwise
        // nothing is cached on disk.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ImageLoader.diskCacheStrategy = DiskCacheStrategy.RESULT;
        } else {
            ImageLoader.diskCacheStrategy = DiskCacheStrategy.NONE;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so getApp() already returns this application during the setup steps that
        // follow.
        instance = this;
        getTypeFace();
        initCacheMode();
        //推送 debug模式控制
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
    }

    /**
     * 返回到首页
     */
    public void backHomePage() {
        for (int i = 0; i < activities.size(); i++) {
            activities.get(i).finish();
        }
    }

    public void setSaveActivity(Activity activity) {
        activities.add(activity);
    }

    public void exit(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Returns the oldest activity still registered. Throws IndexOutOfBoundsException when the list
     * is empty.
     */
    public Activity getTopActivity() {
        return activities.get(0);
    }

    public void loginPageClose() {
        for (int i = 0; i < activities.size(); i++) {
            activities.get(i).finish();
        }
    }

    public Bitmap getScreenShot() {
        return screenShot;
    }

    /**
     * The previous bitmap is recycled here, so a bitmap obtained earlier from getScreenShot must
     * not be drawn after a new one is set.
     */
    public void setScreenShot(Bitmap bitmap) {
        if (screenShot != null) {
            screenShot.recycle();
        }
        screenShot = bitmap;
    }

    /**
     * Only the first call reads the asset. Later calls keep the cached Typeface.
     */
    public void getTypeFace() {
        if (iconfont == null) {
            iconfont = Typeface.createFromAsset(getAssets(), "txtfont/iconfont.ttf");
        }
    }
}
