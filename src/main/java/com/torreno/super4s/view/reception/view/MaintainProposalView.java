/*
 * A compound LinearLayout that inflates a maintenance-proposal layout, binds its child views with
 * ButterKnife, and fills them from reception-detail, service-history, unused-order and
 * customer-label data handed in by its owner. Each public setter rebuilds its own section: it
 * clears the container, adds views built in code, and shows "n/a" or a placeholder row when the
 * data is empty. Clicks are routed by view id; three kinds are forwarded to the owner's
 * ClickListener and two are handled here to toggle the label panel. labelList and collapseState
 * are shared between updateLabels and the arrow click, which switches between the first eight
 * labels and all of them. Widths for the unused-order table and the three summary columns are
 * derived from the screen width when the views are built.
 */
package com.torreno.super4s.view.reception.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torreno.super4s.R;
import com.torreno.super4s.common.view.AutoWrapViewGroup;
import com.torreno.super4s.enity.CustomerCenterLabelBean;
import com.torreno.super4s.enity.OrderUnusedByCarBean;
import com.torreno.super4s.enity.ReceptionDetailBean;
import com.torreno.super4s.enity.ReceptionHistoryBean;
import com.torreno.super4s.util.DensityUtil;
import com.torreno.super4s.util.LogUtil;
import com.torreno.super4s.util.RectGradientDrawable;
import com.torreno.super4s.util.StringUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MaintainProposalView extends LinearLayout {


    @BindView(R.id.tv_ceception)
    TextView tvCeception;
    @BindView(R.id.tv_last_date)
    TextView tvLastDate;
    @BindView(R.id.tv_current_date)
    TextView tvCurrentDate;
    @BindView(R.id.tv_up_date)
    TextView tvUpDate;
    @BindView(R.id.tv_last_interval_date)
    TextView tvLastIntervalDate;
    @BindView(R.id.tv_up_interval_date)
    TextView tvUpIntervalDate;
    @BindView(R.id.tv_last_km)
    TextView tvLastKm;
    @BindView(R.id.tv_current_km)
    TextView tvCurrentKm;
    @BindView(R.id.tv_up_km)
    TextView tvUpKm;
    @BindView(R.id.tv_up_interval_km)
    TextView tvUpIntervalKm;
    @BindView(R.id.tv_last_interval_km)
    TextView tvLastIntervalKm;
    @BindView(R.id.tv_history)
    TextView tvHistory;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.tv_discount_note)
    TextView tvDiscountNote;
    @BindView(R.id.tv_discount_price)
    TextView tvDiscountPrice;
    @BindView(R.id.tv_maintain)
    TextView tvMaintain;
    @BindView(R.id.tv_maintain_note)
    TextView tvMaintainNote;
    @BindView(R.id.ll_history)
    LinearLayout llHistory;
    @BindView(R.id.ll_discount)
    LinearLayout llDiscount;
    @BindView(R.id.ll_maintain)
    LinearLayout llMaintain;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    /**
     * Holds one chip per label from createLabelView; updateLabels removes and re-adds all of them
     * on every call.
     */
    @BindView(R.id.auto_wrapview_group)
    AutoWrapViewGroup autoWrapViewGroup;
    /**
     * Shown and hidden by the iv_show_customer click, and forced visible by updateLabels whenever
     * there are labels.
     */
    @BindView(R.id.ll_show_labels)
    LinearLayout llShowLabels;
    /**
     * Arrow that switches between eight and all labels; updateLabels hides it when there are no
     * labels.
     */
    @BindView(R.id.iv_opn_down)
    ImageView ivOpnDown;
    @BindView(R.id.iv_show_customer)
    ImageView ivShowCustomer;
    @BindView(R.id.ll_up)
    LinearLayout llUp;
    @BindView(R.id.ll_last)
    LinearLayout llLast;
    @BindView(R.id.ll_current)
    LinearLayout llCurrent;
    @BindView(R.id.rl_all_labels)
    RelativeLayout rlAllLabels;
    @BindView(R.id.tv_note_preferential)
    TextView tvNotereferential;
    /**
     * Container for the unused-order table; setCampaignHistory shows it together with
     * tvNotereferential only when there is at least one item.
     */
    @BindView(R.id.ll_show_preferential)
    LinearLayout llShowPreferential;
    /**
     * May stay null; every forward in clickTvCeception checks it first, so clicks are simply
     * dropped until a listener is set.
     */
    private ClickListener clickListener;

    /**
     * Copy of the full list from the last updateLabels call with isUpdateData true; the arrow
     * click slices this list, so new data must arrive through that call for the toggle to show
     * current labels.
     */
    private List<CustomerCenterLabelBean.DataBean> labelList = new ArrayList<>();
    /**
     * Kept by init for initStyles, which needs it for the screen width and colour lookups.
     */
    private Context context;
    /**
     * 2 means collapsed (at most eight labels shown) and 1 means expanded; starting at 2 makes the
     * first data load show only eight.
     */
    private int collapseState = 2;

    /**
     * Implemented by the owner and registered with setClickListener to react to the reception,
     * checkout and add-label buttons.
     */
    public interface ClickListener {
        void onReceptionClick();

        void onCheckoutClick();

        void onAddClick();

    }


    /**
     * One handler is bound to six ids, so it branches on view.getId(); tv_add_labels and tv_add
     * both end in onAddClick.
     */
    @OnClick({R.id.tv_ceception, R.id.tv_maintain_checkout, R.id.tv_add_labels, R.id.tv_add, R.id.iv_show_customer,R.id.iv_opn_down})
    public void clickTvCeception(View view) {
        if (view.getId() == R.id.tv_ceception) {
            if (clickListener != null) {
                clickListener.onReceptionClick();
            }
        } else if (R.id.tv_maintain_checkout == view.getId()) {
            if (clickListener != null) {
                clickListener.onCheckoutClick();
            }

        } else if (R.id.tv_add_labels == view.getId() || R.id.tv_add == view.getId()) {
            if (clickListener != null) {
                clickListener.onAddClick();
            }
        } else if (R.id.iv_show_customer == view.getId()) {
            //客户信息展开
            if (llShowLabels.getVisibility() == View.VISIBLE) {
                // Hiding the panel shows pw_show and showing it shows pwd_hide, so the icon always
                // reflects the opposite action.
                llShowLabels.setVisibility(GONE);
                ivShowCustomer.setImageResource(R.mipmap.pw_show);
            } else {
                ivShowCustomer.setImageResource(R.mipmap.pwd_hide);
                llShowLabels.setVisibility(VISIBLE);
                llShowLabels.setVisibility(VISIBLE);
            }
        } else if (R.id.iv_opn_down == view.getId()) {
            // With eight or fewer labels the arrow does nothing, not even rotate. Trace from the
            // start: state 2 takes the else branch, rotates 0 to 180, shows all and sets 1; the
            // next click sets 2, rotates 180 to 360 and shows the first eight.
            if (labelList.size() > 8) {

                if (collapseState == 1) {
                    collapseState = 2;
                    rotateArrow(view, true);
                    // isUpdateData is false because the sublist is a view of labelList; passing
                    // true would clear labelList and with it the sublist being shown.
                    updateLabels(labelList.subList(0, 8), false);
                } else {
                    rotateArrow(view, false);
                    updateLabels(labelList, false);
                    collapseState = 1;
                }
            }
        }
    }

    /**
     * All three constructors funnel into init, so the view builds the same way whether created in
     * code or inflated from XML.
     */
    public MaintainProposalView(Context context) {
        super(context);
        init(context);
    }

    public MaintainProposalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MaintainProposalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Builds a fresh drawable per call so each view gets its own background instance; used for the
     * history type tags and the recommendation content boxes.
     */
    public RectGradientDrawable getCustomerGradientDrawable() {
        RectGradientDrawable rectGradientDrawable = new RectGradientDrawable();
        rectGradientDrawable.setStroke(DensityUtil.dpToPx(1), Color.parseColor("#ff86b3ea"));
        rectGradientDrawable.setCornerRadius(DensityUtil.dpToPx(2));
        rectGradientDrawable.setColor(Color.parseColor("#4576a6e5"));
        return rectGradientDrawable;
    }

    /**
     * setCampaignHistory inserts one of these 2dp white strips above every data row, separating it
     * from the header or the row before.
     */
    public View getLineView() {
        View view = new View(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(2));
        view.setLayoutParams(params);
        view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
        return view;
    }

    /**
     * dividerWidth is really the base column width, a third of the available width. With a 1080px
     * screen and 3px per dp: (1080-108)/3 = 324, so the name column is 324+120 = 444px, the other
     * two 324-60 = 264px, and all are 108px tall.
     */
    private LinearLayout createCampaignHeader(int dividerWidth) {
        LinearLayout headerLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        headerLayout.setOrientation(HORIZONTAL);
        headerLayout.setLayoutParams(headerParams);
        String[] headers = {"项目名称", "剩余次数", "有效期"};
        int cellWidth = dividerWidth;
        // Height is a third of the base width, so the table grows taller on wider screens.
        int cellHeight = dividerWidth / 3;


        for (String header : headers) {
            LinearLayout layout = new LinearLayout(getContext());
            LinearLayout.LayoutParams cellParams;
            // The two narrow columns each give up 20dp and the name column gains 40dp, so the
            // three cells still add up to three base widths.
            if (TextUtils.equals(header, "剩余次数") || TextUtils.equals(header, "有效期")) {
                cellParams = new LinearLayout.LayoutParams(cellWidth - DensityUtil.dpToPx(20), cellHeight);
            } else {
                cellParams = new LinearLayout.LayoutParams(cellWidth + DensityUtil.dpToPx(40), cellHeight);
            }

            layout.setGravity(Gravity.CENTER);
            layout.setLayoutParams(cellParams);
            layout.setBackgroundColor(Color.parseColor("#2d85ff"));
            TextView textView = new TextView(getContext());

            textView.setTextSize(14);
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
            textView.setText(header);
            layout.addView(textView);
            headerLayout.addView(layout);
            // Passes dividerWidth like the rows, so this divider is as tall as the cell. A divider
            // follows every cell, including the last.
            View col = createDivider(dividerWidth);
            headerLayout.addView(col);
        }

        return headerLayout;
    }

    /**
     * Uses the same widths and height as createCampaignHeader so each cell sits under its header;
     * each cell is followed by a divider, as in the header.
     */
    private LinearLayout createCampaignRow(OrderUnusedByCarBean.DataBean data, int dividerWidth) {
        LinearLayout rowLayout = new LinearLayout(getContext());
        rowLayout.setOrientation(HORIZONTAL);
        int cellWidth = dividerWidth + DensityUtil.dpToPx(40);
        int cellHeight = dividerWidth / 3;

        TextView projectNameCell = createCell(cellWidth, cellHeight, data.getRepairName());
        rowLayout.addView(projectNameCell);
        View col = createDivider(dividerWidth);
        rowLayout.addView(col);

        // String concatenation turns the remaining count into text for the cell.
        TextView countCell = createCell(dividerWidth - DensityUtil.dpToPx(20), cellHeight, data.getRemainCount() + "");
        rowLayout.addView(countCell);
        col = createDivider(dividerWidth);
        rowLayout.addView(col);

        TextView dateCell = createCell(dividerWidth - DensityUtil.dpToPx(20), cellHeight, data.getExpireDate());
        rowLayout.addView(dateCell);
        col = createDivider(dividerWidth);
        rowLayout.addView(col);


        return rowLayout;
    }

    /**
     * Visibility is set first, but the header is rebuilt even when the list is empty and the
     * section is hidden. Two items give five children: header, line, row, line, row.
     */
    public void setCampaignHistory(List<OrderUnusedByCarBean.DataBean> history) {
        if (history == null || history.size() == 0) {
            llShowPreferential.setVisibility(GONE);
            tvNotereferential.setVisibility(GONE);
        } else {
            llShowPreferential.setVisibility(VISIBLE);
            tvNotereferential.setVisibility(VISIBLE);

        }

        // Clearing first keeps repeated calls from stacking tables.
        llShowPreferential.removeAllViews();
        // 36dp is taken off the screen width and the rest split into three base columns; see
        // createCampaignHeader for a worked width.
        int scrollViewWidth = (int) (DensityUtil.getScreenWidth(getContext()) - DensityUtil.dpToPx(36));
        scrollViewWidth = scrollViewWidth / 3;

        LinearLayout headerLayout = createCampaignHeader(scrollViewWidth);
        llShowPreferential.addView(headerLayout);

        // The null check is part of the loop condition, so a null list adds no rows instead of
        // throwing.
        for (int i = 0; history != null && i < history.size(); i++) {
            View view = getLineView();
            llShowPreferential.addView(view);

            LinearLayout layout = createCampaignRow(history.get(i), scrollViewWidth);
            llShowPreferential.addView(layout);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns the forwarded clicks off.
     */
    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }


    /**
     * Null or empty input leaves one placeholder row and returns. Otherwise each record becomes a
     * vertical block: a 20dp header row with the date pill on the left, mileage at a fixed offset
     * and a 74dp tag on the right, then a line listing the parts.
     */
    public void setHistory(List<ReceptionHistoryBean.DataBean> repairHistoryListBeans) {
        llHistory.removeAllViews();
        if (repairHistoryListBeans == null || repairHistoryListBeans.size() <= 0) {
            // Both the container and its title are made visible in the empty case, so the section
            // shows the placeholder rather than vanishing.
            llHistory.setVisibility(VISIBLE);
            llHistory.removeAllViews();
            tvHistory.setVisibility(VISIBLE);

            TextView textView = new TextView(tvHistory.getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(20));
            layoutParams.leftMargin = DensityUtil.dpToPx(10);
            textView.setTextColor(ContextCompat.getColor(tvHistory.getContext(), R.color.colorTxtGray));
            textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            textView.setLayoutParams(layoutParams);
            textView.setText("无");
            textView.setTextSize(14);
            textView.setBackgroundColor(ContextCompat.getColor(tvHistory.getContext(), R.color.colorWhite));
            llHistory.addView(textView);
            return;
        }
        for (ReceptionHistoryBean.DataBean dataBean : repairHistoryListBeans) {
            LinearLayout linearLayout = new LinearLayout(llHistory.getContext());
            linearLayout.setOrientation(VERTICAL);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin = DensityUtil.dpToPx(10);
            linearLayout.setLayoutParams(layoutParams);

            RelativeLayout relativeLayout = new RelativeLayout(llHistory.getContext());
            // This class extends LinearLayout, so LayoutParams here is LinearLayout.LayoutParams,
            // which matches the vertical block it is added to.
            relativeLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(20)));

            TextView textView = new TextView(llHistory.getContext());
            RelativeLayout.LayoutParams layoutParamsTitle = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtil.dpToPx(18));
            layoutParamsTitle.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParamsTitle.addRule(RelativeLayout.CENTER_VERTICAL);
            textView.setLayoutParams(layoutParamsTitle);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(DensityUtil.dpToPx(8), 0, DensityUtil.dpToPx(8), 0);
            GradientDrawable gradientDrawable = new RectGradientDrawable();
            gradientDrawable.setColor(ContextCompat.getColor(llHistory.getContext(), R.color.colorPrimary));
            gradientDrawable.setCornerRadius(DensityUtil.dpToPx(9));
            textView.setBackground(gradientDrawable);
            textView.setText(dataBean.getRepairDate());
            textView.setTextSize(12);
            textView.setTextColor(ContextCompat.getColor(llHistory.getContext(), R.color.colorWhite));
            relativeLayout.addView(textView);//标题

            TextView textViewName = new TextView(llHistory.getContext());
            RelativeLayout.LayoutParams layoutParamsReception = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParamsReception.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParamsReception.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            // The mileage is placed 110dp from the left edge, a fixed offset rather than a rule
            // tied to the date pill's width.
            layoutParamsReception.leftMargin = DensityUtil.dpToPx(110);
            textViewName.setLayoutParams(layoutParamsReception);
            textViewName.setTextColor(ContextCompat.getColor(llHistory.getContext(), R.color.colorTxtBlack));
            // A value of 12345 shows as "12,345km"; text that does not parse as a number is shown
            // unchanged before "km".
            textViewName.setText(formatMileage(dataBean.getMiles() + "") + "km");
            relativeLayout.addView(textViewName);

            TextView textViewProperty = new TextView(llHistory.getContext());
            RelativeLayout.LayoutParams layoutParamsProperty = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(74), DensityUtil.dpToPx(20));
            layoutParamsProperty.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParamsProperty.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            textViewProperty.setBackground(getCustomerGradientDrawable());
            textViewProperty.setTextColor(Color.parseColor("#74A4E5"));
            textViewProperty.setGravity(Gravity.CENTER);
            textViewProperty.setLayoutParams(layoutParamsProperty);
            textViewProperty.setTextSize(12);
            relativeLayout.addView(textViewProperty);//性质
            if (dataBean.getSelfMaintain() == 1) {
                textViewProperty.setText("本店内保养");
            } else {
                textViewProperty.setText("非本店内保养");
            }
            // INVISIBLE rather than GONE keeps the tag's 74dp slot, so rows without a repair type
            // still line up with the others.
            if (TextUtils.isEmpty(dataBean.getRepairType())) {
                textViewProperty.setVisibility(INVISIBLE);
            } else {
                textViewProperty.setVisibility(VISIBLE);
                textViewProperty.setText(dataBean.getRepairType());
            }

            linearLayout.addView(relativeLayout);


            TextView textViewContent = new TextView(llHistory.getContext());//内容文本
            LinearLayout.LayoutParams layoutParamsContent = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParamsContent.topMargin = DensityUtil.dpToPx(10);
            layoutParamsContent.leftMargin = DensityUtil.dpToPx(20);
            textViewContent.setLayoutParams(layoutParamsContent);
            textViewContent.setTextColor(ContextCompat.getColor(llHistory.getContext(), R.color.colorTxtGray));
            textViewContent.setTextSize(13);
            // getMaintainPartList must not return null, since the for-each would throw. Parts are
            // joined with "、": ["A","B","C"] becomes "A、B、C"; the emptiness test means leading
            // empty entries add no separator.
            List<String> stringList = dataBean.getMaintainPartList();
            StringBuffer stringBuffer = new StringBuffer();
            for (String content : stringList) {
                if (TextUtils.isEmpty(stringBuffer.toString())) {
                    stringBuffer.append(content);
                } else {
                    stringBuffer.append("、").append(content);
                }
            }
            textViewContent.setText(stringBuffer.toString());
            linearLayout.addView(textViewContent);
            llHistory.addView(linearLayout);
        }
    }


    /**
     * dataBean must not be null. Nine summary fields each fall back to "n/a" when empty and are
     * made single-line with an end ellipsis; then the repair recommendations and part
     * recommendations are rebuilt.
     */
    public void setReceptionDetailBean(ReceptionDetailBean.DataBean dataBean) {
        // Mileage fields go through formatMileage and get a "km" suffix, while date fields are
        // shown as they come.
        if (TextUtils.isEmpty(dataBean.getLastMileageMaint())) {
            tvLastKm.setText("n/a");
        } else {
            tvLastKm.setText(formatMileage(dataBean.getLastMileageMaint()) + "km");
        }
        tvLastKm.setSingleLine();
        tvLastKm.setEllipsize(TextUtils.TruncateAt.END);
        if (TextUtils.isEmpty(dataBean.getMileageForecast())) {
            tvCurrentKm.setText("n/a");
        } else {
            tvCurrentKm.setText(formatMileage(dataBean.getMileageForecast()) + "km");
        }
        tvCurrentKm.setSingleLine();
        tvCurrentKm.setEllipsize(TextUtils.TruncateAt.END);
        if (TextUtils.isEmpty(dataBean.getLastDateMaint())) {
            tvLastDate.setText("n/a");
        } else {
            tvLastDate.setText(dataBean.getLastDateMaint());
        }
        tvLastDate.setSingleLine();
        tvLastDate.setEllipsize(TextUtils.TruncateAt.END);
        if (TextUtils.isEmpty(dataBean.getNextMileageMaint())) {
            tvUpKm.setText("n/a");
        } else {
            tvUpKm.setText(formatMileage(dataBean.getNextMileageMaint()) + "km");
        }
        tvUpKm.setSingleLine();
        tvUpKm.setEllipsize(TextUtils.TruncateAt.END);
        if (TextUtils.isEmpty(dataBean.getNextDateMaint())) {
            tvUpDate.setText("n/a");
        } else {
            tvUpDate.setText(dataBean.getNextDateMaint());
        }
        tvUpDate.setSingleLine();
        tvUpDate.setEllipsize(TextUtils.TruncateAt.END);


        // The interval counts, and the current date below, pass through
        // StringUtil.trimTrailingZeros and get no unit.
        if (TextUtils.isEmpty(dataBean.getLastMileageMaintCount())) {
            tvLastIntervalKm.setText("n/a");
        } else {
            tvLastIntervalKm.setText(StringUtil.trimTrailingZeros(dataBean.getLastMileageMaintCount()));
        }
        tvLastIntervalKm.setSingleLine();
        tvLastIntervalKm.setEllipsize(TextUtils.TruncateAt.END);
        if (TextUtils.isEmpty(dataBean.getLastDateMaintCount())) {
            tvLastIntervalDate.setText("n/a");
        } else {
            tvLastIntervalDate.setText(StringUtil.trimTrailingZeros(dataBean.getLastDateMaintCount()) + "");
        }
        tvLastIntervalDate.setSingleLine();
        tvLastIntervalDate.setEllipsize(TextUtils.TruncateAt.END);
        if (TextUtils.isEmpty(dataBean.getCreateTime())) {
            tvCurrentDate.setText("n/a");
        } else {
            tvCurrentDate.setText(StringUtil.trimTrailingZeros(dataBean.getCreateTime()));
        }
        tvCurrentDate.setSingleLine();
        tvCurrentDate.setEllipsize(TextUtils.TruncateAt.END);
        if (TextUtils.isEmpty(dataBean.getNextMileageMaintCount())) {
            tvUpIntervalKm.setText("n/a");
        } else {
            tvUpIntervalKm.setText(StringUtil.trimTrailingZeros(dataBean.getNextMileageMaintCount()) + "");
        }
        tvUpIntervalKm.setSingleLine();
        tvUpIntervalKm.setEllipsize(TextUtils.TruncateAt.END);
        if (TextUtils.isEmpty(dataBean.getNextDateMaintCount())) {
            tvUpIntervalDate.setText("n/a");
        } else {
            tvUpIntervalDate.setText(StringUtil.trimTrailingZeros(dataBean.getNextDateMaintCount()) + "");
        }
        tvUpIntervalDate.setSingleLine();
        tvUpIntervalDate.setEllipsize(TextUtils.TruncateAt.END);

        List<ReceptionDetailBean.RepairRecommendListBean> repairHistoryListBeans = dataBean.getRepairRecommendList();
        // Each recommendation becomes a vertical block with its name in black above a bordered
        // content box; an empty or null list shows the placeholder instead, and the section is
        // visible in both cases.
        if (repairHistoryListBeans != null && repairHistoryListBeans.size() > 0) {
            // Both branches clear llDiscount before adding, so calling this again replaces the
            // list instead of appending.
            llDiscount.removeAllViews();
            tvDiscount.setVisibility(VISIBLE);
            llDiscount.setVisibility(VISIBLE);
            for (ReceptionDetailBean.RepairRecommendListBean repairHistoryListBean : repairHistoryListBeans) {
                LinearLayout linearLayout = new LinearLayout(llDiscount.getContext());
                linearLayout.setOrientation(VERTICAL);
                linearLayout.setGravity(Gravity.LEFT);

                TextView textView = new TextView(llDiscount.getContext());
                textView.setTextSize(13);
                textView.setTextColor(ContextCompat.getColor(llDiscount.getContext(), R.color.colorBlack));
                textView.setText(repairHistoryListBean.getRepairName());

                TextView textViewContent = new TextView(llDiscount.getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = DensityUtil.dpToPx(6);
                layoutParams.bottomMargin = DensityUtil.dpToPx(6);
                textViewContent.setLayoutParams(layoutParams);
                textViewContent.setPadding(DensityUtil.dpToPx(6), DensityUtil.dpToPx(4), DensityUtil.dpToPx(6), DensityUtil.dpToPx(4));
                textViewContent.setBackground(getCustomerGradientDrawable());
                textViewContent.setTextColor(Color.parseColor("#74A4E5"));
                textViewContent.setTextSize(12);
                textViewContent.setText(repairHistoryListBean.getRepairContent());

                linearLayout.addView(textView);
                linearLayout.addView(textViewContent);
                llDiscount.addView(linearLayout);
            }
        } else {
            tvDiscount.setVisibility(VISIBLE);
            llDiscount.setVisibility(VISIBLE);
            llDiscount.removeAllViews();

            TextView textView = new TextView(llDiscount.getContext());
            textView.setTextSize(12);
            textView.setTextColor(ContextCompat.getColor(llDiscount.getContext(), R.color.colorBlack9));
            textView.setText("无");
            llDiscount.addView(textView);
        }

        List<ReceptionDetailBean.PartRecommendListBean> partRecommendListBeans = dataBean.getPartRecommendList();

        // Part names are joined with a comma into one text view, unlike the history list:
        // ["oil","filter"] becomes "oil,filter". A blank first name is replaced by the next name,
        // with no leading comma.
        if (partRecommendListBeans != null && partRecommendListBeans.size() > 0) {
            String tName = "";

            // Both branches make the section visible; only the text differs.
            tvMaintain.setVisibility(VISIBLE);
            llMaintain.setVisibility(VISIBLE);


            for (ReceptionDetailBean.PartRecommendListBean partRecommendListBean : partRecommendListBeans) {
                if (TextUtils.isEmpty(tName)) {
                    tName = partRecommendListBean.getPartName();
                } else {
                    tName = tName + "," + partRecommendListBean.getPartName();
                }

            }
            tvMaintainNote.setText(tName);
        } else {
            tvMaintain.setVisibility(VISIBLE);
            llMaintain.setVisibility(VISIBLE);
            tvMaintainNote.setText("无");
        }
    }

    /**
     * Rewrites only the current-mileage field, using the same formatting and "n/a" rule as
     * setReceptionDetailBean; the two write the same view, so whichever runs last wins. The null
     * check covers calls made before init has bound the views.
     */
    public void setCurrentKm(String tvCurrentKmStr) {
        if (tvCurrentKm != null) {
            if (TextUtils.isEmpty(tvCurrentKmStr)) {
                tvCurrentKm.setText("n/a");
            } else {
                tvCurrentKm.setText(formatMileage(tvCurrentKmStr) + "km");
            }
        }
    }


    /**
     * The argument is the base column width; dividing it by three gives the same height as the
     * table cells, e.g. 324 gives a 108px divider that is 2dp wide.
     */
    public View createDivider(int width) {
        View divider = new View(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dpToPx(2), width / 3);
        divider.setLayoutParams(params);
        divider.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorWhite));

        return divider;
    }

    /**
     * Builds one table cell with a fixed pixel size and centred text; the caller decides the width
     * per column.
     */
    public TextView createCell(int width, int height, String value) {
        TextView cell = new TextView(getContext());

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        cell.setBackgroundColor(Color.parseColor("#c7dbf6"));
        cell.setGravity(Gravity.CENTER);
        cell.setTextColor(ContextCompat.getColor(getContext(), R.color.colorBlack));
        cell.setLayoutParams(params);
        cell.setTextSize(14);
        cell.setText(value);
        return cell;
    }

    /**
     * With isUpdateData true, labelList becomes a copy of labels and, while collapsed, only the
     * first eight are shown; with false, labels are drawn as given, which is how the arrow click
     * switches views. Twelve labels while collapsed give eight chips, and one arrow click gives
     * twelve.
     */
    public void updateLabels(List<CustomerCenterLabelBean.DataBean> labels, boolean isUpdateData) {
        if (isUpdateData) {
            labelList.clear();
            labelList.addAll(labels);

            // Truncation happens only in update mode and only while collapsed; in the expanded
            // state new data is shown in full.
            if (collapseState == 2 && labels.size() > 8) {
                labels = labels.subList(0, 8);
            }
        }
        autoWrapViewGroup.removeAllViews();
        // With no labels the chip group and arrow are hidden and the add button shown;
        // llShowLabels is left as it was.
        if (labels.size() == 0) {
            autoWrapViewGroup.setVisibility(GONE);
            ivOpnDown.setVisibility(GONE);
            tvAdd.setVisibility(VISIBLE);
        } else {
            autoWrapViewGroup.setVisibility(VISIBLE);
            // Any non-empty label list reopens the panel, overriding an earlier hide from the
            // iv_show_customer click.
            llShowLabels.setVisibility(VISIBLE);
            ivOpnDown.setVisibility(VISIBLE);
            tvAdd.setVisibility(GONE);
            for (CustomerCenterLabelBean.DataBean labelBean : labels) {
                RelativeLayout linearLayout = createLabelView(labelBean.getLabelName());
                autoWrapViewGroup.addView(linearLayout);
            }
        }
    }

    /**
     * labelName must not be null. Names longer than ten characters keep their first and last five
     * around "...": "ABCDEFGHIJKL" becomes "ABCDE...HIJKL", while a ten-character name is kept
     * whole. The chip is a 25dp outer layout with 6dp side padding, centring a 22dp rounded box
     * that holds the text.
     */
    public RelativeLayout createLabelView(String labelName) {
        String tName;
        if (labelName.length() > 10) {
            StringBuffer sb = new StringBuffer();
            sb.append(labelName.substring(0, 5)).append("...").append(labelName.substring(labelName.length() - 5, labelName.length()));
            tName = sb.toString();
        } else {
            tName = labelName;
        }

        RelativeLayout outRelativeLayout = new RelativeLayout(getContext());

        RelativeLayout.LayoutParams outLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtil.dpToPx(25));
        outRelativeLayout.setLayoutParams(outLayoutParams);

        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtil.dpToPx(22));
        relativeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        relativeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        outRelativeLayout.setPadding(DensityUtil.dpToPx(6), 0, DensityUtil.dpToPx(6), 0);

        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setLayoutParams(relativeLayoutParams);
        linearLayout.setGravity(Gravity.CENTER);
        GradientDrawable drawable = new RectGradientDrawable();
        drawable.setColor(Color.parseColor("#360477ff"));
        TextView textView = new TextView(getContext());
        textView.setPadding(DensityUtil.dpToPx(6), 0, DensityUtil.dpToPx(6), 0);
        drawable.setCornerRadius(DensityUtil.dpToPx(4));
        linearLayout.setBackground(drawable);
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        textView.setTextSize(14);
        linearLayout.addView(textView);
        outRelativeLayout.addView(linearLayout);

        textView.setText(tName);


        return outRelativeLayout;
    }


    /**
     * Must run after ButterKnife.bind, since it styles bound views, and after this.context is set.
     */
    private void initStyles() {
        GradientDrawable gradientDrawable = new RectGradientDrawable();
        gradientDrawable.setStroke(DensityUtil.dpToPx(1), ContextCompat.getColor(tvAdd.getContext(), R.color.colorPrimary));
        gradientDrawable.setCornerRadius(DensityUtil.dpToPx(2));
        tvAdd.setBackground(gradientDrawable);

        // The three summary columns share the screen width minus 136dp: 1080px at 3px per dp gives
        // (1080-408)/3 = 224px each. One LayoutParams object is set on all three.
        int width = (int) (DensityUtil.getScreenWidth(context) - DensityUtil.dpToPx(136));
        width = width / 3;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT);
        llLast.setLayoutParams(layoutParams);
        llCurrent.setLayoutParams(layoutParams);
        llUp.setLayoutParams(layoutParams);

        // One drawable instance is set on all four interval views, so any later change to it shows
        // on all four.
        GradientDrawable gradientDrawable1 = new RectGradientDrawable();
        gradientDrawable1.setCornerRadius(DensityUtil.dpToPx(9));
        gradientDrawable1.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        tvLastIntervalKm.setBackground(gradientDrawable1);
        tvLastIntervalDate.setBackground(gradientDrawable1);
        tvUpIntervalKm.setBackground(gradientDrawable1);
        tvUpIntervalDate.setBackground(gradientDrawable1);
    }

    /**
     * Parses the text as a Float and prints it with thousands grouping and no decimals, so
     * "12345.6" becomes "12,346". Null, empty or non-numeric input throws inside the try and comes
     * back unchanged. Float holds about seven significant digits, so 123456789 prints as
     * 123,456,792.
     */
    public String formatMileage(String mileage) {
        try {
            Float tKmContentValue = Float.valueOf(mileage);
            DecimalFormat decimalFormat = new DecimalFormat("#,###");
            LogUtil.log("tKmContentValue", decimalFormat.format(tKmContentValue));
            return decimalFormat.format(tKmContentValue);
        } catch (Exception e) {
            return mileage;
        }
    }

    /**
     * Order matters: context is stored, the layout is inflated and added as the only child, the
     * fields are bound against it, and only then can initStyles touch them.
     */
    private void init(Context context) {
        this.context = context;
        // Inflating with a null parent drops the layout's root layout_ attributes; addView then
        // gives it default LinearLayout params.
        View view = LayoutInflater.from(context).inflate(R.layout.maintain_proposal_view, null);
        addView(view);
        ButterKnife.bind(this, view);
        initStyles();

    }

    /**
     * Static, so it works on any view. Expanding turns 0 to 180 degrees and collapsing turns 180
     * to 360, which lands back at the start. The pivot is the centre in pixels at call time;
     * fillAfter keeps the final angle because the animation alone does not move the view.
     */
    public static void rotateArrow(View view, boolean backToStart) {
        float pivotX = view.getWidth() / 2f;
        float pivotY = view.getHeight() / 2f;
        float fromDegrees = 0f;
        float toDegrees = 180f;
        if (backToStart) {
            fromDegrees = 180f;
            toDegrees = 360f;
        }
        RotateAnimation rotateAnimation = new RotateAnimation(fromDegrees, toDegrees, pivotX, pivotY);
        rotateAnimation.setDuration(100);
        rotateAnimation.setFillAfter(true);
        view.startAnimation(rotateAnimation);
    }
}
