/*
 * Glide transformation that centre-crops a bitmap to the target's aspect ratio and draws it with
 * rounded corners into a pooled ARGB_8888 bitmap. transform settles the target size and passes it
 * to transformBitmap. transformBitmap finds the largest centred crop with that aspect ratio,
 * scales the corner radius to crop pixels, and paints the source through a BitmapShader. The
 * output keeps the source's resolution rather than being resized to the target.
 */
package com.torreno.super4s.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public class RoundedCornersTransformation implements Transformation<Bitmap> {

    /**
     * Supplies the output bitmap. BitmapResource.obtain ties the result to this pool, so the
     * bitmap returns here when the resource is recycled.
     */
    private BitmapPool bitmapPool;
    /**
     * When a flag is set, that corner is painted over with a radius-by-radius square so it stays
     * sharp.
     */
    private boolean squareTopLeft, squareTopRight, squareBottomLeft, squareBottomRight;
    /**
     * A non-zero value replaces the size Glide requests. For example, an override width of 0 keeps
     * Glide's outWidth.
     */
    private int overrideWidth, overrideHeight;
    private float radius;

    public RoundedCornersTransformation(Context context, float radius) {
        this.bitmapPool = Glide.get(context).getBitmapPool();
        this.radius = radius;
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        int width = overrideWidth != 0 ? overrideWidth : outWidth;
        int height = overrideHeight != 0 ? overrideHeight : outHeight;
        return transformBitmap(resource.get(), width, height);
    }

    /**
     * The id is the class name alone and does not depend on radius or the corner flags.
     */
    @Override
    public String getId() {
        return RoundedCornersTransformation.class.getName();
    }

    /**
     * Only the aspect ratio of width and height is used. The crop is measured in source pixels.
     */
    public BitmapResource transformBitmap(Bitmap source, int width, int height) {
        int outWidth;
        int outHeight;

        // For a wide target, start from the full source width; if the derived height exceeds the
        // source, use the full height instead. Example: a 200x100 target on a 300x400 source gives
        // 300x150, and on a 400x100 source the fallback gives 200x100.
        if (width > height) {
            float widthScale = height / (float) width;
            outWidth = source.getWidth();
            outHeight = (int) (source.getWidth() * widthScale);
            if (outHeight > source.getHeight()) {
                outHeight = source.getHeight();
                outWidth = (int) (source.getHeight() * (width / (float) height));
            }
        } else if (width < height) {
            float heightScale = width / (float) height;
            outHeight = source.getHeight();
            outWidth = (int) (source.getHeight() * heightScale);
            if (outWidth > source.getWidth()) {
                outWidth = source.getWidth();
                outHeight = (int) (source.getWidth() * (height / (float) width));
            }
        } else {
            // A square target takes its side from the source's shorter side.
            outHeight = Math.min(source.getWidth(), source.getHeight());
            outWidth = outHeight;
        }
        // The radius is given in target pixels and scaled to crop pixels for this call only: radius
        // 10, target height 100 and crop height 200 give 20.
        float radius = this.radius * ((float) outHeight / height);
        // Reuses a pooled bitmap of exactly this size and config when the pool has one, and
        // allocates a new bitmap otherwise.
        Bitmap result = bitmapPool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        BitmapShader shader =
                new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // These offsets centre the crop. For a 300x400 source and a 300x150 crop, left is 0 and
        // top is 125, so the shader shifts up 125px. With both offsets at zero, no matrix is
        // needed.
        int left = (source.getWidth() - outWidth) / 2;
        int top = (source.getHeight() - outHeight) / 2;

        if (left != 0 || top != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-left, -top);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, canvas.getWidth(), canvas.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);

        // Each square is drawn with the same shader paint, which fills the rounded-off corner back
        // in with image pixels.
        if (squareTopLeft) {
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        if (squareTopRight) {
            canvas.drawRect(canvas.getWidth() - radius, 0, canvas.getWidth(), radius, paint);
        }
        if (squareBottomLeft) {
            canvas.drawRect(0, canvas.getHeight() - radius, radius, canvas.getHeight(), paint);
        }
        if (squareBottomRight) {
            canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius,
                    canvas.getWidth(), canvas.getHeight(), paint);
        }
        return BitmapResource.obtain(result, bitmapPool);
    }
}
