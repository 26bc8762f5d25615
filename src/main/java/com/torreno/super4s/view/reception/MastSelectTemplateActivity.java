/*
 * onCreate reads the car id and sends two requests: one for every label and one for the labels
 * bound to this car. Taps on chips toggle entries in selectedLabelList through LabelClickListener.
 * After each tap, changeAutoWrapViewGroup rebuilds both groups from scratch. Saving sends the
 * current selection in a single bindCustomerLabel request, and cancel just finishes. Both lists
 * are shared with the callbacks, each of which is handed this activity.
 */
package com.torreno.super4s.view.reception;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torreno.super4s.R;
import com.torreno.super4s.base.BaseActivity;
import com.torreno.super4s.common.view.AutoWrapViewGroup;
import com.torreno.super4s.common.view.CTitle;
import com.torreno.super4s.enity.CustomerCenterLabelBean;
import com.torreno.super4s.enity.CustomerLabelBean;
import com.torreno.super4s.net.ApiEndpoints;
import com.torreno.super4s.util.DensityUtil;
import com.torreno.super4s.util.RectGradientDrawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Picks the customer labels of one car. The labels already bound are shown on top, every label
 * below; tapping a label adds or removes it, and "保存" binds the selection and returns RESULT_OK.
 */
public class MastSelectTemplateActivity extends BaseActivity {
    /**
     * Intent extra key for the car id whose labels are edited.
     */
    public static String CAR_ID = "car_id";

    @BindView(R.id.c_title)
    CTitle cTitle;
    @BindView(R.id.tv_add_note)
    TextView tvAddNote;
    @BindView(R.id.auto_wrapview_group_select)
    AutoWrapViewGroup autoWrapViewGroupSelect;
    @BindView(R.id.auto_wrapview_group_show)
    AutoWrapViewGroup autoWrapViewGroupShow;

    /**
     * Labels chosen for the car, filled by MastSelectTemplateCenterLabelCallback and changed by
     * taps.
     */
    List<CustomerCenterLabelBean.DataBean> selectedLabelList = new ArrayList<>();
    /**
     * Every label that can be chosen, filled by MastSelectTemplateLabelCallback.
     */
    List<CustomerLabelBean.DataBean> labelList = new ArrayList<>();
    /**
     * Null when the intent has no CAR_ID extra; it is then sent as null in both the query and the
     * bind request.
     */
    private String carId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mast_select_template);
        ButterKnife.bind(this);
        setStatusBarColor(R.color.colorTxtBlack);
        // Uses the title's own textColor as its background and its bgColor as the text colour,
        // swapping its two default colours.
        cTitle.setTitleBgColor(cTitle.textColor);
        cTitle.setCTitleTxtColor(cTitle.bgColor);
        cTitle.setCustomerTitle("客户标签");
        carId = getIntent().getStringExtra(CAR_ID);
        // Only the request below for the car's own labels shows a waiting indicator; this one does
        // not.
        getCustomerLabelList();
        getCustomerCenterLabelByCarId();
    }

    public void getCustomerLabelList() {
        // Sent with an empty parameter map.
        HashMap<String, Object> params = new HashMap<>();
        ApiEndpoints.queryCustomerLabels(params, new MastSelectTemplateLabelCallback(this));
    }

    public void getCustomerCenterLabelByCarId() {
        // MastSelectTemplateCenterLabelCallback hides this indicator on success and error.
        showRequestWaiting();
        HashMap<String, Object> params = new HashMap<>();
        // The car's labels are looked up under the key id, while bindCustomerLabel sends the same
        // value under carId.
        params.put("id", carId);
        ApiEndpoints.queryCustomerLabelsByCar(params, new MastSelectTemplateCenterLabelCallback(this));
    }

    /**
     * Sends the car id with the uids of every selected label; an empty list unbinds them all.
     */
    public void bindCustomerLabel() {
        // Only uids are sent; the label names stay local.
        List<String> labelIds = new ArrayList<>();
        for (CustomerCenterLabelBean.DataBean dataBean : selectedLabelList) {
            labelIds.add(dataBean.getUid());
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("carId", carId);
        params.put("labelIds", labelIds);
        ApiEndpoints.bindCustomerLabel(params, new MastSelectTemplateSubmitCallback(this));
    }

    @OnClick({R.id.tv_cancel, R.id.tv_sure})
    public void clickView(View v) {
        // Both buttons share this handler; any other id does nothing.
        if (v.getId() == R.id.tv_cancel) {
            finish();
        } else if (v.getId() == R.id.tv_sure) {
            bindCustomerLabel();
        }
    }

    /**
     * Rebuilds both chip groups: the selected labels on top, hidden behind tvAddNote while empty,
     * and every label below, highlighted when selected.
     */
    void changeAutoWrapViewGroup() {
        autoWrapViewGroupSelect.removeAllViews();
        if (selectedLabelList.size() == 0) {
            tvAddNote.setVisibility(View.VISIBLE);
            autoWrapViewGroupSelect.setVisibility(View.GONE);
        } else {
            tvAddNote.setVisibility(View.GONE);
            autoWrapViewGroupSelect.setVisibility(View.VISIBLE);
        }
        // Selected chips are always drawn highlighted, in the order they were added.
        for (CustomerCenterLabelBean.DataBean dataBean : selectedLabelList) {
            autoWrapViewGroupSelect.addView(createLabelView(dataBean.getUid(), dataBean.getLabelName(), true));
        }
        autoWrapViewGroupShow.removeAllViews();
        for (CustomerLabelBean.DataBean dataBean : labelList) {
            // Each chip in the full list checks the selection by uid, so n labels against m
            // selected cost up to n times m comparisons; for example, 20 labels and 5 selected
            // give up to 100.
            autoWrapViewGroupShow.addView(createLabelView(dataBean.getUid(), dataBean.getLabelName(),
                    indexOfSelected(dataBean.getUid()) > -1));
        }
    }

    private int indexOfSelected(String uid) {
        // A linear search by uid that returns the first match or -1. TextUtils.equals also matches
        // two null uids, and a tap removes only the matched entry.
        for (int i = 0; i < selectedLabelList.size(); i++) {
            if (TextUtils.equals(selectedLabelList.get(i).getUid(), uid)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Names longer than 10 characters keep their first and last 5, e.g. "ABCDEFGHIJKL" becomes
     * "ABCDE...HIJKL".
     */
    private TextView createLabelView(String uid, String labelName, boolean isSelected) {
        TextView textView = new TextView(this);
        // AutoWrapViewGroup measures its children unconstrained, so the padding sets the chip size.
        textView.setGravity(Gravity.CENTER);
        // 8 dp of horizontal and 5 dp of vertical padding: at density 2 that is 16 px and 10 px.
        textView.setPadding(DensityUtil.dp2px(8.0f), DensityUtil.dp2px(5.0f), DensityUtil.dp2px(8.0f),
                DensityUtil.dp2px(5.0f));
        // A plain number passed to setTextSize is taken as sp.
        textView.setTextSize(14);
        // A name of exactly 10 characters is shown whole. One of 11 becomes 5 + "..." + 5,
        // dropping the middle character. A null name skips shortening and shows as empty text.
        if (labelName != null && labelName.length() > 10) {
            textView.setText(new StringBuffer().append(labelName.substring(0, 5)).append("...")
                    .append(labelName.substring(labelName.length() - 5)).toString());
        } else {
            textView.setText(labelName);
        }
        RectGradientDrawable drawable = new RectGradientDrawable();
        drawable.setCornerRadius(DensityUtil.dp2px(2.0f));
        if (isSelected) {
            textView.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
            drawable.setColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } else {
            textView.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            // Translucent fill with an opaque stroke of the same RGB.
            drawable.setColor(Color.parseColor("#360477ff"));
            drawable.setStroke(DensityUtil.dp2px(1.0f), Color.parseColor("#ff0477ff"));
        }
        textView.setBackground(drawable);
        // Each chip gets its own listener carrying its uid and name, so a chip in either group
        // toggles the same entry in the selection.
        textView.setOnClickListener(new LabelClickListener(uid, labelName));
        return textView;
    }

    /**
     * Adds the label to the selection, or removes it when it is already selected.
     */
    public class LabelClickListener implements View.OnClickListener {
        private String uid;
        private String labelName;

        public LabelClickListener(String uid, String labelName) {
            this.uid = uid;
            this.labelName = labelName;
        }

        @Override
        public void onClick(View v) {
            // The lookup happens at tap time, not when the chip is created, so the chip acts on
            // the current selection.
            int index = indexOfSelected(uid);
            if (index > -1) {
                selectedLabelList.remove(index);
            } else {
                // A label picked from the full list becomes a new bean holding only a uid and a
                // name. Those are the only fields that bindCustomerLabel and the chip drawing
                // read.
                CustomerCenterLabelBean.DataBean dataBean = new CustomerCenterLabelBean.DataBean();
                dataBean.setUid(uid);
                dataBean.setLabelName(labelName);
                // Appended at the end, so a newly picked label appears last in the top group.
                selectedLabelList.add(dataBean);
            }
            // Redraws both groups from scratch, which discards the tapped view itself.
            changeAutoWrapViewGroup();
        }
    }
}
