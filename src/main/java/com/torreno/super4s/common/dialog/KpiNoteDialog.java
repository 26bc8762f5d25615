/*
 * Shows a note in a dialog anchored to the bottom of the screen, with a close control. onCreate
 * inflates the layout, binds views through ButterKnife and sizes the window, setNoteText fills the
 * note view, and clicking kpi_guanbi dismisses the dialog. The views exist only after onCreate,
 * which Dialog runs when it is first shown or created.
 */
package com.torreno.super4s.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torreno.super4s.R;
import com.torreno.super4s.base.BaseActivity;

public class KpiNoteDialog extends Dialog {
    @BindView(R.id.rl_bottom) RelativeLayout rlBottom;
    @BindView(R.id.tv_kpi_note) TextView tvKpiNote;
    private BaseActivity activity;


    public KpiNoteDialog(@NonNull Context context) {
        super(context,R.style.wait_dialog_translucent);
        // The context must be a BaseActivity; any other context makes this cast throw
        // ClassCastException.
        this.activity = (BaseActivity) context;
    }

    public void setNoteText(String noteText) {
        // A call made before onCreate has bound tvKpiNote is silently ignored, so the text must be
        // set after show.
        if (tvKpiNote!=null){
            tvKpiNote.setText(noteText);
        }
    }

    @OnClick(R.id.kpi_guanbi)
    public void clickKPiClose(){
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_kpi_note);
        ButterKnife.bind(this);
        rlBottom.setBackgroundColor(Color.parseColor("#898e9d"));
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; //设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; //设置高度
        window.setAttributes(lp);
    }

    @Override
    public void show() {
        super.show();
    }
}
