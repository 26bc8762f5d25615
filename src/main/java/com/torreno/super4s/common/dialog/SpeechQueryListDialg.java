/*
 * Dialog whose four content views (layout, label list, wrapping group, title text) are injected by
 * its butterknife view binding, which also wires the cancel text to clickCancel.
 */
package com.torreno.super4s.common.dialog;

import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torreno.super4s.R;
import com.torreno.super4s.common.view.AutoWrapViewGroup;
import com.torreno.super4s.common.view.CustomerRecyclerView;

public class SpeechQueryListDialg extends Dialog {

    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.crv_label)
    CustomerRecyclerView crvLabel;
    @BindView(R.id.auto_wrapview_group)
    AutoWrapViewGroup autoWrapViewGroup;
    @BindView(R.id.tv_speech_title)
    TextView tvSpeechTitle;



    /**
     * Reached through the debounced SpeechQueryCancelClickListener that the view binding sets on
     * tv_cancel.
     */
    @OnClick(R.id.tv_cancel)
    public void clickCancel() {
        throw null;
    }

    protected SpeechQueryListDialg() {
        super(null);
    }
}
