/*
 * Builds each invitation row in code: a status icon, the invitation name and, for every task
 * status other than 5, an on/off switch. These sit inside a header that reports clicks to an
 * ItemActionListener. Flipping a switch opens a confirmation dialog. Cancel flips the switch back;
 * confirm sends the new status through submitStatus, whose reply reaches InviteRequestCallback and
 * then the ResultListener. The switch and dialog listeners share checkedPosition, so flipping the
 * switch back does not raise a second dialog, and either button clears it.
 */
package com.torreno.super4s.view.invitation.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.torreno.super4s.R;
import com.torreno.super4s.net.ApiEndpoints;
import com.torreno.super4s.common.adapter.HeaderFooterRecyclerAdapter;
import com.torreno.super4s.util.DensityUtil;
import com.torreno.super4s.util.LogUtil;
import com.torreno.super4s.base.BaseActivity;
import com.torreno.super4s.common.view.CustomerRecyclerView;
import com.torreno.super4s.enity.InviteQueryBean;

import java.util.HashMap;
import java.util.List;

public class InvitationAdapter extends HeaderFooterRecyclerAdapter<CustomerRecyclerView.CachedViewHolder> {

    private ItemActionListener itemActionListener;
    /**
     * Indexed by taskStatus - 1, so task statuses run from 1 to 6; taskStatus 3 shows
     * invite_icon_3.
     */
    Integer[] icons = new Integer[]{R.mipmap.invite_icon_1, R.mipmap.invite_icon_2, R.mipmap.invite_icon_3, R.mipmap.invite_icon_4, R.mipmap.invite_icon_5, R.mipmap.invite_icon_6};
    /**
     * Position of the row whose switch dialog is open, or -1 when none; SwitchCheckListener sets
     * it and ConfirmClickListener clears it.
     */
    private int checkedPosition = -1;
    /**
     * Not used for layout; every row click passes it unchanged to ItemActionListener.
     */
    private int kind;
    BaseActivity activity;
    private List<InviteQueryBean.DataBean> invitations;
    private int iconMargin;
    /**
     * Package-visible so InviteRequestCallback can notify it when a status request ends, whether
     * by success, failure code or error.
     */
    ResultListener resultListener;

    public InvitationAdapter(List<InviteQueryBean.DataBean> invitations, BaseActivity activity, int kind) {
        super();
        this.activity = activity;
        this.invitations = invitations;
        this.kind = kind;
        // Pixel base for the row's horizontal spacing: half of it is the icon's left margin and a
        // quarter is the switch's right margin.
        iconMargin = DensityUtil.dpToPx(30.0F);
    }

    @Override
    public int getDataCount() {
        return invitations.size();
    }

    public List<InviteQueryBean.DataBean> getInvitations() {
        return this.invitations;
    }

    @Override
    public CustomerRecyclerView.CachedViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_invation, parent, false);
        CustomerRecyclerView.CachedViewHolder holder = new CustomerRecyclerView.CachedViewHolder(view);
        // Only the content container and the divider are cached; everything inside the container
        // is built anew in bindItemViewHolder.
        holder.cacheView(R.id.ll_content);
        holder.cacheView(R.id.line_view);
        return holder;
    }

    /**
     * Stores the caller's list reference and redraws every row, so later edits the caller makes to
     * that list show on the next bind.
     */
    public void setInvitations(List<InviteQueryBean.DataBean> invitations) {
        this.invitations = invitations;
        notifyDataSetChanged();
    }

    @Override
    public void bindItemViewHolder(CustomerRecyclerView.CachedViewHolder viewHolder, int position) {
        LinearLayout contentView = (LinearLayout) viewHolder.getCachedView(R.id.ll_content);
        // Holders are recycled, so the views added by an earlier bind are removed before this row
        // is rebuilt from scratch.
        contentView.removeAllViews();
        Context context = contentView.getContext();
        InviteQueryBean.DataBean info = invitations.get(position);
        String inviteName = info.getInviteName();

        RelativeLayout headerLayout = new RelativeLayout(context);
        headerLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(40.0F)));

        ImageView iconImageView = new ImageView(context);
        RelativeLayout.LayoutParams gLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        gLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        gLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        gLayoutParams.width = DensityUtil.dpToPx(16.0F);
        gLayoutParams.height = DensityUtil.dpToPx(16.0F);
        iconImageView.setLayoutParams(gLayoutParams);
        gLayoutParams.leftMargin = iconMargin / 2;
        iconImageView.setLayoutParams(gLayoutParams);
        headerLayout.addView(iconImageView);
        int taskStatus = info.getTaskStatus();
        // A taskStatus outside 1..6 falls outside the icons array and throws here.
        iconImageView.setImageResource(icons[taskStatus - 1]);

        RelativeLayout.LayoutParams rlayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // Places the name past the icon: with iconMargin at 30dp, a 15dp margin plus 26dp clears
        // the 16dp icon with about a 10dp gap.
        rlayoutParams.leftMargin = iconMargin / 2 + DensityUtil.dpToPx(26.0F);
        rlayoutParams.width = DensityUtil.dpToPx(230.0F);
        TextView textView = new TextView(context);
        textView.setTextColor(ContextCompat.getColor(context, R.color.colorTxtBlack));
        textView.setTextSize(16);
        textView.setLayoutParams(rlayoutParams);
        textView.setText(inviteName);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        headerLayout.addView(textView);

        // Rows with task status 5 get no switch, so they can be clicked but not toggled.
        if (!(taskStatus == 5)) {
            Switch switchButton = new Switch(context);
            // Status 1 means open, the same value ConfirmClickListener submits when a switch is
            // turned on.
            if (info.getStatus() == 1) {
                switchButton.setChecked(true);
            } else {
                switchButton.setChecked(false);
            }
            // ConfirmClickListener reads this uid tag back as the id to submit.
            switchButton.setTag(info.getUid());
            switchButton.setThumbResource(R.drawable.switch_custom_thumb_selector);
            switchButton.setTrackResource(R.drawable.switch_custom_track_selector);
            switchButton.setLinkTextColor(ContextCompat.getColor(activity, R.color.colorRed));
            RelativeLayout.LayoutParams rlayoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rlayoutParams1.rightMargin = iconMargin / 4;
            rlayoutParams1.addRule(RelativeLayout.CENTER_VERTICAL);
            rlayoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            switchButton.setLayoutParams(rlayoutParams1);
            headerLayout.addView(switchButton);
            // Attached after setChecked, so setting the bound state does not itself open a dialog.
            switchButton.setOnCheckedChangeListener(new SwitchCheckListener(switchButton, position));
        }
        // RowClickListener reads the uid back from this tag; a null uid would fail in its toString
        // call.
        headerLayout.setTag(info.getUid());
        headerLayout.setOnClickListener(new RowClickListener(info.getStatus(), taskStatus));
        contentView.addView(headerLayout);
        // Hidden first, then shown for every row but position 0, because a recycled holder may
        // carry either visibility.
        viewHolder.getCachedView(R.id.line_view).setVisibility(View.GONE);
        if (!(position == 0)) {
            viewHolder.getCachedView(R.id.line_view).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public CustomerRecyclerView.CachedViewHolder createHeaderFooterViewHolder(View headerFooterView) {
        return new CustomerRecyclerView.CachedViewHolder(headerFooterView);
    }

    public void setItemActionListener(ItemActionListener itemActionListener) {
        this.itemActionListener = itemActionListener;
    }

    /**
     * Each button gets its own ConfirmClickListener carrying the switch and the requested state.
     * The dialog is not cancelable, so back or outside touches cannot close it; it closes through
     * a button, which clears checkedPosition.
     */
    public void showConfirmDialog(boolean isChecked, Switch switchButton) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示");

        if (isChecked) {
            builder.setMessage("确认打开活动");
        } else {
            builder.setMessage("确认关闭活动？");
        }
        builder.setPositiveButton("确定", new ConfirmClickListener("确定", switchButton, isChecked));
        builder.setNegativeButton("取消", new ConfirmClickListener("取消", switchButton, isChecked));
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Shows the activity's waiting indicator before sending uid and status to
     * ApiEndpoints.deleteInvite.
     */
    public void submitStatus(String id, int status) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", id);
        map.put("status", status);
        activity.showRequestWaiting();
        ApiEndpoints.deleteInvite(map, new InviteRequestCallback(this, status));
    }

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public interface ResultListener {
        void onComplete();
    }


    public interface ItemActionListener {
        void onItemAction(int status, int taskStatus, int kind, String id);
    }

    public class RowClickListener implements View.OnClickListener {
        private int taskStatus;
        private int status;

        public RowClickListener(int status, int taskStatus) {
            this.status = status;
            this.taskStatus = taskStatus;
        }

        @Override
        public void onClick(View v) {
            // The id comes from the clicked view's tag, while status and taskStatus were captured
            // when the row was bound.
            String id = v.getTag().toString();
            if (itemActionListener != null) {
                itemActionListener.onItemAction(status, taskStatus, kind, id);
            }
        }
    }

    /**
     * Keeps the switch and its bind-time position, so the dialog acts on that switch and a second
     * change from the same row can be recognised.
     */
    public class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
        private Switch switchButton;
        private int position;

        public SwitchCheckListener(Switch switchButton, int position) {
            this.switchButton = switchButton;
            this.position = position;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            LogUtil.log("isChecked", isChecked + "");
            // Skips the change made when a cancelled dialog resets the switch
            if (checkedPosition != position) {
                checkedPosition = position;
                showConfirmDialog(isChecked, switchButton);
            }

        }
    }

    public class ConfirmClickListener implements DialogInterface.OnClickListener {
        private String buttonText;
        private Switch switchButton;
        private boolean isChecked;

        public ConfirmClickListener(String button, Switch switchButton, boolean isChecked) {
            this.buttonText = button;
            this.switchButton = switchButton;
            this.isChecked = isChecked;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Buttons are told apart by the label they were built with, not by the which argument.
            if (TextUtils.equals(buttonText, "取消")) {
                // Restores the previous state. This fires onCheckedChanged again, and that event
                // is skipped because checkedPosition still equals this row.
                switchButton.setChecked(!isChecked);
                dialog.dismiss();
            } else {
                String id = switchButton.getTag().toString();
                // 1 opens the invitation, 2 closes it
                int status = isChecked ? 1 : 2;
                submitStatus(id, status);
            }
            // Cleared only after the reset above, so the reset's change event still sees the
            // matching position; afterwards the row's next flip opens a dialog again.
            checkedPosition = -1;
        }
    }
}
