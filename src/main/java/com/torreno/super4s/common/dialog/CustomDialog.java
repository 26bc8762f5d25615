/*
 * Shows a dialog with a note, optional content text and two buttons. Each button calls its
 * CustomDialogListener method, if one is set, and then dismisses. The views come from ButterKnife
 * binding in onCreate, which the first show triggers, so the setters belong after show. Before
 * then, the null-guarded setters silently do nothing, while setButtonTexts and hideCancelButton
 * would throw.
 */
package com.torreno.super4s.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torreno.super4s.R;

public class CustomDialog extends Dialog {
    private Activity activity;
    private CustomDialogListener listener;
    @BindView(R.id.tv_dialog_note)
    TextView tvDialogNote;
    @BindView(R.id.ll_double_btn)
    LinearLayout llDoubleBtn;
    @BindView(R.id.tv_content)
    TextView tvContent;

    @BindView(R.id.bt_cancel)
    Button btCancel;

    @BindView(R.id.bt_sure)
    Button btSure;

    public CustomDialog(Context context) {
        super(context, R.style.wait_dialog);
        // context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) context;

    }

    public void setNoteText(String text) {
        if (tvDialogNote != null) tvDialogNote.setText(text);
    }

    public void setContentText(String text) {
        if (tvContent != null) {
            tvContent.setText(text);
            tvContent.setVisibility(View.VISIBLE);
        }
    }

    public void dismiss() {
        super.dismiss();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_corners_bg);
        ButterKnife.bind(this, CustomDialog.this);
    }

    @Override
    public void show() {
        super.show();
    }

    @OnClick(R.id.bt_cancel)
    public void tvCancel(){
        if(listener!=null)listener.onCancel();
        // The listener runs before dismiss, so it sees the dialog still showing.
        this.dismiss();
    }

    @OnClick(R.id.bt_sure)
    public void tvSendSms(){
        if(listener!=null)listener.onSend();
        this.dismiss();
    }

    public void setContentGravity(int gravity){
        if (tvContent != null) {
            tvContent.setGravity(gravity);
        }
    }


    public void setButtonTexts(String cancelText,String sureText){
        // Unlike the other setters, this one uses llDoubleBtn without a null check, so the views
        // must already be bound.
        llDoubleBtn.setVisibility(View.VISIBLE);
        if (btCancel != null) {
            btCancel.setText(cancelText);
        }
        if (btSure != null) {
            btSure.setText(sureText);
        }
    }

    public void setListener(CustomDialogListener listener) {
        this.listener = listener;
    }

    public interface CustomDialogListener {
        void onCancel();

        void onSend();
    }

    public void hideCancelButton() {
       btCancel.setVisibility(View.GONE);
    }
}
