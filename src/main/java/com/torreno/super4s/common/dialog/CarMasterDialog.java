/*
 * Declares the views of a dialog that CarMasterDialog_ViewBinding fills in: a selection row, an
 * image, a cancel text and a danger info text, with clickView tied to taps on the cancel text.
 */
package com.torreno.super4s.common.dialog;

import android.app.Dialog;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torreno.super4s.R;

public class CarMasterDialog extends Dialog {
    @BindView(R.id.ll_select)
    LinearLayout llSelect;

    @BindView(R.id.iv_image)
    ImageView ivImage;

    @BindView(R.id.tv_cacel)
    TextView tvCacel;

    @BindView(R.id.tv_danger_info)
    TextView tvDangerInfo;

    @OnClick(R.id.tv_cacel)
    public void clickView() {
        throw null;
    }

    protected CarMasterDialog() {
        super(null);
    }
}
