/*
 * Shows an action sheet anchored to the bottom at full width: a gray message row, one tappable row
 * per item with a 10dp gap after each, and a cancel row last. showItems builds these into
 * llSelect, which onCreate binds, so the dialog must be created first. Tapping an item passes its
 * text to OnItemSelectedListener and closes the dialog.
 */
package com.torreno.super4s.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
import com.torreno.super4s.util.DensityUtil;

import java.util.List;

public class SelectDialog extends Dialog {


    private BaseActivity activity;

    public SelectDialog(Context context) {
        super(context, R.style.wait_dialog);
        // Fails with a ClassCastException unless context is a BaseActivity.
        activity = (BaseActivity) context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select);
        ButterKnife.bind(this);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

    }


    @Override
    public void show() {
        super.show();
    }

    @BindView(R.id.ll_select)
    LinearLayout llSelect;

    /**
     * items must not be null; an empty list gives only the message and cancel rows. Rows are
     * appended without clearing llSelect, so calling this twice shows both sets. For items A and B
     * the order is message, A, gap, B, gap, cancel.
     */
    public void showItems(List<String> items, String msg) {
        TextView tvMsg = createItemView(R.color.colorTxtGray, msg);
        llSelect.addView(tvMsg);
        for (int i = 0; i < items.size(); i++) {
            String item = items.get(i);
            TextView tvItem = createItemView(R.color.colorTxtBlack, item);
            tvItem.setOnClickListener(new ItemClickListener());
            llSelect.addView(tvItem);
            // The tag holds the item text that ItemClickListener reads back, which lets one
            // stateless listener class serve every row.
            tvItem.setTag(items.get(i));
            View divider = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(10));
            divider.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorBg));
            divider.setLayoutParams(lp);
            llSelect.addView(divider);
        }
        TextView tvCancel = createItemView(R.color.colorTxtGray, "取消");
        llSelect.addView(tvCancel);
        // The cancel handler is given this dialog.
        tvCancel.setOnClickListener(new SelectDialogDismissClickListener(this));
    }

    /**
     * textColor is a color resource id resolved here through ContextCompat, not an ARGB value.
     * Each row is 50dp tall, full width and white, with centered 16sp text.
     */
    public TextView createItemView(int textColor, String item) {
        TextView tvItem = new TextView(getContext());
        tvItem.setTextColor(ContextCompat.getColor(getContext(), textColor));
        tvItem.setTextSize(16);
        tvItem.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
        tvItem.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(50)));
        tvItem.setGravity(Gravity.CENTER);
        tvItem.setText(item);
        return tvItem;
    }

    public class ItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Reads the text stored as the row's tag; selection is reported and the dialog
            // dismissed only when a listener is set.
            String item = view.getTag().toString();
            if (listener != null) {
                listener.onItemSelected(item);
                dismiss();
            }
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(String item);
    }

    private OnItemSelectedListener listener;

    public void setOnItemSelectedListener(OnItemSelectedListener itemSelectedListener) {
        this.listener = itemSelectedListener;
    }
}
