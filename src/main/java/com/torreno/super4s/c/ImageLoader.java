/*
 * Loads remote images and local files into views and targets through Glide, and saves bitmaps as
 * PNG files. Remote URLs pass through resolveImageUrl, which swaps one host and gives the view's
 * current size to buildSizedUrl, which rewrites the URL for each host. Each load starts only on
 * the main thread; called from another thread it does nothing. Exceptions thrown while building a
 * request are caught and printed, except in loadImage. The static block sets the cache and image
 * paths once, when the class is first used, and needs App.instance set by then.
 */
package com.torreno.super4s.c;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.GifTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.util.Util;

import com.torreno.super4s.App;
import com.torreno.super4s.R;
import com.torreno.super4s.util.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageLoader {
	public static String cacheDir;
	public static String imageDir;
	private static final String articleImageDir;

	static {
		// When external storage is mounted, the cache goes in an "xksj" folder there; otherwise
		// the app's internal cache directory is used, and both paths end in a separator.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			cacheDir = Environment.getExternalStorageDirectory() + File.separator + "xksj" + File.separator;
		} else {
			cacheDir = App.instance.getBaseContext().getCacheDir() + File.separator;
		}
		articleImageDir = Environment.getExternalStorageDirectory() + "/articles_images/";
		imageDir = cacheDir + "/Img/";
	}

	/**
	 * Stays null unless set elsewhere; loadImage and loadImageWithPlaceholder pass it to each
	 * request as it is.
	 */
	public static DiskCacheStrategy diskCacheStrategy;
	public static void loadImage( Context context, String url,
								 ImageView imageView ) {
		// Sizing uses the view's current width and height, which are 0 before the view is laid
		// out.
		url = resolveImageUrl(url, imageView);
		if(Util.isOnMainThread()){
			GifTypeRequest<String> request = Glide.with(context)
					.load(url)
					.asGif();


			// A half-size thumbnail is shown while the full image loads.
			request.thumbnail(0.5f);
			request.diskCacheStrategy(diskCacheStrategy);
			request.placeholder(R.mipmap.icon_user_default_bg);

			request.into(imageView);
		}
	}
	public static void resumeRequests(Context c) {
		Glide.with(c).resumeRequests();
	}
	public static void pauseRequests(Context c) {
		Glide.with(c).pauseRequests();
	}
	public static void loadImageWithPlaceholder( Context context, String url,
												 ImageView imageView, int placeHolderImg ) {
		if(TextUtils.isEmpty(url)||imageView==null){
			return ;
		}
		// GIF URLs go to loadImage, which resolves the URL itself; returning here keeps the URL
		// from being resolved twice.
		if(url.contains(".gif")) {
			loadImage(context, url, imageView);
			return;
		}
		url = resolveImageUrl(url, imageView);
		try {
			if(Util.isOnMainThread()) {
				DrawableTypeRequest<String> request = Glide.with(context).load(url);
				request.dontAnimate();
				request.diskCacheStrategy(diskCacheStrategy);
				request.placeholder(placeHolderImg);
				request.dontAnimate();
				request.into(imageView);
			}
		} catch (Exception e){
			e.printStackTrace();
		}

		
	}
	public static String resolveImageUrl(String url, ImageView imageView){
		// With no view there is no size, so the URL is returned unchanged with neither the host
		// swap nor sizing; loadBitmap relies on this.
		if(imageView==null)return  url;

		String endImgUrl = url.replace("img1.doubanio.com", "img3.doubanio.com");
		endImgUrl =  buildSizedUrl(endImgUrl, imageView.getWidth(), imageView.getHeight());
		LogUtil.log("endImgUrl", endImgUrl);
		return endImgUrl;
	}
	public static String buildSizedUrl(String url, int width, int height){
		// Hosts are checked in order and only the first match is rewritten; the webp rule is
		// reached only when no host matched.
		if(url.contains("clouddn.com")||url.contains("neironghezi.com")||url.contains("qiniu.images.example")) {

			// 有缩略 参数的地址
			final int coverIndex = url.indexOf("-cover");
			final int  qindx = url.indexOf("?");
			String baseUrl = url;
			// If both "-cover" and "?" occur, the cut at "?" wins, because both indexes come from
			// the unchanged url.
			if(coverIndex !=-1){
				baseUrl= url.substring(0,coverIndex);
			}
			if(qindx!=-1) {
				baseUrl = url.substring(0, qindx);
			}
			// Example: a 500x300 view asks for w/400/h/240, while a view not yet laid out asks for
			// w/0/h/0.
			double realWidth = width * 0.8;
			double realHeight = height * 0.8;

			url = baseUrl + "?imageView2/1/w/" + (int)realWidth + "/h/" + (int)realHeight;
			LogUtil.log("cutUrl", url);


		} else if(url.contains("qpic.cn")){
			// 有缩略 参数的地址
			final int qindx = url.indexOf("?wx_fmt");
			// Drops the query from "?wx_fmt" onward.
			if(qindx>-1){
				url = url.substring(0,qindx);
			}
		}else if(url.contains("sinaimg.cn")){
			// 有缩略 参数的地址
			if(url.contains("sinaimg.cn/mw690")){
				url = url.replaceAll("sinaimg.cn/mw690","sinaimg.cn/thumb300");
			}
		} else if(url.contains("pstatp.com")){
			// 有缩略 参数的地址
		} else if(url.contains("img.alicdn.com")) {
			// 有缩略 参数的地址
			if (url.replaceFirst("\\.jpg", "").indexOf(".jpg") == -1) {
				// Only a URL with one ".jpg" is sized: "x.jpg" becomes "x.jpg_320x320q50.jpg", which stays as it is.
				url = url + "_320x320" + "q50.jpg";
			}
		} else if(url.contains("zdmimg.com")||url.contains("smzdm.com")) {
			// left unchanged
		} else if(url.contains("netease.com")||url.contains("127.net")){
			// 有缩略 参数的地址
			final int  qindx = url.indexOf("?");
			if(qindx==-1){
			}else
				url = url.substring(0,qindx);
			// Example: a 200x100 view gives "?imageView&quality=50&thumbnail=200z100"; if either
			// side is 0, the thumbnail part is left off.
			if(width==0||height==0){
				url =url + "?imageView&quality=50";
			} else
				url =url + "?imageView&quality=50&thumbnail=" + width + "z" + height;
		}else if(url.contains("360buyimg.com")){
			// 有缩略 参数的地址
			if(!url.contains("!q")) {
				// Adds the quality suffix unless a "!q" suffix is already there.
				url = url + "!q50";
			}
		}  else if(url.contains(".webp")){

			url= url.replaceAll(".webp", ".png");

		}
		return  url;
	}
	public static void loadBitmap(final Context context, String url, SimpleTarget<Bitmap> target) {
		if(TextUtils.isEmpty(url))return ;
		url = resolveImageUrl(url, null );
		try {
			if(Util.isOnMainThread()) {
				BitmapTypeRequest<String> request = Glide.with(context)
						.load(url)
						.asBitmap();

				request.placeholder(R.mipmap.icon_user_default_bg);
				request.thumbnail(0.5f);
				request.dontAnimate();

				// No diskCacheStrategy is set here, so Glide's default applies to bitmap loads.
				request.into(target);
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	public static void loadFileBitmap(final Context context, File file, Transformation<Bitmap> transformation, int placeHolder, ImageView imageView) {
		// A missing file loads nothing, and the transformation is never called.
		if(!file.exists())return ;
		try{
			if(Util.isOnMainThread()) {
				BitmapRequestBuilder<File, Bitmap> request =  Glide.with(context)
						.load(file)
						.asBitmap();
				// Neither the memory cache nor the disk cache is used, so each load decodes the
				// file as it is now.
				request.skipMemoryCache(true);
				request.diskCacheStrategy(DiskCacheStrategy.NONE);
				request.placeholder(placeHolder);
				request.transform(transformation);
				request.into(imageView);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Appends ".png" to filePath, creates missing parent folders and returns the written path, or
	 * null if the file can't be opened or written.
	 */
	public static String saveBitmap(String filePath, Bitmap bitmap){
		try {
			File file = new File(filePath + ".png");
			if(!new File(file.getParent()).isDirectory()) {
				new File(file.getParent()).mkdirs();
			}
			FileOutputStream out = new FileOutputStream(file);
			try {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				// The bitmap is recycled once it is written, so the caller must not draw or reuse
				// it afterwards.
				bitmap.recycle();

				out.flush();
			} finally {
				out.close();
			}

			return file.getPath();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
}
