/*
 * Fills a header/footer-capable RecyclerView with one card per dimension of a KPI detail, each
 * listing dimension members with a current value, a chain ratio and a year-on-year ratio. Position
 * 0 also carries a banner with this month's alarm count for that card's own dimension. Each card
 * has a note icon that opens a KpiNoteDialog. Each bean in the list stores its show-more flag, so
 * the toggle flips it and rebuilds that card's rows in place, and later rebinds keep the state.
 * Rows are display-only, with no tag or click handling.
 */
package com.torreno.super4s.view.kpi.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torreno.super4s.R;
import com.torreno.super4s.common.adapter.HeaderFooterRecyclerAdapter;
import com.torreno.super4s.common.dialog.KpiNoteDialog;
import com.torreno.super4s.common.view.CustomerRecyclerView;
import com.torreno.super4s.enity.KpiDiagnosisDetailBean;
import com.torreno.super4s.util.DensityUtil;
import com.torreno.super4s.util.RectGradientDrawable;
import com.torreno.super4s.util.StringUtil;

import java.util.List;

public class KpiDimensionAdapter extends HeaderFooterRecyclerAdapter<CustomerRecyclerView.CachedViewHolder> {
    /**
     * Held by reference; DimensionShowMoreListener writes the expand flag onto these beans.
     */
    private List<KpiDiagnosisDetailBean.DiagnosisDimensionInfoListBean> dimensionList;
    /**
     * One RatioStyler instance is shared by every row.
     */
    private RatioStyler ratioRenderer;
    /**
     * Used as the context for each KpiNoteDialog.
     */
    private Activity activity;

    public KpiDimensionAdapter(List<KpiDiagnosisDetailBean.DiagnosisDimensionInfoListBean> dimensionList, Activity activity) {
        this.activity = activity;
        ratioRenderer = new RatioStyler();
        this.dimensionList = dimensionList;
    }

    @Override
    public int getDataCount() {
        return this.dimensionList.size();
    }

    public List<KpiDiagnosisDetailBean.DiagnosisDimensionInfoListBean> getDimensionList() {
        return dimensionList;
    }

    /**
     * Swaps the backing list without notifying the RecyclerView; getDataCount and binding use the
     * new list from the next call on.
     */
    public void setDimensionList(List<KpiDiagnosisDetailBean.DiagnosisDimensionInfoListBean> dimensionList) {
        this.dimensionList = dimensionList;
    }

    /**
     * Uses the same card layout as the diagnosis list, and also caches the note container and
     * icon.
     */
    @Override
    public CustomerRecyclerView.CachedViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View customView = inflater.inflate(R.layout.adapter_kpi_diagnosis, parent, false);
        CustomerRecyclerView.CachedViewHolder customViewHolder = new CustomerRecyclerView.CachedViewHolder(customView);
        customViewHolder.cacheView(R.id.ll_total);
        customViewHolder.cacheView(R.id.tv_amount_value);
        customViewHolder.cacheView(R.id.ll_table);
        customViewHolder.cacheView(R.id.tv_table_name);
        customViewHolder.cacheView(R.id.iv_show_more);
        customViewHolder.cacheView(R.id.ll_note);
        customViewHolder.cacheView(R.id.tv_tishi);
        customViewHolder.cacheView(R.id.ll_show_more);
        return customViewHolder;
    }

    /**
     * Recycled holders are reset on each bind. The banner is shown or hidden, and the row
     * container is cleared before it is refilled.
     */
    @Override
    public void bindItemViewHolder(CustomerRecyclerView.CachedViewHolder holder, int position) {
        KpiDiagnosisDetailBean.DiagnosisDimensionInfoListBean itemBean = dimensionList.get(position);

        LinearLayout llTotal = (LinearLayout) holder.getCachedView(R.id.ll_total);
        // There is no separate summary object: the banner text comes from the first card's own
        // bean.
        if (position == 0) {
            GradientDrawable gradient = new RectGradientDrawable();
            gradient.setColor(Color.parseColor("#1c0477ff"));
            gradient.setCornerRadius(DensityUtil.dpToPx(4));
            gradient.setStroke(DensityUtil.dpToPx(1), Color.parseColor("#400477ff"));
            llTotal.setBackground(gradient);
            TextView tvTotalAmount = (TextView) holder.getCachedView(R.id.tv_amount_value);
            llTotal.setVisibility(View.VISIBLE);
            String string = "本月预警的" + itemBean.getDimension() + " ";
            string = string + itemBean.getCurrentAlarmCount() + " 个";
            SpannableString spannableString = new SpannableString(string);
            // The red, enlarged span starts right after the prefix "本月预警的" + dimension + " " and
            // covers the count string. For dimension "车型" and count "4" the prefix has 8
            // characters, so the span covers index 8 to 9. The count is used as a string and must
            // be non-null for length().
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#D81E06")), ("本月预警的" + itemBean.getDimension() + " ").length(), ("本月预警的" + itemBean.getDimension() + " ").length() + itemBean.getCurrentAlarmCount().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(1.2f), ("本月预警的" + itemBean.getDimension() + " ").length(), ("本月预警的" + itemBean.getDimension() + " ").length() + itemBean.getCurrentAlarmCount().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvTotalAmount.setText(spannableString);
        } else {
            llTotal.setVisibility(View.GONE);
        }

        // The note icon is shown on every card, with a listener holding that card's note text even
        // when the text is null or empty.
        ImageView tvTishi = (ImageView) holder.getCachedView(R.id.tv_tishi);
        tvTishi.setVisibility(View.VISIBLE);
        LinearLayout llNote = (LinearLayout) holder.getCachedView(R.id.ll_note);
        llNote.setOnClickListener(new DimensionNoteListener(itemBean.getNoteContent()));

        TextView tableTitle = (TextView) holder.getCachedView(R.id.tv_table_name);
        // Shows the dimension plus alarmCount/totalCount in full-width parentheses with a trailing
        // space. The SpannableString carries no spans.
        String string = itemBean.getDimension() + "（" + itemBean.getAlarmCount() + "/" + itemBean.getTotalCount() + "） ";
        SpannableString spannableString = new SpannableString(string);
        tableTitle.setText(spannableString);
        LinearLayout llItemList = (LinearLayout) holder.getCachedView(R.id.ll_table);
        ImageView ivShowMore = (ImageView) holder.getCachedView(R.id.iv_show_more);
        // Removes rows left over from the holder's previous position.
        llItemList.removeAllViews();
        LinearLayout llButton = (LinearLayout) holder.getCachedView(R.id.ll_show_more);
        // For a null or empty list, hides the toggle and builds the same grey 40dp placeholder as
        // the diagnosis adapter inline.
        if (itemBean.getDiagnosisDimensionItemList() == null || itemBean.getDiagnosisDimensionItemList().size() == 0) {
            llButton.setVisibility(View.GONE);
            TextView tvEmptyView = new TextView(llItemList.getContext());
            GradientDrawable gradient = new RectGradientDrawable();
            gradient.setColor(Color.parseColor("#f2f2f2"));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(40));
            layoutParams.topMargin = DensityUtil.dpToPx(10);
            tvEmptyView.setBackground(gradient);
            tvEmptyView.setLayoutParams(layoutParams);
            tvEmptyView.setTextSize(13);
            tvEmptyView.setGravity(Gravity.CENTER);
            tvEmptyView.setTextColor(Color.parseColor("#7F8592"));
            tvEmptyView.setText("暂无预警指标");
            llItemList.addView(tvEmptyView);
        } else {
            // The arrow follows the saved expand flag, so a rebound card matches its bean.
            if (itemBean.isShowMoveFlag()) {
                ivShowMore.setImageResource(R.mipmap.jiantou_up);
            } else {
                ivShowMore.setImageResource(R.mipmap.jiantou_down);
            }
            llButton.setVisibility(View.VISIBLE);
            // A new listener is made on each bind, holding this position and this holder's views.
            llButton.setOnClickListener(new DimensionShowMoreListener(ivShowMore, llItemList, position));
            bindDimensionItems(llItemList, itemBean);
            // When alarmCount equals totalCount the toggle is hidden once the rows are built.
            if (itemBean.getTotalCount() == itemBean.getAlarmCount()) {
                llButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clears and rebuilds a card's rows, so both binding and the toggle can call it repeatedly.
     */
    private void bindDimensionItems(LinearLayout llItemList, KpiDiagnosisDetailBean.DiagnosisDimensionInfoListBean itemBean) {
        llItemList.removeAllViews();
        List<KpiDiagnosisDetailBean.DiagnosisDimensionItemListBean> diagnosisDimensionItemList = itemBean.getDiagnosisDimensionItemList();

        // Collapsed shows the smaller of the item count and alarmCount; expanded shows all items,
        // so 6 items with alarmCount 2 give 2 and 6. There is no zero-alarm placeholder here, so a
        // collapsed card with alarmCount 0 and a non-empty list shows no rows, only the toggle.
        int showCount = itemBean.getDiagnosisDimensionItemList().size() > itemBean.getAlarmCount() ? itemBean.getAlarmCount() : itemBean.getDiagnosisDimensionItemList().size();
        if (itemBean.isShowMoveFlag()) {
            showCount = itemBean.getDiagnosisDimensionItemList().size();
        }

        for (int i = 0; i < showCount; i++) {
            KpiDiagnosisDetailBean.DiagnosisDimensionItemListBean diagnosisItem = diagnosisDimensionItemList.get(i);

            // Inflated without a parent, so the row root's layout attributes are not applied and
            // addView gives it default LinearLayout params.
            View customView = LayoutInflater.from(llItemList.getContext()).inflate(R.layout.adapter_kpi, null);

            TextView item_name = (TextView) customView.findViewById(R.id.tv_name);
            // The row label is the dimension member. No tag or click listener is set, so tapping a
            // row does nothing.
            item_name.setText(diagnosisItem.getDimensionMember());

            RelativeLayout rl_item_value = (RelativeLayout) customView.findViewById(R.id.rl_item_value);
            TextView tvValue = (TextView) customView.findViewById(R.id.tv_value);
            View view = customView.findViewById(R.id.view);

            // Every row's value block is forced to 40dp high with a 10dp top margin.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_item_value.getLayoutParams();
            layoutParams.height = DensityUtil.dpToPx(40);
            layoutParams.topMargin = DensityUtil.dpToPx(10);
            rl_item_value.setLayoutParams(layoutParams);

            // Only an alarmFlag of exactly 1 shows the marker view; any other value hides it.
            if (diagnosisItem.getAlarmFlag() == 1) {
                RelativeLayout.LayoutParams viewLayoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                viewLayoutParams.topMargin = DensityUtil.dpToPx(10);
                view.setLayoutParams(viewLayoutParams);
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
            KpiDiagnosisDetailBean.MonthValueBean currentMonthValueBean = diagnosisItem.getCurrentMonthValue();
            if (currentMonthValueBean != null) {
                // Percent values are scaled by 100 and rounded to one decimal in the default
                // locale before StringUtil.trimTrailingZeros, so 0.056 gives "5.6" plus "%".
                if (TextUtils.equals(currentMonthValueBean.getDataType(), "percent")) {
                    float ratioF = currentMonthValueBean.getValue().floatValue() * 100;
                    String result = String.format("%.1f", ratioF);
                    tvValue.setText(StringUtil.trimTrailingZeros(result) + "%");
                } else {
                    // Values in 万元 get exactly two decimals. Other units go through
                    // StringUtil.formatCount, and the unit is appended in both cases.
                    if (TextUtils.equals(currentMonthValueBean.getUnit(), "万元")) {
                        tvValue.setText(String.format("%.2f", currentMonthValueBean.getValue()) + currentMonthValueBean.getUnit());
                    } else {
                        tvValue.setText(StringUtil.formatCount(String.valueOf(currentMonthValueBean.getValue())) + currentMonthValueBean.getUnit());
                    }
                }
            }

            //设置环比数据
            KpiDiagnosisDetailBean.MonthValueBean chainRelativeRatio = diagnosisItem.getChainRelativeRatio();
            LinearLayout llRatio = (LinearLayout) customView.findViewById(R.id.ll_ratio);
            TextView tvRatio = (TextView) customView.findViewById(R.id.tv_ratio);
            ImageView ivRatio = (ImageView) customView.findViewById(R.id.iv_ratio);
            // Both branches pass the raw value to applyRatio unchanged, with no ×100 scaling, and
            // a missing ratio goes to applyNeutral with zero.
            if (chainRelativeRatio != null) {
                if (TextUtils.equals(chainRelativeRatio.getDataType(), "percent")) {
                    ratioRenderer.applyRatio(chainRelativeRatio.getValue().floatValue(), llRatio, ivRatio, tvRatio);
                } else {
                    ratioRenderer.applyRatio(chainRelativeRatio.getValue().floatValue(), llRatio, ivRatio, tvRatio);
                }
            } else {
                ratioRenderer.applyNeutral(0.00, llRatio, ivRatio, tvRatio);
            }

            //设置同比数据
            LinearLayout llCompare = (LinearLayout) customView.findViewById(R.id.ll_compare);
            TextView tvCompare = (TextView) customView.findViewById(R.id.tv_compare);
            ImageView ivCompare = (ImageView) customView.findViewById(R.id.iv_compare);
            KpiDiagnosisDetailBean.MonthValueBean yearOnYearRatio = diagnosisItem.getYearOnYearRatio();
            // The year-on-year ratio is handled like the chain ratio, without the dataType check.
            if (yearOnYearRatio != null) {
                ratioRenderer.applyRatio(yearOnYearRatio.getValue().floatValue(), llCompare, ivCompare, tvCompare);
            } else {
                ratioRenderer.applyNeutral(0.00, llCompare, ivCompare, tvCompare);
            }

            llItemList.addView(customView);
        }
    }

    /**
     * Header and footer views are wrapped as they are, with no views cached.
     */
    @Override
    public CustomerRecyclerView.CachedViewHolder createHeaderFooterViewHolder(View view) {
        return new CustomerRecyclerView.CachedViewHolder(view);
    }

    /**
     * Switches one card between collapsed and expanded outside the RecyclerView's update path,
     * working on the bean and views captured at bind time.
     */
    public class DimensionShowMoreListener implements View.OnClickListener {
        private int position;
        private LinearLayout llParent;
        private ImageView ivButton;

        public DimensionShowMoreListener(ImageView ivButton, LinearLayout llParent, int position) {
            this.position = position;
            this.llParent = llParent;
            this.ivButton = ivButton;
        }

        @Override
        public void onClick(View v) {
            // The bean is looked up by the position captured at bind time, so the list must not
            // shift between bind and tap.
            KpiDiagnosisDetailBean.DiagnosisDimensionInfoListBean itemBean = dimensionList.get(position);
            itemBean.setShowMoveFlag(!itemBean.isShowMoveFlag());
            if (itemBean.isShowMoveFlag()) {
                ivButton.setImageResource(R.mipmap.jiantou_up);
            } else {
                ivButton.setImageResource(R.mipmap.jiantou_down);
            }
            // Rebuilding after the flip makes bindDimensionItems pick the new row count.
            bindDimensionItems(llParent, itemBean);
            // Writes back the same bean object, whose flag was already changed in place.
            dimensionList.set(position, itemBean);
        }
    }

    /**
     * Opens a new KpiNoteDialog on each tap, filled with the note text captured when the card was
     * bound.
     */
    public class DimensionNoteListener implements View.OnClickListener {
        private String note;

        @Override
        public void onClick(View v) {
            KpiNoteDialog kpiNoteDialog = new KpiNoteDialog(activity);
            kpiNoteDialog.show();
            kpiNoteDialog.setNoteText(note);
        }

        /**
         * Private, but reachable from the enclosing adapter because this is an inner class.
         */
        private DimensionNoteListener(String note) {
            this.note = note;
        }
    }
}
