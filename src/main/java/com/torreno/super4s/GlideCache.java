package com.torreno.super4s;

import android.content.Context;

import b.a.a.d.b.b.f;
import b.a.a.f.a_2;
import b.a.a.m;
import b.a.a.n;

import com.torreno.super4s.c.ImageCacheConfig;

public class GlideCache implements a_2 {

    @Override
    public void a(Context context, m registry) {
    }

    @Override
    public void a(Context context, n builder) {
        // 允许图片ARGB_8888
        // 在这个方法中可以修改Glide的默认配置，
        builder.a(b.a.a.d.a_2.PREFER_ARGB_8888);

        //缓存路径、与缓存大小（byte 100M）
        builder.a(new f(ImageCacheConfig.glideCacheDir, 100 * 1000 * 1000));

    }
}
