package com.torreno.super4s.c;

import android.app.Activity;

import com.lwkandroid.imagepicker.data.ImagePickerCropParams;

public class ImagePickerLauncher {
    public static void launch(ImagePickerConfig config, Activity from) {

        // Any cacheDir the caller set is overwritten with the activity's external cache directory.
        config.cacheDir = from.getExternalCacheDir().getAbsolutePath();

        com.lwkandroid.imagepicker.a_2 imagePicker = new com.lwkandroid.imagepicker.a_2();
        imagePicker.a(config.selectMode);
        imagePicker.a(config.maxCount);
        imagePicker.a(config.showCamera);
        imagePicker.a(config.cacheDir);
        // Cropping needs both flags. If cropRequired is false, buildCropParams returns null and
        // that null is still passed on.
        if(config.cropEnabled)imagePicker.a(buildCropParams(config));
        imagePicker.a(new com.lwkandroid.imagepicker.utils.a_2());
        // config.requestCode is the code the picker result comes back with.
        imagePicker.a(from, config.requestCode);
    }
    private static ImagePickerCropParams buildCropParams(ImagePickerConfig config) {
        ImagePickerCropParams cropParams=null;
        if(config.cropRequired)
            cropParams=new ImagePickerCropParams(config.aspectX,config.aspectY,config.outputWidth,config.outputHeight);

        return cropParams;
    }


}
