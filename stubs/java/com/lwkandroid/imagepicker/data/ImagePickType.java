package com.lwkandroid.imagepicker.data;

/**
 * Stand-in for the image picker library's pick mode (the library is not served): camera only, one
 * image, or several images.
 */
public enum ImagePickType {
    ONLY_CAMERA, SINGLE, MULTI
}
