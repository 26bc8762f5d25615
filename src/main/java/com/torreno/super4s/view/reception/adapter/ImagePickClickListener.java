/*
 * Opens the multi-select image picker for the adapter's activity, capping the pick by how many
 * entries the adapter already holds.
 */
package com.torreno.super4s.view.reception.adapter;

import android.view.View;

import com.torreno.super4s.c.ImagePickerConfig;
import com.torreno.super4s.c.ImagePickerLauncher;
import com.torreno.super4s.view.reception.ReceptionDetailActivity;

class ImagePickClickListener implements View.OnClickListener {

    final SelectImageAdapter selectImageAdapter;

    ImagePickClickListener(SelectImageAdapter selectImageAdapter) {
        this.selectImageAdapter = selectImageAdapter;
    }

    @Override
    public void onClick(View view) {
        // Empties the picker's singleton selection model so an earlier pick does not carry over.
        com.lwkandroid.imagepicker.data.ImageDataModel.getInstance().clear();
        ImagePickerConfig config = new ImagePickerConfig();
        config.requestCode = ReceptionDetailActivity.SELECT_IMAGE;
        config.selectMode = com.lwkandroid.imagepicker.data.ImagePickType.MULTI;
        // 剩余可选图片数量
        config.maxCount = 9 - (selectImageAdapter.data.size() - 1);
        // With 4 entries in the adapter's data the cap is 9 - 3 = 6; results come back to the
        // activity under SELECT_IMAGE.
        ImagePickerLauncher.launch(config, selectImageAdapter.activity);
    }
}
