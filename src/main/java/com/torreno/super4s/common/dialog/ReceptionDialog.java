/*
 * Builds a centered dialog whose body is assembled in code from one ReceptionDetailBean.DataBean.
 * onCreate inflates the layout and binds llSelect, so the dialog must be shown (or otherwise
 * created) before bindDetail runs, or llSelect is still null. bindDetail then appends a title row
 * with a status text and a loss-risk badge, a series of label/value rows from createInfoRow
 * separated by createDivider lines, and a bottom button whose text depends on the status. The uid,
 * newCar and listener fields are set by callers and are reachable from the button's click handler,
 * which is given this dialog.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torreno.super4s.R;
import com.torreno.super4s.base.BaseActivity;
import com.torreno.super4s.enity.ReceptionDetailBean;
import com.torreno.super4s.util.DensityUtil;
import com.torreno.super4s.util.RectGradientDrawable;
import com.torreno.super4s.util.StringUtil;

import java.util.List;

public class ReceptionDialog extends Dialog {


    private BaseActivity activity;

    /**
     * The context must be a BaseActivity; any other Context fails the cast with a
     * ClassCastException.
     */
    public ReceptionDialog(Context context) {
        super(context, R.style.wait_dialog);
        activity = (BaseActivity) context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_reception);
        // Binding here fills llSelect from the inflated layout; until onCreate has run, bindDetail
        // would dereference a null field.
        ButterKnife.bind(this);
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width leaves a 50dp gap across the screen: for example, if 50dp is 150px on a
        // 1080px-wide screen, the dialog is 930px wide. Height follows the content.
        lp.width = DensityUtil.getScreenWidth(getContext()) - DensityUtil.dpToPx(50);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

    }


    /**
     * Set only through the setters below; package-private, so other classes in this package can
     * read them.
     */
    String uid;
    boolean newCar;

    @Override
    public void show() {
        super.show();
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setNewCar(boolean newCar) {
        this.newCar = newCar;
    }


    @BindView(R.id.ll_select)
    LinearLayout llSelect;

    /**
     * Appends views to whatever llSelect already holds, so each call adds a complete new set of
     * rows rather than replacing earlier ones. Padding is 18dp left and right and 12dp top and
     * bottom, which is three and two times the 6dp unit.
     */
    public void bindDetail(ReceptionDetailBean.DataBean dataBean) {
        int padding = DensityUtil.dpToPx(6);
        llSelect.setPadding(padding * 3, padding * 2, padding * 3, padding * 2);
        RelativeLayout title = new RelativeLayout(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(20));
        lp.bottomMargin = DensityUtil.dpToPx(10);
        title.setLayoutParams(lp);
        llSelect.addView(title);
        TextView tvTitle = new TextView(getContext());
        // Left-aligned with a 90dp right margin, which keeps the title clear of the 80dp badge
        // placed on the right of the same row.
        tvTitle.setLayoutParams(getLabelParams(0));
        tvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTxtBlack));
        tvTitle.setTextSize(14);
        String receptionUserName = dataBean.getReceptionUserName();
        int userFlag = dataBean.getUserFlag();
        int status = dataBean.getStatus();
        // Status 1 shows the incoming-vehicle notice and may wrap; any other status shows who took
        // the order and is forced onto one line cut with an ellipsis, so a long name cannot run
        // into the badge.
        if (status == 1) {
            tvTitle.setText("进站车辆消息通知");
        } else {
            // userFlag 1 selects the text for the current user; any other value builds the message
            // around receptionUserName.
            if (userFlag == 1) {
                tvTitle.setText("已由本人接单");
            } else {
                tvTitle.setText("已被" + receptionUserName + "抢先接单");
            }
            tvTitle.setSingleLine();
            tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        }
        title.addView(tvTitle);
        TextView tvLeave = new TextView(getContext());
        RelativeLayout.LayoutParams lpLeave = getLabelParams(1);
        lpLeave.width = DensityUtil.dpToPx(80);
        lpLeave.height = DensityUtil.dpToPx(20);
        tvLeave.setLayoutParams(lpLeave);
        tvLeave.setTextSize(13);
        tvLeave.setGravity(Gravity.CENTER);
        int leaveSymbol = dataBean.getLeaveSymbol();
        // The badge color comes from the same flag as its text: 1 gives the red background,
        // anything else the primary color.
        tvLeave.setBackground(createBackground(leaveSymbol));
        tvLeave.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
        title.addView(tvLeave);
        if (leaveSymbol == 1) {
            tvLeave.setText("高流失风险");
        } else {
            tvLeave.setText("无流失风险");
            // INVISIBLE rather than GONE keeps the badge's 80dp slot, so the title row lays out
            // the same whether or not the risk label is visible.
            tvLeave.setVisibility(View.INVISIBLE);
        }
        List<ReceptionDetailBean.RepairRecommendListBean> repairRecommendList = dataBean.getRepairRecommendList();

        llSelect.addView(createInfoRow("车牌号", dataBean.getPlateId()));
        llSelect.addView(createDivider());
        // An empty or null advisor name is shown as the placeholder text instead of a blank value.
        llSelect.addView(createInfoRow("上次接待顾问", TextUtils.isEmpty(dataBean.getSaName()) ? "无" : dataBean.getSaName()));
        llSelect.addView(createDivider());
        String repairKey = "";
        // Joins repair names with commas in list order, e.g. names A, B, C give "A,B,C". Because
        // the check is on the accumulator, a leading empty name is not followed by a stray comma.
        // A null or empty list leaves the string empty, which the row below turns into the
        // placeholder.
        if (repairRecommendList != null && repairRecommendList.size() > 0) {
            for (ReceptionDetailBean.RepairRecommendListBean bean : repairRecommendList) {
                if (TextUtils.isEmpty(repairKey)) {
                    repairKey = bean.getRepairName();
                } else {
                    repairKey = repairKey + "," + bean.getRepairName();
                }
            }
        }
        llSelect.addView(createInfoRow("优惠话术关键词", TextUtils.isEmpty(repairKey) ? "无" : repairKey));
        llSelect.addView(createDivider());
        String partKey = "";
        List<ReceptionDetailBean.PartRecommendListBean> partRecommendList = dataBean.getPartRecommendList();
        // Same comma join for part names; here a null or empty list sets the placeholder directly.
        if (partRecommendList != null && partRecommendList.size() > 0) {
            for (ReceptionDetailBean.PartRecommendListBean bean : partRecommendList) {
                if (TextUtils.isEmpty(partKey)) {
                    partKey = bean.getPartName();
                } else {
                    partKey = partKey + "," + bean.getPartName();
                }
            }
        }else{
            partKey = "无";
        }
        llSelect.addView(createInfoRow("重点推荐项目", partKey));
        llSelect.addView(createDivider());
        // A non-empty mileage is passed through StringUtil.trimTrailingZeros and then given the
        // kilometre unit; an empty one shows the placeholder.
        llSelect.addView(createInfoRow("预计里程数", !TextUtils.isEmpty(dataBean.getMileageForecast()) ? StringUtil.trimTrailingZeros(dataBean.getMileageForecast()) + "公里" : "无"));
        llSelect.addView(createDivider());
        // An empty car age shows a bare "0" with no unit; otherwise the year unit is appended to
        // the value.
        llSelect.addView(createInfoRow("车龄", TextUtils.isEmpty(dataBean.getCarAge()) ? "0" : dataBean.getCarAge() + "年"));
        llSelect.addView(createDivider());
        TextView tvSubmit = new TextView(getContext());
        RelativeLayout.LayoutParams lpSubmit = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(40));
        lpSubmit.bottomMargin = DensityUtil.dpToPx(10);
        lpSubmit.topMargin = DensityUtil.dpToPx(10);
        tvSubmit.setLayoutParams(lpSubmit);
        tvSubmit.setGravity(Gravity.CENTER);
        tvSubmit.setBackgroundResource(R.drawable.btn);
        tvSubmit.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
        tvSubmit.setTextSize(16);

        // Status 1 labels the button for taking the reception; any other status labels it for
        // viewing. This is the text the listener interface receives as buttonText.
        if (status == 1) {
            tvSubmit.setText("接待");

        } else {
            tvSubmit.setText("查看");

        }
        llSelect.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
        llSelect.addView(tvSubmit);
        // The handler is given this dialog itself, through which uid, newCar and listener can be
        // reached.
        tvSubmit.setOnClickListener(new ReceptionSubmitClickListener(this));



    }

    /**
     * Its parameters match the uid and newCar fields and the submit button's text.
     */
    public interface OnReceptionSubmitListener {
        void onSubmit(String uid, boolean isNewCar, String buttonText);
    }

    OnReceptionSubmitListener listener;

    public void setOnSubmitListener(OnReceptionSubmitListener listener) {
        this.listener = listener;
    }


    /**
     * Makes a full-width 1dp line in the line color with a 10dp gap below; a new view is needed
     * for each use because a view can have only one parent.
     */
    public View createDivider() {
        View divider = new View(getContext());
        LinearLayout.LayoutParams dLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(1));
        dLp.bottomMargin = DensityUtil.dpToPx(10);
        divider.setLayoutParams(dLp);
        divider.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorLine));
        return divider;
    }

    /**
     * The row layout is chosen by comparing the title text, so changing either recommendation
     * title string also changes how its row is laid out. Those two rows are 50dp tall with the
     * title pinned to the top and the value pinned to the bottom, limited to two lines with an
     * ellipsis; every other row is 20dp tall with both texts centered vertically.
     */
    public RelativeLayout createInfoRow(String title, String label) {
        LinearLayout.LayoutParams msgParams = null;
        RelativeLayout repairRow = new RelativeLayout(getContext());
        if (TextUtils.equals(title, "重点推荐项目") || TextUtils.equals(title, "优惠话术关键词")) {
            msgParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(50));
        } else {
            msgParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(20));
        }
        msgParams.bottomMargin = DensityUtil.dpToPx(10);
        repairRow.setLayoutParams(msgParams);
        TextView repairTitle = new TextView(getContext());
        RelativeLayout.LayoutParams lp = getLabelParams(0);
        if (TextUtils.equals(title, "重点推荐项目") || TextUtils.equals(title, "优惠话术关键词")) {
            // removeRule drops the vertical centering set by getLabelParams so the top alignment
            // governs placement.
            lp.removeRule(RelativeLayout.CENTER_VERTICAL);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        }
        repairTitle.setLayoutParams(lp);
        repairTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTxtGray));
        repairTitle.setTextSize(13);
        repairTitle.setText(title);
        repairRow.addView(repairTitle);
        TextView repairVal = new TextView(getContext());
        RelativeLayout.LayoutParams rpKey = getLabelParams(1);
        if (TextUtils.equals(title, "重点推荐项目") || TextUtils.equals(title, "优惠话术关键词")) {
            // The 20dp top margin keeps the value below the top-pinned title within the 50dp row,
            // and the 10dp left margin keeps it off the left edge.
            rpKey.topMargin = DensityUtil.dpToPx(20);
            rpKey.leftMargin = DensityUtil.dpToPx(10);
            rpKey.removeRule(RelativeLayout.CENTER_VERTICAL);
            rpKey.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            repairVal.setMaxLines(2);
            repairVal.setEllipsize(TextUtils.TruncateAt.END);
        }
        repairVal.setLayoutParams(rpKey);
        repairVal.setTextSize(13);
        repairVal.setText(label);
        repairVal.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        repairVal.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTxtBlack));
        repairRow.addView(repairVal);
        return repairRow;
    }

    /**
     * Status 1 gives red, any other value the primary color. The 10dp corner radius is half the
     * badge's 20dp height, so the badge ends are fully rounded.
     */
    public RectGradientDrawable createBackground(int status) {
        RectGradientDrawable labelbackground = new RectGradientDrawable();
        if (status == 1) {
            labelbackground.setColor(ContextCompat.getColor(getContext(), R.color.colorRed));
        } else {
            labelbackground.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        }
        labelbackground.setCornerRadius(DensityUtil.dpToPx(10));
        return labelbackground;
    }

    /**
     * A gravity of 0 gives a left-aligned, vertically centered label with a 90dp right margin; any
     * other value gives a right-aligned, vertically centered one. A new params object is returned
     * on each call, so callers may change it freely.
     */
    public RelativeLayout.LayoutParams getLabelParams(int gravity) {
        if (gravity == 0) {
            RelativeLayout.LayoutParams labelLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            labelLp.addRule(RelativeLayout.CENTER_VERTICAL);
            labelLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            labelLp.rightMargin = DensityUtil.dpToPx(90);
            return labelLp;
        } else {
            RelativeLayout.LayoutParams labelLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            labelLp.addRule(RelativeLayout.CENTER_VERTICAL);
            labelLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            return labelLp;
        }

    }

}
