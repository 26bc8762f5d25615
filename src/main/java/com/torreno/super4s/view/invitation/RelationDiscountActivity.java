/*
 * Shows a selectable list for one of three pickers, chosen by the title passed in the Intent, and
 * returns the chosen ids to the caller. onCreate reads the title, the preselected ids and the
 * invite type, then starts one query whose callback object receives this activity. initView draws
 * rows from repairList. Tapping a row changes selectedIds and rebuilds the list, and clickSure
 * resolves the ids to names and finishes with RESULT_OK. In customer invite mode rows get no click
 * handler and the confirm button stays disabled.
 */
package com.torreno.super4s.view.invitation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torreno.super4s.R;
import com.torreno.super4s.net.ApiEndpoints;
import com.torreno.super4s.base.BaseActivity;
import com.torreno.super4s.common.view.CTitle;
import com.torreno.super4s.enity.RepairQueryBean;
import com.torreno.super4s.util.DensityUtil;
import com.torreno.super4s.util.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class RelationDiscountActivity extends BaseActivity {
    /**
     * These are the extra keys the caller uses. GROUP_ID carries the preselected ids as a
     * comma-separated string, and TITLE also chooses the picker mode.
     */
    public static String GROUP_ID = "group_id";
    public static String TITLE = "title";

    /**
     * selectedIds holds the current selection as comma-separated ids. It is never null after
     * onCreate, which the later split calls rely on.
     */
    private String activityTitle, selectedIds, inviteType;
    /**
     * These are the rows drawn by initView and searched by clickSure. One list serves all three
     * modes, so an entry may carry a repair name, a part category or a group name.
     */
    List<RepairQueryBean.DataBean> repairList = new ArrayList<>();
    @BindView(R.id.c_title)
    CTitle cTitle;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.ll_select)
    LinearLayout llSelect;
    @BindView(R.id.tv_sure)
    TextView tvSure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relation_discount);
        ButterKnife.bind(this);
        activityTitle = getIntent().getStringExtra(TITLE);
        selectedIds = getIntent().getStringExtra(GROUP_ID);
        // Turning null into the empty string keeps split and equals in this class away from null.
        // "".split(",") yields one empty element, which matches no uid.
        if (TextUtils.isEmpty(selectedIds))
            selectedIds = "";
        cTitle.setCustomerTitle(activityTitle);
        inviteType = getIntent().getStringExtra(EditCustomerInviteActivity.INVITE_TYPE);

        LogUtil.log("selectTypeResult", selectedIds);
        setStatusBarColor(R.color.colorTxtBlack);
        cTitle.setTitleBgColor(cTitle.textColor);
        cTitle.setCTitleTxtColor(cTitle.bgColor);
        // The title decides which query runs. A title that matches none of the three leaves the
        // list empty.
        if (TextUtils.equals(activityTitle, "关联优惠项目")) {
            getRepairQueryList();
        } else if (TextUtils.equals(activityTitle, "活动人群")) {
            getGroupNameList();
        } else if (TextUtils.equals(activityTitle, "关联配件")) {
            getItemQueryList();
        }
        // disableBtn runs right after this and sets the final enabled state.
        tvSure.setBackgroundResource(R.drawable.btn_disable);
        tvSure.setEnabled(false);
        disableBtn();

    }

    /**
     * In customer invite mode the confirm button is always off. Otherwise it is on, except in the
     * group picker while nothing is selected.
     */
    private void disableBtn() {
        if (TextUtils.equals(inviteType, EditCustomerInviteActivity.CUSTOM_TYPE)) {
            tvSure.setEnabled(false);
            tvSure.setBackgroundResource(R.drawable.btn_disable);

        } else {
            tvSure.setEnabled(true);
            tvSure.setBackgroundResource(R.drawable.btn);
            if (TextUtils.isEmpty(selectedIds) && TextUtils.equals(activityTitle, "活动人群")) {
                tvSure.setBackgroundResource(R.drawable.btn_disable);
                tvSure.setEnabled(false);
            }
        }
    }

    /**
     * Returns the raw ids under "result" and their display names under "name". Names follow
     * repairList order, not selection order: with selectedIds "x,y" and the y row listed before
     * the x row, name becomes "Y,X". An empty selection sets neither extra but still returns
     * RESULT_OK.
     */
    @OnClick(R.id.tv_sure)
    public void clickSure() {
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(selectedIds)) {
            intent.putExtra("result", selectedIds);
            String[] ids = selectedIds.split(",");
            StringBuffer stringBuffer = new StringBuffer();
            for (RepairQueryBean.DataBean dataBean : repairList) {
                for (String id : ids) {
                    // An id matches a row by uid or by repairCode, the same key initView gives a
                    // row's listener when its uid is empty.
                    if (TextUtils.equals(dataBean.getUid(), id) || TextUtils.equals(dataBean.getRepairCode(), id)) {
                        String name = dataBean.getRepairName();
                        // The fallback from repairName to partCategory to groupName mirrors
                        // initView, so the returned names equal the visible labels.
                        if (TextUtils.isEmpty(name)) {
                            name = dataBean.getPartCategory();
                            if (TextUtils.isEmpty(name))
                                name = dataBean.getGroupName();
                        }

                        // A comma goes only between names; the first name is added bare.
                        if (TextUtils.isEmpty(stringBuffer.toString())) {
                            stringBuffer.append(name);
                        } else {
                            stringBuffer.append(",");
                            stringBuffer.append(name);
                        }
                    }
                }

            }
            intent.putExtra("name", stringBuffer.toString());
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    public void getGroupNameList() {
        HashMap<String, Object> map = new HashMap<>();
        ApiEndpoints.queryCustomerGroupNames(map, new RelationDiscountFetchCallback(this));
    }

    public void getItemQueryList() {
        HashMap<String, Object> map = new HashMap<>();
        ApiEndpoints.queryPartItems(map, new RelationDiscountFetchCallback(this));
    }



    public void getRepairQueryList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("status", 1);//查询status=1的项目
        ApiEndpoints.queryRepairList(map, new RelationDiscountRepairCallback(this));
    }

    /**
     * Clears llSelect and adds one 40dp row per entry, with a divider between rows but none after
     * the last. Each row's check mark is decided only here, so a selection change shows only after
     * this runs again.
     */
    public void initView() {
        llSelect.removeAllViews();
        for (int i = 0; i < repairList.size(); i++) {
            RepairQueryBean.DataBean dataBean = repairList.get(i);
            String name = dataBean.getRepairName();
            if (TextUtils.isEmpty(name)) {
                name = dataBean.getPartCategory();
                if (TextUtils.isEmpty(name)) {
                    name = dataBean.getGroupName();
                }
            }

            RelativeLayout relativeLayout = new RelativeLayout(this);
            relativeLayout.removeAllViews();
            relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(40)));
            TextView textView = new TextView(this);
            RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textParams.addRule(RelativeLayout.CENTER_VERTICAL);
            textParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            textParams.leftMargin = DensityUtil.dp2px(15);
            // The 50dp right margin keeps the ellipsized label clear of the 18dp marker and its
            // 15dp right margin.
            textParams.rightMargin = DensityUtil.dp2px(50);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setLayoutParams(textParams);
            textView.setTextColor(ContextCompat.getColor(this, R.color.colorTxtBlack));
            textView.setTextSize(18);
            textView.setText(name);
            textView.setSingleLine();

            LinearLayout linearLayout = new LinearLayout(this);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtil.dp2px(18), DensityUtil.dp2px(18));
            layoutParams.rightMargin = DensityUtil.dp2px(15);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            linearLayout.setLayoutParams(layoutParams);
            linearLayout.setGravity(Gravity.CENTER);
            // This background is the empty marker. An 8dp check image is added inside it only for
            // selected rows.
            linearLayout.setBackgroundResource(R.mipmap.customer_invite_select_bg);
            if (TextUtils.equals(activityTitle, "关联配件")) {
                // This mode allows several selections and checks only uid, a whole id of the list.
                // The other modes allow at most one and also accept repairCode.
                if (!TextUtils.isEmpty(dataBean.getUid()) && Arrays.asList(selectedIds.split(",")).contains(dataBean.getUid())) {
                    ImageView imageView = new ImageView(this);
                    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(DensityUtil.dp2px(8), DensityUtil.dp2px(8));
                    imageView.setLayoutParams(layoutParams2);
                    imageView.setImageResource(R.mipmap.customer_invite_select);
                    linearLayout.addView(imageView);
                }
            } else {

                // The non-empty test stops a row whose uid is empty from matching an empty
                // selection.
                if ((TextUtils.equals(selectedIds, dataBean.getUid()) || TextUtils.equals(selectedIds, dataBean.getRepairCode())) && !TextUtils.isEmpty(selectedIds)) {
                    ImageView imageView = new ImageView(this);
                    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(DensityUtil.dp2px(8), DensityUtil.dp2px(8));
                    imageView.setLayoutParams(layoutParams2);
                    imageView.setImageResource(R.mipmap.customer_invite_select);
                    linearLayout.addView(imageView);
                }
            }
            relativeLayout.addView(textView);
            relativeLayout.addView(linearLayout);

            // The click key falls back to repairCode when uid is empty, so a row without a uid can
            // still be picked.
            String uid = dataBean.getUid();
            if (TextUtils.isEmpty(uid)) {
                uid = dataBean.getRepairCode();
            }
            LogUtil.log("inviteType", inviteType);
            // Customer invite rows get no listener, so they cannot be toggled.
            if (!TextUtils.equals(inviteType, EditCustomerInviteActivity.CUSTOM_TYPE)) {
                relativeLayout.setOnClickListener(new SelectItemClickListener(uid, name));
            }

            llSelect.addView(relativeLayout);

            // Skipping the last index puts a divider only between neighbouring rows.
            if (i != repairList.size() - 1) {
                View view = new View(this);
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(1));
                view.setBackgroundColor(ContextCompat.getColor(this, R.color.colorLine));
                layoutParams1.leftMargin = DensityUtil.dp2px(15);
                layoutParams1.rightMargin = DensityUtil.dp2px(15);
                view.setLayoutParams(layoutParams1);
                llSelect.addView(view);
            }

        }
    }

    /**
     * Toggles one key in selectedIds, then refreshes the confirm button and rebuilds the list.
     */
    public class SelectItemClickListener implements View.OnClickListener {

        private String uid, repairName;

        public SelectItemClickListener(String uid, String repairName) {
            this.uid = uid;
            this.repairName = repairName;
        }

        @Override
        public void onClick(View v) {
            // In the part picker, ids other than uid are copied, and uid is added at the end only
            // if it was absent. With "a,b", tapping b gives "a" and tapping c gives "a,b,c".
            // Starting from "", the empty element adds nothing, so tapping c gives "c".
            if (TextUtils.equals(activityTitle, "关联配件")) {
                StringBuffer stringBuffer = new StringBuffer();
                String[] ids = selectedIds.split(",");
                for (String id : ids) {
                    if (!TextUtils.equals(id, uid))
                        if (TextUtils.isEmpty(stringBuffer.toString())) {
                            stringBuffer.append(id);
                        } else {
                            stringBuffer.append(",");
                            stringBuffer.append(id);
                        }
                }
                if (!Arrays.asList(ids).contains(uid)) {
                    if (TextUtils.isEmpty(stringBuffer.toString())) {
                        stringBuffer.append(uid);
                    } else {
                        stringBuffer.append(",");
                        stringBuffer.append(uid);
                    }
                }

                selectedIds = stringBuffer.toString();

            } else {
                // The other modes hold one key. Tapping the selected row clears it, and tapping
                // another row replaces it.
                if (TextUtils.equals(uid, selectedIds)) {
                    selectedIds = "";
                } else {
                    selectedIds = uid;
                }
            }

            // Both calls must follow the change to selectedIds: disableBtn applies the group
            // picker's empty rule, and initView redraws the check marks.
            disableBtn();
            initView();
        }
    }

}
