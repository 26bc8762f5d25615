package com.lwkandroid.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.lwkandroid.imagepicker.data.ImageDataModel;
import com.lwkandroid.imagepicker.data.ImagePickType;
import com.lwkandroid.imagepicker.data.ImagePickerCropParams;
import com.lwkandroid.imagepicker.utils.IImagePickerDisplayer;

/**
 * Stand-in for the image picker library's entry point (the library is not served). The options
 * are chained; start opens ImagePickerActivity for a result, and the chosen images come back with
 * RESULT_OK as an ArrayList of ImageBean under INTENT_RESULT_DATA.
 */
public class ImagePicker {

    public static final String INTENT_RESULT_DATA = "ImageBeans";

    static final String EXTRA_PICK_TYPE = "imagepicker_pick_type";
    static final String EXTRA_MAX_NUM = "imagepicker_max_num";
    static final String EXTRA_NEED_CAMERA = "imagepicker_need_camera";
    static final String EXTRA_CACHE_PATH = "imagepicker_cache_path";

    private ImagePickType pickType = ImagePickType.SINGLE;
    private int maxNum = 1;
    private boolean needCamera = true;
    private String cachePath;
    private ImagePickerCropParams cropParams;
    private IImagePickerDisplayer displayer;

    public ImagePicker() {
    }

    public ImagePicker pickType(ImagePickType pickType) {
        this.pickType = pickType;
        return this;
    }

    public ImagePicker maxNum(int maxNum) {
        this.maxNum = maxNum;
        return this;
    }

    public ImagePicker needCamera(boolean needCamera) {
        this.needCamera = needCamera;
        return this;
    }

    /**
     * Folder where photos taken with the camera are saved.
     */
    public ImagePicker cachePath(String cachePath) {
        this.cachePath = cachePath;
        return this;
    }

    /**
     * The library crops single picks only. This app picks MULTI, which returns the images
     * uncropped, so the stand-in keeps the params and does not crop.
     */
    public ImagePicker doCrop(ImagePickerCropParams cropParams) {
        this.cropParams = cropParams;
        return this;
    }

    public ImagePicker displayer(IImagePickerDisplayer displayer) {
        this.displayer = displayer;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        ImageDataModel.getInstance().setDisplayer(displayer);
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        intent.putExtra(EXTRA_PICK_TYPE, pickType);
        intent.putExtra(EXTRA_MAX_NUM, maxNum);
        intent.putExtra(EXTRA_NEED_CAMERA, needCamera);
        intent.putExtra(EXTRA_CACHE_PATH, cachePath);
        activity.startActivityForResult(intent, requestCode);
    }
}
