/*
 * Builds and manages a list of invitations, each with a status switch. onCreate binds the views,
 * shows a waiting indicator and calls getInviteQueryList, which sends one fixed page request
 * through ApiEndpoints. addContentItem rebuilds llContent as one row per DataBean: a status icon,
 * the invite name, an optional switch, and a divider between rows. Flipping a switch opens a
 * confirmation dialog. Confirming sends the new status, and cancelling flips the switch back; the
 * shared selectedPosition keeps that flip-back from opening a second dialog. Tapping a row or
 * tv_login opens another screen for a result, and a RESULT_OK reply with requestCode reloads the
 * list.
 */
package com.torreno.super4s.view.invitation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

public class InvitationEmptyActivity extends BaseActivity {

    /**
     * Used by both clickLogin and EditInviteClickListener, so onActivityResult can tell either
     * screen's reply apart from other requests.
     */
    private final int requestCode = 10001;

    @BindView(R.id.c_title)
    CTitle cTitle;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.invite_empty_bg)
    ImageView inviteEmptyBg;

    /**
     * Indexed by taskStatus - 1, so taskStatus must lie in 1..6; for example, taskStatus 3 selects
     * invite_icon_3 at index 2.
     */
    Integer taskStatusIcons[] = {
            R.mipmap.invite_icon_1,
            R.mipmap.invite_icon_2,
            R.mipmap.invite_icon_3,
            R.mipmap.invite_icon_4,
            R.mipmap.invite_icon_5,
            R.mipmap.invite_icon_6
    };

    /**
     * Holds the position of the row whose confirmation dialog is open, or -1 when none is. It is
     * set by SwitchCheckListener and reset by SwitchConfirmListener.
     */
    private int selectedPosition = -1;

    /**
     * Rebuilds the whole list on each call, sizing the corner radius and vertical padding as one
     * sixth of 30dp in pixels. For example, if dp(30) is 90 px, both are 15 px; integer division
     * drops any remainder.
     */
    public void addContentItem(List<InviteQueryBean.DataBean> dataBeans) {
        int dp30 = DensityUtil.dp(30);
        GradientDrawable drawable = new RectGradientDrawable();
        drawable.setColor(ContextCompat.getColor(this, R.color.colorWhite));
        drawable.setCornerRadius(dp30 / 6);
        llContent.setBackground(drawable);
        llContent.setPadding(0, dp30 / 6, 0, dp30 / 6);
        // Clearing the old rows first means a reload replaces the list instead of appending to it.
        llContent.removeAllViews();
        Context context = llContent.getContext();
        for (int i = 0; i < dataBeans.size(); i++) {
            String text;
            final InviteQueryBean.DataBean dataBean = dataBeans.get(i);
            text = dataBean.getInviteName();
            RelativeLayout relativeLayout = new RelativeLayout(context);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dp(40));
            relativeLayout.setLayoutParams(linearParams);

            ImageView imageView = new ImageView(context);
            RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            imageLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            imageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            imageLayoutParams.width = DensityUtil.dp(16);
            imageLayoutParams.height = DensityUtil.dp(16);
            imageView.setLayoutParams(imageLayoutParams);
            // The left margin (half of 30dp) is set after the params are first applied, so the
            // params are applied again for it to take effect.
            imageLayoutParams.leftMargin = dp30 / 2;
            imageView.setLayoutParams(imageLayoutParams);
            relativeLayout.addView(imageView);
            int taskStatus = dataBean.getTaskStatus();
            imageView.setImageResource(taskStatusIcons[taskStatus - 1]);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            // Text starts 26dp past the icon's margin, which leaves room for the 16dp icon plus a
            // 10dp gap. With dp(30)=90 px, that is 45 px plus dp(26).
            layoutParams.leftMargin = imageLayoutParams.leftMargin + DensityUtil.dp(26);
            // The fixed 230dp width bounds the name so that it does not run under the switch on
            // the right.
            layoutParams.width = DensityUtil.dp(230);
            final TextView textView = new TextView(context);
            textView.setTextColor(ContextCompat.getColor(context, R.color.colorTxtBlack));
            textView.setTextSize(16);
            textView.setLayoutParams(layoutParams);
            textView.setText(text);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            relativeLayout.addView(textView);

            // Rows with taskStatus 5 get no switch and can only be tapped.
            if (taskStatus != 5) {
                final Switch aSwitch = new Switch(context);
                // Status 1 means enabled and shows as checked; any other value shows as unchecked.
                if (dataBean.getStatus() == 1) {
                    aSwitch.setChecked(true);
                } else {
                    aSwitch.setChecked(false);
                }
                // The uid is stored in the switch tag so that SwitchConfirmListener can read it
                // when sending the change.
                aSwitch.setTag(dataBean.getUid());
                aSwitch.setThumbResource(R.drawable.switch_custom_thumb_selector);
                aSwitch.setTrackResource(R.drawable.switch_custom_track_selector);
                aSwitch.setLinkTextColor(ContextCompat.getColor(this, R.color.colorRed));

                RelativeLayout.LayoutParams switchLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                switchLayoutParams.rightMargin = dp30 / 4;
                switchLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                switchLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                aSwitch.setLayoutParams(switchLayoutParams);
                relativeLayout.addView(aSwitch);
                // The listener is attached after setChecked, so the initial state set above does
                // not open a dialog.
                aSwitch.setOnCheckedChangeListener(new SwitchCheckListener(aSwitch, i));
            }

            // The row tag carries the uid for EditInviteClickListener, while status and taskStatus
            // are captured as they were when the row was built.
            relativeLayout.setTag(dataBean.getUid());
            relativeLayout.setOnClickListener(new EditInviteClickListener(dataBean.getStatus(), taskStatus));
            llContent.addView(relativeLayout);

            // Dividers go only between rows: a list of n rows gets n-1 lines, each 1dp tall with
            // 10dp side margins.
            if (i != dataBeans.size() - 1) {
                View view = new View(context);
                LinearLayout.LayoutParams viewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dp(1));
                viewLayoutParams.leftMargin = DensityUtil.dp(10);
                viewLayoutParams.rightMargin = DensityUtil.dp(10);
                view.setLayoutParams(viewLayoutParams);
                view.setBackgroundColor(ContextCompat.getColor(this, R.color.colorLine));
                llContent.addView(view);
            }
        }
    }

    /**
     * Always asks for page 1 with 10 items and inviteType 2. The reply goes to
     * InvitationEmptyResponseCallback, which holds this activity.
     */
    public void getInviteQueryList() {
        PageBean pageBean = new PageBean();
        pageBean.setPageNum(1);
        pageBean.setPageSize(10);
        HashMap<String, Object> querys = new HashMap<>();
        querys.put("page", pageBean);
        querys.put("inviteType", 2);
        ApiEndpoints.queryInviteList(querys, new InvitationEmptyResponseCallback(this));
    }

    /**
     * The dialog cannot be dismissed by back or an outside touch, so one of the two buttons always
     * runs and resets selectedPosition. Both buttons share SwitchConfirmListener, and the label
     * tells which one was pressed.
     */
    public void switchSelect(final boolean ischeck, final Switch aSwitch) {
        android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(this);
        dialog.setTitle("提示");
        dialog.setMessage(ischeck ? "确认开启邀约" : "确认关闭邀约？");
        dialog.setPositiveButton("确定", new SwitchConfirmListener("确定", aSwitch, ischeck));
        dialog.setNegativeButton("取消", new SwitchConfirmListener("取消", aSwitch, ischeck));
        dialog.setCancelable(false);
        dialog.create().show();
    }

    @OnClick(R.id.tv_login)
    public void clickLogin() {
        // Opens CustomInvitationActivity with requestCode, so a RESULT_OK return reloads the list.
        Intent intent = new Intent(this, CustomInvitationActivity.class);
        this.startActivityForResult(intent, requestCode);
    }

    /**
     * One listener per switch; it remembers the row index so that it can be compared with
     * selectedPosition.
     */
    public class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {

        private Switch aSwitch;
        private int position;

        public SwitchCheckListener(Switch aSwitch, int position) {
            this.aSwitch = aSwitch;
            this.position = position;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            LogUtil.log("isChecked", isChecked + "");
            // skips the change made when a cancelled dialog resets this switch
            if (selectedPosition != position) {
                // Example: turning on row 2 sets selectedPosition from -1 to 2 and opens the
                // dialog. On cancel the switch is set off, this listener fires again with position
                // 2 and is skipped, and then selectedPosition returns to -1.
                selectedPosition = position;
                switchSelect(isChecked, aSwitch);
            }
        }
    }

    /**
     * checked is the state the user asked for, and buttonText is the label of the button this
     * instance is attached to.
     */
    public class SwitchConfirmListener implements DialogInterface.OnClickListener {

        private String buttonText;
        private Switch aSwitch;
        private boolean checked;

        public SwitchConfirmListener(String buttonText, Switch aSwitch, boolean checked) {
            this.buttonText = buttonText;
            this.aSwitch = aSwitch;
            this.checked = checked;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (TextUtils.equals(buttonText, "取消")) {
                // Setting the opposite state fires onCheckedChanged again, so this has to run
                // before selectedPosition is reset below; otherwise the flip-back would open a new
                // dialog.
                aSwitch.setChecked(!checked);
            } else {
                String uid = aSwitch.getTag().toString();
                // Maps the requested state to the status sent to the server: checked gives 1 and
                // unchecked gives 2, matching the getStatus() == 1 test that sets the checked
                // state in addContentItem.
                int status = 1;
                if (!checked) status = 2;
                getInviteCenterDel(uid, status);
            }
            // Reset on both paths so that the next toggle on any row opens its dialog.
            selectedPosition = -1;
            dialog.dismiss();
        }
    }

    /**
     * Opens EditCustomerInviteActivity as ROUTINE_TYPE, passing the uid from the row tag plus the
     * status and taskStatus captured when the row was built.
     */
    public class EditInviteClickListener implements View.OnClickListener {

        private int status;
        private int taskStatus;

        public EditInviteClickListener(int status, int taskStatus) {
            this.status = status;
            this.taskStatus = taskStatus;
        }

        @Override
        public void onClick(View v) {
            String uuid = v.getTag().toString();
            Intent intent = new Intent(InvitationEmptyActivity.this, EditCustomerInviteActivity.class);
            intent.putExtra(EditCustomerInviteActivity.INVITE_TYPE, EditCustomerInviteActivity.ROUTINE_TYPE);
            intent.putExtra(EditCustomerInviteActivity.UUID, uuid);
            intent.putExtra(EditCustomerInviteActivity.STATUS, status);
            intent.putExtra(EditCustomerInviteActivity.TASK_STATUS, taskStatus);
            InvitationEmptyActivity.this.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Sends the uid and the new status (1 or 2) through ApiEndpoints.deleteInvite after showing
     * the waiting indicator. InvitationToggleCallback receives the same status; the switch already
     * shows the new state when the request starts.
     */
    public void getInviteCenterDel(final String uid, int status) {
        final HashMap<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("status", status);
        showRequestWaiting();
        ApiEndpoints.deleteInvite(map, new InvitationToggleCallback(this, status));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, and results other than RESULT_OK such as a back press, leave the
        // list as it is.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            showRequestWaiting();
            getInviteQueryList();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation_empty);
        ButterKnife.bind(this);
        cTitle.setCustomerTitle("自定义邀约");
        setStatusBarColor(R.color.colorTxtBlack);
        // The title's colours are swapped: the background takes the text colour and the text takes
        // the background colour.
        cTitle.setTitleBgColor(cTitle.textColor);
        cTitle.setCTitleTxtColor(cTitle.bgColor);
        showRequestWaiting();
        getInviteQueryList();

        // This 5dp-radius background applies only until addContentItem replaces it with its own
        // drawable.
        GradientDrawable drawable = new RectGradientDrawable();
        drawable.setColor(ContextCompat.getColor(this, R.color.colorWhite));
        drawable.setCornerRadius(DensityUtil.dp(5));
        llContent.setBackground(drawable);
    }
}
