/*
 * Top-anchored, full-width picker dialog that lists options as tappable text rows inside llSelect.
 * Callers fill it with showOptions for plain strings or showKpiOptions for KPI beans; each call
 * clears old rows, adds a bold centered 50dp row per option with 1dp dividers between rows, and
 * colours the row matching the selected label with the primary colour. A tap reports through the
 * listener's onTextSelected or onKpiSelected and dismisses the dialog. llSelect is bound only in
 * onCreate, so the dialog must be created (show or create) before either fill method runs.
 */
package com.torreno.super4s.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torreno.super4s.R;
import com.torreno.super4s.base.BaseActivity;
import com.torreno.super4s.enity.KpiDataCategoryBean;
import com.torreno.super4s.util.DensityUtil;

import java.util.List;

public class TitleSelectDialog extends Dialog {
    @BindView(R.id.ll_select)
    LinearLayout llSelect;
    private BaseActivity activity;

    public TitleSelectDialog(Context context) {
        super(context, R.style.wait_dialog);
        // The context is cast to BaseActivity, so any other context type throws ClassCastException
        // here.
        activity = (BaseActivity) context;
    }

    /**
     * Rows show getKpiName; the highlight uses TextUtils.equals, so a null selected also matches a
     * null name.
     */
    public void showKpiOptions(List<KpiDataCategoryBean.DataBean> options, String selected) {
        // Clearing first makes repeated calls replace the rows rather than append to them.
        llSelect.removeAllViews();
        for (int i = 0; i < options.size(); i++) {
            KpiDataCategoryBean.DataBean option = options.get(i);
            TextView textView = new TextView(getContext());
            textView.setText(option.getKpiName());
            textView.setGravity(Gravity.CENTER);
            // Each row gets its own listener capturing that bean, so a tap reports exactly its
            // option.
            textView.setOnClickListener(new TitleSelectBeanClickListener(this,option));
            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(50.0F)));
            textView.setTextSize(16);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            if (TextUtils.equals(selected, option.getKpiName())) {
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            } else {
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTxtBlack));
            }
            llSelect.addView(textView);

            // Dividers go only between rows: 3 options give row, divider, row, divider, row, 5
            // children in all; an empty list leaves llSelect empty.
            if (i != options.size() - 1) {
                View view = new View(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(1.0F));
                view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorLine));
                // 10dp side margins inset the 1dp line from both edges of the list.
                params.leftMargin = DensityUtil.dp2px(10.0F);
                params.rightMargin = DensityUtil.dp2px(10.0F);
                view.setLayoutParams(params);
                llSelect.addView(view);
            }
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_title_select);
        // Binding must follow setContentView so ll_select exists in the inflated layout.
        ButterKnife.bind(this);

        Window window = getWindow();
        // Anchors the window at the top and stretches it to full width, with height fitting the
        // rows.
        window.setGravity(Gravity.TOP);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The changed attributes are written back so the window applies the new size.
        window.setAttributes(attributes);
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Package-visible so the row click listeners can read it; when null, a tap only dismisses the
     * dialog.
     */
    TitleSelectListener listener;

    public void setListener(TitleSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Same layout as showKpiOptions, but matches selected against the strings themselves, and taps
     * report through onTextSelected.
     */
    public void showOptions(List<String> options, String selected) {
        llSelect.removeAllViews();
        for (int i = 0; i < options.size(); i++) {
            String text = options.get(i);
            TextView textView = new TextView(getContext());
            textView.setText(text);
            textView.setGravity(Gravity.CENTER);
            textView.setOnClickListener(new TitleSelectStringClickListener(this,text));
            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(50.0F)));
            textView.setTextSize(16);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            if (TextUtils.equals(selected, text)) {
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            } else {
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTxtBlack));
            }
            llSelect.addView(textView);

            if (i != options.size() - 1) {
                View view = new View(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(1.0F));
                params.leftMargin = DensityUtil.dp2px(10.0F);
                params.rightMargin = DensityUtil.dp2px(10.0F);
                view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorLine));
                view.setLayoutParams(params);
                llSelect.addView(view);
            }
        }
    }

    /**
     * Which method fires depends on whether the rows were built by showOptions or by
     * showKpiOptions.
     */
    public interface TitleSelectListener {
        void onTextSelected(String selected);

        void onKpiSelected(KpiDataCategoryBean.DataBean dataBean);
    }
}
