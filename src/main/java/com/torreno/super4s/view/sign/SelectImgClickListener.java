/*
 * Toggles the agreement check image on the login screen. Tag 0 opens the agreement dialog, and any
 * other tag unchecks the image and resets the tag to 0.
 */
package com.torreno.super4s.view.sign;

import android.view.View;

import com.torreno.super4s.R;

class SelectImgClickListener implements View.OnClickListener {
    final LoginActivity activity;

    SelectImgClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tag is parsed from its string form, so it must already hold an integer before the
        // first tap.
        int tag = Integer.valueOf(activity.ivSelectImg.getTag().toString());
        switch (tag) {
            case 0:
                activity.showAgreeDialog();
                break;
            default:
                activity.ivSelectImg.setTag(0);
                activity.ivSelectImg.setImageResource(R.mipmap.iv_select);
                break;
        }
    }
}
