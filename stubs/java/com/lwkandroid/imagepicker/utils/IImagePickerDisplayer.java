package com.lwkandroid.imagepicker.utils;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for the image picker library's thumbnail loader type (the library is not served):
 * draws the image file at path into imageView, scaled to about width x height pixels.
 */
public interface IImagePickerDisplayer {

    void display(Context context, String path, ImageView imageView, int width, int height);
}
