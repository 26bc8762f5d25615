/*
 * Lists routine invitations with an enable switch per row and opens the editor for a tapped row.
 * onCreate requests the list, and addContentItem draws rows from the returned data, tagging both
 * the row and its switch with the item's uid. Flipping a switch opens a confirm dialog, and
 * switchingPosition records the row whose dialog is pending. Confirming sends the new status,
 * while cancelling flips the switch back. Returning from the editor with RESULT_OK reloads the
 * list.
 */
package com.torreno.super4s.view.invitation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torreno.super4s.R;
import com.torreno.super4s.net.ApiEndpoints;
import com.torreno.super4s.base.BaseActivity;
import com.torreno.super4s.common.view.CTitle;
import com.torreno.super4s.enity.InviteQueryBean;
import com.torreno.super4s.enity.PageBean;
import com.torreno.super4s.util.DensityUtil;
import com.torreno.super4s.util.LogUtil;
import com.torreno.super4s.util.RectGradientDrawable;

import java.util.HashMap;
import java.util.List;

/**
 * 常规邀约列表
 * 点击列表项进入编辑界面
 */
public class RoutineInvitationActivity extends BaseActivity {

    @BindView(R.id.c_title)
    CTitle cTitle;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.sl_invite)
    ScrollView slInvite;
    @BindView(R.id.invite_empty_bg)
    ImageView inviteEmptyBg;
    /**
     * Indexed by taskStatus minus one, so task statuses 1 to 6 map to invite_icon_1 to
     * invite_icon_6.
     */
    Integer[] taskIcons = new Integer[]{R.mipmap.invite_icon_1, R.mipmap.invite_icon_2,
            R.mipmap.invite_icon_3, R.mipmap.invite_icon_4,
            R.mipmap.invite_icon_5, R.mipmap.invite_icon_6
    };
    /**
     * This is the editor's request code. onActivityResult reads it through this.requestCode,
     * because a parameter with the same name shadows the field.
     */
    private final int requestCode = 10001;
    /**
     * Holds the row index of the switch whose dialog is open, or -1 when no dialog is open.
     * SwitchCheckListener sets it and ConfirmDialogListener resets it.
     */
    private int switchingPosition = -1;
    private String selectedUid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_routine_invitation);
        ButterKnife.bind(this);
        cTitle.setCustomerTitle("常规邀约");
        setStatusBarColor(R.color.colorTxtBlack);
        cTitle.setTitleBgColor(cTitle.textColor);
        cTitle.setCTitleTxtColor(cTitle.bgColor);
        showRequestWaiting();
        getInviteQueryList();
    }

    public void getInviteQueryList() {
        // Requests the first page of ten entries. No later page is requested in this class.
        PageBean pageBean = new PageBean();
        pageBean.setPageNum(1);
        pageBean.setPageSize(10);
        HashMap<String, Object> map = new HashMap<>();
        map.put("inviteType", "1");//1-常规邀约
        map.put("page", pageBean);
        ApiEndpoints.queryInviteList(map,new RoutineInvitationQueryCallback(this));
    }

    //请求接口修改邀约的启用状态
    public void getInviteCenterDel(String uid, int status) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("status", status);
        // The status sent is 1 to enable or 2 to disable, as chosen in ConfirmDialogListener, and
        // the callback is also given that status.
        showRequestWaiting();
        ApiEndpoints.deleteInvite(map,new InviteToggleCallback(this,status));
    }

    // 开启或者关闭邀约提示弹窗
    public void switchSelect(boolean isChecked, Switch switchCompat) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");

        if (isChecked)
            builder.setMessage("确认开启邀约");
        else
            builder.setMessage("确认关闭邀约？");

        builder.setPositiveButton("确定", new ConfirmDialogListener("确定",switchCompat,isChecked));
        builder.setNegativeButton("取消", new ConfirmDialogListener("取消",switchCompat,isChecked));
        // The dialog cannot be cancelled, so one of the two buttons always runs and resets
        // switchingPosition.
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Rebuilds llContent from data and replaces any earlier rows, so a reload shows only the
     * latest list. Each 40dp row has a status icon, the invite name and, unless taskStatus is 5, a
     * switch, with a divider between neighbouring rows.
     */
    public void addContentItem(List<InviteQueryBean.DataBean> data) {
        int dp30 = DensityUtil.dp2px(30);
        RectGradientDrawable rectGradientDrawable = new RectGradientDrawable();
        rectGradientDrawable.setColor(ContextCompat.getColor(this, R.color.colorWhite));
        // The corner radius and vertical padding are dp30/6, which is 5dp in pixels. At density 2,
        // dp30 is 60 and both become 10 px.
        rectGradientDrawable.setCornerRadius(dp30 / 6);
        llContent.setBackground(rectGradientDrawable);
        llContent.setPadding(0, dp30 / 6, 0, dp30 / 6);
        llContent.removeAllViews();
        Context ctx = llContent.getContext();
        for (int i = 0; i < data.size(); i++) {
            InviteQueryBean.DataBean item = data.get(i);
            String inviteName = item.getInviteName();
            RelativeLayout relativeLayout = new RelativeLayout(ctx);
            llContent.addView(relativeLayout);
            relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(40)));

            ImageView indicator = new ImageView(ctx);
            RelativeLayout.LayoutParams relaParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relaParams.addRule(RelativeLayout.CENTER_VERTICAL);
            relaParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            relaParams.width = DensityUtil.dp2px(16);
            relaParams.height = DensityUtil.dp2px(16);

            indicator.setLayoutParams(relaParams);
            relaParams.leftMargin = dp30 / 2;
            indicator.setLayoutParams(relaParams);
            relativeLayout.addView(indicator);

            int taskStatus = item.getTaskStatus();
            indicator.setImageResource(taskIcons[taskStatus - 1]);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.width = DensityUtil.dp2px(230);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            // The text starts 26dp past the icon's 15dp left margin, which leaves room for the
            // 16dp icon.
            layoutParams.leftMargin = relaParams.leftMargin + DensityUtil.dp2px(26);
            TextView textView = new TextView(ctx);
            textView.setTextColor(ContextCompat.getColor(ctx, R.color.colorTxtBlack));
            textView.setTextSize(16);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setLayoutParams(layoutParams);
            textView.setText(inviteName);
            textView.setSingleLine();
            relativeLayout.addView(textView);

            // Rows with taskStatus 5 get no switch, so their status cannot be toggled from this
            // list, though tapping the row still opens the editor.
            if (taskStatus != 5) {
                Switch switchCompat = new Switch(ctx);
                // The initial state is set before the listener is attached, so drawing the list
                // opens no dialog. Status 1 shows checked and any other value shows unchecked.
                if (item.getStatus() == 1) {
                    switchCompat.setChecked(true);
                } else {
                    switchCompat.setChecked(false);
                }

                // ConfirmDialogListener reads this uid tag back to build the status request.
                switchCompat.setTag(item.getUid());
                switchCompat.setThumbResource(R.drawable.switch_custom_thumb_selector);
                switchCompat.setTrackResource(R.drawable.switch_custom_track_selector);
                switchCompat.setLinkTextColor(ContextCompat.getColor(this, R.color.colorRed));
                RelativeLayout.LayoutParams switchParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                switchParams.rightMargin = dp30 / 4;
                switchParams.addRule(RelativeLayout.CENTER_VERTICAL);
                switchParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                switchCompat.setLayoutParams(switchParams);
                relativeLayout.addView(switchCompat);
                // The row index i is the key that is compared against switchingPosition.
                switchCompat.setOnCheckedChangeListener(new SwitchCheckListener(switchCompat, i));
            }

            // EditInviteClickListener reads this tag as the invitation uid.
            relativeLayout.setTag(item.getUid());
            relativeLayout.setOnClickListener(new EditInviteClickListener(item.getStatus(), taskStatus));

            if (i != data.size() - 1) {
                View lineView = new View(ctx);
                LinearLayout.LayoutParams lineParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(1));
                lineParam.leftMargin = DensityUtil.dp2px(10);
                lineParam.rightMargin = DensityUtil.dp2px(10);
                lineView.setLayoutParams(lineParam);
                lineView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorLine));
                llContent.addView(lineView);
            }
        }


    }

    /**
     * Opens the editor for a row's invitation, with the status and task status captured when the
     * row was drawn, and waits for a result under requestCode.
     */
    public class EditInviteClickListener implements View.OnClickListener {

        private int status;//状态，关闭或者是开启 1-启用 2-停用
        private int taskStatus;//点击进入编辑时是什么状态
        public EditInviteClickListener(int status, int taskStatus) {
            this.status = status;
            this.taskStatus = taskStatus;
        }

        @Override
        public void onClick(View v) {
            // The uid comes from the tapped view's tag, so one listener class serves every row.
            String uuid = v.getTag().toString();
            selectedUid = uuid;
            Intent intent = new Intent(RoutineInvitationActivity.this, EditCustomerInviteActivity.class);
            intent.putExtra(EditCustomerInviteActivity.INVITE_TYPE, EditCustomerInviteActivity.ROUTINE_TYPE);
            intent.putExtra(EditCustomerInviteActivity.UUID, uuid);
            intent.putExtra(EditCustomerInviteActivity.STATUS, status);
            intent.putExtra(EditCustomerInviteActivity.TASK_STATUS, taskStatus);
            startActivityForResult(intent, requestCode);
        }
    }

    //从编辑界面成功返回时，重新请求列表
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or an edit that was not saved with RESULT_OK, leaves the list as
        // it is.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            showRequestWaiting();
            getInviteQueryList();
        }
    }

    public class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
        private Switch switchCompat;
        private int position;

        public SwitchCheckListener(Switch switchCompat, int position) {
            this.switchCompat = switchCompat;
            this.position = position;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            LogUtil.log("isChecked", isChecked + "");
            // A change on the row whose dialog is already pending is ignored. Only a different
            // row, or no pending row, opens a dialog and records its index.
            if (switchingPosition != position) {
                switchingPosition = position;
                switchSelect(isChecked, switchCompat);
            }
        }
    }

    /**
     * Handles both dialog buttons and tells them apart by the label given at construction, not by
     * the which argument.
     */
    public class ConfirmDialogListener implements DialogInterface.OnClickListener {

        private String buttonText;
        private boolean isChecked;
        private Switch switchCompat;

        public ConfirmDialogListener(String buttonText, Switch switchCompat, boolean isChecked) {
            this.buttonText = buttonText;
            this.switchCompat = switchCompat;
            this.isChecked = isChecked;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (TextUtils.equals(buttonText, "取消")) {
                // This must run before switchingPosition is reset at the line below. Otherwise
                // the revert would pass the guard and open a new dialog.
                switchCompat.setChecked(!isChecked);
            } else {
                // Confirming keeps the switch in its new position and sends status 1 for on or 2
                // for off, for the uid tagged on the switch.
                String uuid = switchCompat.getTag().toString();
                getInviteCenterDel(uuid, isChecked ? 1 : 2);
            }
            switchingPosition = -1;//切换任务状态结束
            dialog.dismiss();
        }
    }
}
