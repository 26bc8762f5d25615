/*
 * Turns an ImagePickerConfig into an ImagePicker call and starts it from the given activity with
 * config.requestCode. Cropping is requested only when cropEnabled is set, and the crop values come
 * from buildCropParams.
 */
package com.torreno.super4s.c;

import android.app.Activity;

import com.lwkandroid.imagepicker.ImagePicker;
import com.lwkandroid.imagepicker.data.ImagePickerCropParams;
import com.lwkandroid.imagepicker.utils.GlideImagePickerDisplayer;

public class ImagePickerLauncher {
    public static void launch(ImagePickerConfig config, Activity from) {

        // Replaces any cacheDir the caller set and writes the new path back into config.
        config.cacheDir = from.getExternalCacheDir().getAbsolutePath();

        ImagePicker imagePicker = new ImagePicker();
        imagePicker.pickType(config.selectMode);
        imagePicker.maxNum(config.maxCount);
        imagePicker.needCamera(config.showCamera);
        imagePicker.cachePath(config.cacheDir);
        if(config.cropEnabled)imagePicker.doCrop(buildCropParams(config));
        imagePicker.displayer(new GlideImagePickerDisplayer());
        imagePicker.start(from, config.requestCode);
    }
    private static ImagePickerCropParams buildCropParams(ImagePickerConfig config) {
        ImagePickerCropParams cropParams=null;
        // With cropEnabled true but cropRequired false, doCrop receives null.
        if(config.cropRequired)
            cropParams=new ImagePickerCropParams(config.aspectX,config.aspectY,config.outputWidth,config.outputHeight);

        return cropParams;
    }


}
