/*
 * Holds the options that ImagePickerLauncher passes to the picker; the defaults are multi-select
 * capped at 1 image, camera shown, and a required 1:1 crop to 300x300.
 */
package com.torreno.super4s.c;

import com.lwkandroid.imagepicker.data.ImagePickType;

public class ImagePickerConfig{
    public ImagePickType selectMode=ImagePickType.MULTI;
    public int maxCount=1;
    public boolean showCamera=true;

    public int requestCode;

    public String cacheDir;

    public boolean cropEnabled=true;
    public  int aspectX=1;
    public int aspectY=1;
    public int outputWidth=300;
    public int outputHeight=300;
    public boolean cropRequired=true;
    public ImagePickerConfig(){

    }
}
