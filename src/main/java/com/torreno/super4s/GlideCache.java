/*
 * Glide module that sets global options: decoding prefers ARGB_8888, and the disk cache lives in
 * ImageCacheConfig.glideCacheDir with a size cap.
 */
package com.torreno.super4s;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.module.GlideModule;

import com.torreno.super4s.c.ImageCacheConfig;

public class GlideCache implements GlideModule {

    /**
     * Registers no extra components.
     */
    @Override
    public void registerComponents(Context context, Glide registry) {
    }

    /**
     * The cap is 100 * 1000 * 1000 = 100,000,000 bytes, which is decimal megabytes and not 100
     * MiB.
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 允许图片ARGB_8888
        // 在这个方法中可以修改Glide的默认配置，
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);

        //缓存路径、与缓存大小（byte 100M）
        builder.setDiskCache(new DiskLruCacheFactory(ImageCacheConfig.glideCacheDir, 100 * 1000 * 1000));

    }
}
