/*
 * Builds the Glide cache path by appending "/GlideCache" to ImageLoader.cacheDir, so reading it
 * runs ImageLoader's static setup first.
 */
package com.torreno.super4s.c;

public class ImageCacheConfig {
	/**
	 * Glide cache directory
	 */
	public static final String glideCacheDir = ImageLoader.cacheDir + "/GlideCache";
}
