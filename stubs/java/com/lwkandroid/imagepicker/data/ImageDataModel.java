package com.lwkandroid.imagepicker.data;

import com.lwkandroid.imagepicker.utils.IImagePickerDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the image picker library's data holder (the library is not served): the images
 * found on the device, the ones selected so far and the displayer that draws the thumbnails.
 * clear() forgets the images and the selection of an earlier pick.
 */
public class ImageDataModel {

    private static final ImageDataModel instance = new ImageDataModel();

    private final List<ImageBean> allImages = new ArrayList<>();
    private final List<ImageBean> selectedImages = new ArrayList<>();
    private IImagePickerDisplayer displayer;

    private ImageDataModel() {
    }

    public static ImageDataModel getInstance() {
        return instance;
    }

    public void clear() {
        allImages.clear();
        selectedImages.clear();
    }

    public List<ImageBean> getAllImages() {
        return allImages;
    }

    public List<ImageBean> getSelectedImages() {
        return selectedImages;
    }

    public IImagePickerDisplayer getDisplayer() {
        return displayer;
    }

    public void setDisplayer(IImagePickerDisplayer displayer) {
        this.displayer = displayer;
    }
}
