/*
 * Shows a full-width sheet at the bottom of the screen listing four fixed sort orders, built in
 * code by showSortOptions. The dialog must have been created before that call, since onCreate
 * binds llSelect. Each option row reports its own text to OnSortSelectedListener when tapped; the
 * dialog does not dismiss itself on selection.
 */
package com.torreno.super4s.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torreno.super4s.R;
import com.torreno.super4s.base.BaseActivity;
import com.torreno.super4s.util.DensityUtil;

public class ReceptionSortDialog extends Dialog {

    private BaseActivity activity;

    public ReceptionSortDialog(Context context) {
        super(context, R.style.wait_dialog);
        // Any context other than a BaseActivity fails this cast with a ClassCastException.
        activity = (BaseActivity) context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_reception_sort);
        ButterKnife.bind(this);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DensityUtil.getScreenWidth(getContext());
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);

    }


    @Override
    public void show() {
        super.show();
    }


    private OnSortSelectedListener listener;

    public void setOnSortSelectedListener(OnSortSelectedListener listener) {
        this.listener = listener;
    }

    @BindView(R.id.ll_select)
    LinearLayout llSelect;

    /**
     * Clears llSelect first, so repeated calls rebuild the list instead of appending to it. The
     * option whose text equals selectedText gets an arrow icon and the primary text color; a null
     * or unmatched selectedText leaves every row plain.
     */
    public void showSortOptions(String selectedText) {
        llSelect.removeAllViews();
        String[] routes = {"接待完成数升序", "接待完成数降序", "接待时长升序", "接待时长降序"};
        for (String route : routes) {
            RelativeLayout ll = new RelativeLayout(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(60));
            ll.setLayoutParams(lp);
            TextView tvItem = new TextView(getContext());
            RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The text is centered in the 60dp row, so the arrow placed 45dp from the left sits
            // beside it rather than over it.
            textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            textParams.addRule(RelativeLayout.CENTER_VERTICAL);
            tvItem.setTextSize(16);
            if (TextUtils.equals(route, selectedText)) {
                ImageView imageView = new ImageView(getContext());
                RelativeLayout.LayoutParams imageLP = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(14.3f), DensityUtil.dpToPx(19.9f));
                imageLP.leftMargin = DensityUtil.dpToPx(45);
                imageLP.addRule(RelativeLayout.CENTER_VERTICAL);
                imageView.setLayoutParams(imageLP);
                ll.addView(imageView);
                imageView.setImageResource(R.mipmap.jiantou_you);
                tvItem.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));


            } else {
                tvItem.setTextColor(ContextCompat.getColor(getContext(), R.color.colorBlack));
            }
            tvItem.setText(route);
            tvItem.setLayoutParams(textParams);


            ll.addView(tvItem);
            llSelect.addView(ll);
            // The divider is skipped by matching the last option's text, so reordering the array
            // needs this string changed too to keep lines only between rows.
            if (!TextUtils.equals("接待时长降序", route)) {
                View divider = new View(getContext());
                LinearLayout.LayoutParams dLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(1));
                dLp.leftMargin = DensityUtil.dpToPx(38);
                dLp.rightMargin = DensityUtil.dpToPx(38);
                divider.setLayoutParams(dLp);
                divider.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorLine));
                llSelect.addView(divider);
            }
            // Each row gets its own listener holding its option text.
            ll.setOnClickListener(new SortOptionClickListener(route));

        }

    }

    /**
     * As an inner class it reads the dialog's listener field at click time, so a listener set
     * after the rows are built still applies, and a null listener makes the tap do nothing.
     */
    public class SortOptionClickListener implements View.OnClickListener {
        private String route;

        public SortOptionClickListener(String route) {
            this.route = route;
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onSortSelected(route);
            }

        }
    }

    public interface OnSortSelectedListener {
        void onSortSelected(String route);
    }

}
