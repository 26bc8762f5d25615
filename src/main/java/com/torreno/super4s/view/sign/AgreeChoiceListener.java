package com.torreno.super4s.view.sign;

import com.torreno.super4s.R;
import com.torreno.super4s.common.dialog.AgreeOnDialog;

/**
 * onDisagree only closes the dialog. onAgree sets tag 1 and the iv_selected image, which
 * SelectImgClickListener reads on the next tap.
 */
class AgreeChoiceListener implements AgreeOnDialog.AgreeListener {
    final LoginActivity activity;
    final AgreeOnDialog dialog;

    AgreeChoiceListener(LoginActivity activity, AgreeOnDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onDisagree() {
        dialog.dismiss();
    }

    @Override
    public void onAgree() {
        activity.ivSelectImg.setTag(1);
        activity.ivSelectImg.setImageResource(R.mipmap.iv_selected);
        dialog.dismiss();
    }
}
