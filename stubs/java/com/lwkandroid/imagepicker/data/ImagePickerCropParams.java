package com.lwkandroid.imagepicker.data;

/**
 * Stand-in for the image picker library's crop parameters (the library is not served): aspect
 * ratio and output size in pixels. Crop applies to single picks only.
 */
public class ImagePickerCropParams {

    public int aspectX;
    public int aspectY;
    public int outputX;
    public int outputY;

    public ImagePickerCropParams(int aspectX, int aspectY, int outputX, int outputY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        this.outputX = outputX;
        this.outputY = outputY;
    }
}
