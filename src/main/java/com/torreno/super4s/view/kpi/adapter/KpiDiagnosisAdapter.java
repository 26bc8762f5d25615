/*
 * Fills a header/footer-capable RecyclerView with one card per KPI metric group, with each card
 * listing metric rows built by inflating a row layout per metric. Position 0 also carries a banner
 * with this month's and last month's alarm counts, taken from the summary. Each group's show-more
 * flag lives on its bean in the shared list. A tap on the toggle flips that flag and rebuilds the
 * card's rows in place, and later rebinds keep the state. Tapping a metric row opens
 * KpiDiagnosisActivity for that metric with the year and month last given to setYearMonth.
 */
package com.torreno.super4s.view.kpi.adapter;

import android.app.Activity;
import android.content.Intent;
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
import com.torreno.super4s.common.view.CustomerRecyclerView;
import com.torreno.super4s.enity.KpiDiagnosisBean;
import com.torreno.super4s.util.DensityUtil;
import com.torreno.super4s.util.LogUtil;
import com.torreno.super4s.util.RectGradientDrawable;
import com.torreno.super4s.util.StringUtil;
import com.torreno.super4s.view.kpi.KpiDiagnosisActivity;

import java.util.List;

public class KpiDiagnosisAdapter extends HeaderFooterRecyclerAdapter<CustomerRecyclerView.CachedViewHolder> {
    /**
     * Held by reference, not copied. getDiagnosisList returns this same list, and
     * DiagnosisShowMoreListener writes the expand state onto its beans.
     */
    private List<KpiDiagnosisBean.DiagnosisDataListBean> diagnosisList;
    /**
     * Null until setSummary is called; while it is null the position 0 banner stays hidden.
     */
    private KpiDiagnosisBean.DataBean summary;
    private Activity activity;
    /**
     * One RatioStyler instance serves every row of every card.
     */
    private RatioStyler ratioRenderer;
    /**
     * Both stay 0 until setYearMonth is called. They are read only when a metric row is tapped, so
     * the detail screen gets the values set at tap time.
     */
    private int year, month;

    public KpiDiagnosisAdapter(List<KpiDiagnosisBean.DiagnosisDataListBean> diagnosisList, Activity activity) {
        this.activity = activity;
        ratioRenderer = new RatioStyler();
        this.diagnosisList = diagnosisList;
    }

    @Override
    public int getDataCount() {
        return this.diagnosisList.size();
    }

    public List<KpiDiagnosisBean.DiagnosisDataListBean> getDiagnosisList() {
        return diagnosisList;
    }

    public void setSummary(KpiDiagnosisBean.DataBean summary) {
        this.summary = summary;
    }

    /**
     * Inflates the card layout once per holder and caches the ids that bindItemViewHolder later
     * fetches through getCachedView.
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
        customViewHolder.cacheView(R.id.ll_show_more);
        return customViewHolder;
    }

    /**
     * Holders are recycled across positions, so each view touched here is set on every path. The
     * banner is shown or hidden, and the row container is cleared before it is refilled.
     */
    @Override
    public void bindItemViewHolder(CustomerRecyclerView.CachedViewHolder holder, int position) {
        LinearLayout llTotal = (LinearLayout) holder.getCachedView(R.id.ll_total);
        // Only the first card shows the banner, and only once a summary has been set.
        if (position == 0 && summary != null) {
            GradientDrawable gradient = new RectGradientDrawable();
            gradient.setColor(Color.parseColor("#1c0477ff"));
            gradient.setCornerRadius(DensityUtil.dpToPx(4));
            gradient.setStroke(DensityUtil.dpToPx(1), Color.parseColor("#400477ff"));
            llTotal.setBackground(gradient);
            TextView tvTotalAmount = (TextView) holder.getCachedView(R.id.tv_amount_value);
            llTotal.setVisibility(View.VISIBLE);
            String string = "本月预警指标数量 " + summary.getCurrentAlarmCount() + " 个，上月 " + summary.getLastMonthAlarmCount() + " 个";
            SpannableString spannableString = new SpannableString(string);
            // 9 is the length of the fixed text before the current count
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#D81E06")), 9, 9 + summary.getCurrentAlarmCount().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Last month's count is located from the end: the text ends with the two characters "
            // 个", so the count ends at length − 2. With counts "3" and "5" the text has 19
            // characters, so the first span covers index 9 to 10 and this one 16 to 17. Both
            // counts are used as strings and must be non-null for length().
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#D81E06")), string.length() - 2 - summary.getLastMonthAlarmCount().length(), string.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Enlarges the same two ranges by 1.2× on top of the red colour.
            spannableString.setSpan(new RelativeSizeSpan(1.2f), 9, 9 + summary.getCurrentAlarmCount().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(1.2f), string.length() - 2 - summary.getLastMonthAlarmCount().length(), string.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvTotalAmount.setText(spannableString);
        } else {
            llTotal.setVisibility(View.GONE);
        }

        KpiDiagnosisBean.DiagnosisDataListBean diagnosisDataList = diagnosisList.get(position);

        TextView tableTitle = (TextView) holder.getCachedView(R.id.tv_table_name);
        // Shows the group name followed by alarmCount/totalCount in full-width parentheses, e.g.
        // "（3/12）" for 3 alarms out of 12.
        tableTitle.setText(diagnosisDataList.getMetricGroup() + "（" + diagnosisDataList.getAlarmCount() + "/" + diagnosisDataList.getTotalCount() + "）");

        LinearLayout llItemList = (LinearLayout) holder.getCachedView(R.id.ll_table);
        LinearLayout llButton = (LinearLayout) holder.getCachedView(R.id.ll_show_more);
        ImageView ivShowMore = (ImageView) holder.getCachedView(R.id.iv_show_more);
        // Removes rows left over from a previous binding of this recycled holder.
        llItemList.removeAllViews();
        // A null or empty item list shows the grey placeholder and no toggle.
        if (diagnosisDataList.getDiagnosisItemList() == null || diagnosisDataList.getDiagnosisItemList().size() == 0) {
            addEmptyView(llItemList);
            llButton.setVisibility(View.GONE);
        } else {
            // The arrow follows the saved expand flag, so a rebound card matches its bean.
            if (diagnosisDataList.isShowMoveFlag()) {
                ivShowMore.setImageResource(R.mipmap.jiantou_up);
            } else {
                ivShowMore.setImageResource(R.mipmap.jiantou_down);
            }
            llButton.setVisibility(View.VISIBLE);
            // A new listener is made on each bind, holding this position and this holder's views.
            llButton.setOnClickListener(new DiagnosisShowMoreListener(ivShowMore, llItemList, position));
            bindDiagnosisItems(llItemList, diagnosisDataList);
            // When alarmCount equals totalCount the toggle is hidden after the rows are built; the
            // collapsed view already lists up to alarmCount rows.
            if (diagnosisDataList.getTotalCount() == diagnosisDataList.getAlarmCount()) {
                llButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Adds a grey 40dp placeholder with a 10dp top margin and the no-alarm text. It is used for an
     * empty item list and for a collapsed group with zero alarms.
     */
    public void addEmptyView(LinearLayout parent) {
        TextView tvEmptyView = new TextView(parent.getContext());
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
        parent.addView(tvEmptyView);
    }

    /**
     * Stores the period handed to the detail screen; rows already bound are not touched.
     */
    public void setYearMonth(int year, int month) {
        this.year = year;
        this.month = month;
    }

    /**
     * Rebuilds one card's rows from scratch, so both binding and the show-more toggle can call it
     * without duplicating rows.
     */
    private void bindDiagnosisItems(LinearLayout llItemList, KpiDiagnosisBean.DiagnosisDataListBean itemBean) {
        llItemList.removeAllViews();
        List<KpiDiagnosisBean.DiagnosisItemListBean> diagnosisItemList = itemBean.getDiagnosisItemList();
        // A collapsed group with zero alarms would list no rows, so the placeholder is shown
        // instead. Once expanded, every item is listed even with zero alarms.
        if (!itemBean.isShowMoveFlag() && itemBean.getAlarmCount() == 0) {
            addEmptyView(llItemList);
            return;
        }
        // The collapsed count is the smaller of the item count and alarmCount. With 8 items and
        // alarmCount 3, 3 rows show collapsed and all 8 expanded. Rows are taken from the front,
        // so list order decides which ones appear.
        int showCount = itemBean.getDiagnosisItemList().size() > itemBean.getAlarmCount() ? itemBean.getAlarmCount() : itemBean.getDiagnosisItemList().size();
        if (itemBean.isShowMoveFlag()) {
            showCount = itemBean.getDiagnosisItemList().size();
        }

        for (int i = 0; i < showCount; i++) {
            KpiDiagnosisBean.DiagnosisItemListBean diagnosisItem = diagnosisItemList.get(i);

            // Inflated without a parent, so the row root's layout attributes are not applied and
            // addView gives it default LinearLayout params.
            View customView = LayoutInflater.from(llItemList.getContext()).inflate(R.layout.adapter_kpi, null);

            TextView item_name = (TextView) customView.findViewById(R.id.tv_name);
            // The tag carries the metric name that OpenDetailListener reads on tap.
            customView.setTag(diagnosisItem.getMetricName());
            item_name.setText(diagnosisItem.getMetricName());

            RelativeLayout rl_item_value = (RelativeLayout) customView.findViewById(R.id.rl_item_value);
            TextView tvValue = (TextView) customView.findViewById(R.id.tv_value);
            View view = customView.findViewById(R.id.view);

            // Every row's value block is forced to 40dp high with a 10dp top margin, whatever the
            // layout file sets.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_item_value.getLayoutParams();
            layoutParams.height = DensityUtil.dpToPx(40);
            layoutParams.topMargin = DensityUtil.dpToPx(10);
            rl_item_value.setLayoutParams(layoutParams);

            // Only an alarmFlag of exactly 1 shows the marker view, with the same 10dp top margin;
            // any other value hides it.
            if (diagnosisItem.getAlarmFlag() == 1) {
                RelativeLayout.LayoutParams viewLayoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                viewLayoutParams.topMargin = DensityUtil.dpToPx(10);
                view.setLayoutParams(viewLayoutParams);
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
            KpiDiagnosisBean.MonthValueBean currentMonthValueBean = diagnosisItem.getCurrentMonthValue();
            if (currentMonthValueBean != null) {
                // Percent values are scaled by 100 and rounded to one decimal before
                // StringUtil.trimTrailingZeros, so 0.1234 becomes "12.3" plus "%". String.format
                // uses the default locale, so the decimal separator follows the device.
                if (TextUtils.equals(currentMonthValueBean.getDataType(), "percent")) {
                    float ratioF = currentMonthValueBean.getValue().floatValue() * 100;
                    String result = String.format("%.1f", ratioF);
                    tvValue.setText(StringUtil.trimTrailingZeros(result) + "%");
                } else {
                    LogUtil.log("formatValue, currentMonthValueBean", String.valueOf(currentMonthValueBean.getValue()));

                    // Values in 万元 get exactly two decimals. Other units go through
                    // StringUtil.formatCount on the value's string form, and the unit is appended
                    // in both cases.
                    if (TextUtils.equals(currentMonthValueBean.getUnit(), "万元")) {
                        tvValue.setText(String.format("%.2f", currentMonthValueBean.getValue()) + currentMonthValueBean.getUnit());
                    } else {
                        tvValue.setText(StringUtil.formatCount(String.valueOf(currentMonthValueBean.getValue())) + currentMonthValueBean.getUnit());
                    }
                }
            }

            //设置环比数据
            KpiDiagnosisBean.MonthValueBean chainRelativeRatio = diagnosisItem.getChainRelativeRatio();
            LinearLayout llRatio = (LinearLayout) customView.findViewById(R.id.ll_ratio);
            TextView tvRatio = (TextView) customView.findViewById(R.id.tv_ratio);
            ImageView ivRatio = (ImageView) customView.findViewById(R.id.iv_ratio);
            // Both branches pass the raw value to applyRatio unchanged. Unlike the current value,
            // no ×100 scaling happens here, whatever dataType says.
            if (chainRelativeRatio != null) {
                if (TextUtils.equals(chainRelativeRatio.getDataType(), "percent")) {
                    ratioRenderer.applyRatio(chainRelativeRatio.getValue().floatValue(), llRatio, ivRatio, tvRatio);
                } else {
                    ratioRenderer.applyRatio(chainRelativeRatio.getValue().floatValue(), llRatio, ivRatio, tvRatio);
                }
            } else {
                // A missing chain ratio is shown through applyNeutral with zero.
                ratioRenderer.applyNeutral(0.00, llRatio, ivRatio, tvRatio);
            }

            //设置同比数据
            LinearLayout llCompare = (LinearLayout) customView.findViewById(R.id.ll_compare);
            TextView tvCompare = (TextView) customView.findViewById(R.id.tv_compare);
            ImageView ivCompare = (ImageView) customView.findViewById(R.id.iv_compare);
            KpiDiagnosisBean.MonthValueBean yearOnYearRatio = diagnosisItem.getYearOnYearRatio();
            if (yearOnYearRatio != null) {
                // The year-on-year ratio follows the chain-ratio pattern without the dataType
                // check: the raw value goes to applyRatio, or zero goes to applyNeutral when it is
                // absent.
                ratioRenderer.applyRatio(yearOnYearRatio.getValue().floatValue(), llCompare, ivCompare, tvCompare);
            } else {
                ratioRenderer.applyNeutral(0.00, llCompare, ivCompare, tvCompare);
            }

            // Each row gets its own listener, which reads the metric name from the tag set above.
            customView.setOnClickListener(new OpenDetailListener());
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
     * Switches one card between collapsed and expanded without going through the RecyclerView. It
     * flips the bean's flag, swaps the arrow and rebuilds rows in the views captured at bind time.
     */
    public class DiagnosisShowMoreListener implements View.OnClickListener {
        private int position;
        private LinearLayout llParent;
        private ImageView ivButton;

        public DiagnosisShowMoreListener(ImageView ivButton, LinearLayout llParent, int position) {
            this.position = position;
            this.llParent = llParent;
            this.ivButton = ivButton;
        }

        @Override
        public void onClick(View v) {
            // The bean is looked up by the position captured at bind time, so the list must not
            // shift between bind and tap.
            KpiDiagnosisBean.DiagnosisDataListBean itemBean = diagnosisList.get(position);
            itemBean.setShowMoveFlag(!itemBean.isShowMoveFlag());
            if (itemBean.isShowMoveFlag()) {
                ivButton.setImageResource(R.mipmap.jiantou_up);
            } else {
                ivButton.setImageResource(R.mipmap.jiantou_down);
            }
            // Rebuilding after the flip makes bindDiagnosisItems pick the new row count.
            bindDiagnosisItems(llParent, itemBean);
            // Writes back the same bean object, whose flag was already changed in place.
            diagnosisList.set(position, itemBean);
        }
    }

    /**
     * Only rows built in bindDiagnosisItems get this listener, and each of them carries its metric
     * name as the tag.
     */
    public class OpenDetailListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            String name = v.getTag().toString();
            Intent intent = new Intent(activity, KpiDiagnosisActivity.class);
            intent.putExtra(KpiDiagnosisActivity.KPI_NAME, name);
            // Year and month are read from the adapter at tap time and are 0 if setYearMonth was
            // never called.
            intent.putExtra(KpiDiagnosisActivity.YEAR, year);
            intent.putExtra(KpiDiagnosisActivity.MONTH, month);
            activity.startActivity(intent);
        }
    }
}
