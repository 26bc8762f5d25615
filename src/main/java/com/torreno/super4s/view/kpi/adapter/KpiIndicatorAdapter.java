/*
 * Shows one row per KPI indicator in a recycler list that can also carry header and footer views,
 * with the base HeaderFooterRecyclerAdapter asking for the data count and the item holders. Each
 * row holder caches its child views when it is created. Binding reads them back by id to fill in
 * the KPI name, the current month value, and the two ratio badges. All rows share a single
 * RatioStyler for the ratio styling. The list passed in is used as given and returned by
 * getDataList.
 */
package com.torreno.super4s.view.kpi.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torreno.super4s.R;
import com.torreno.super4s.common.adapter.HeaderFooterRecyclerAdapter;
import com.torreno.super4s.common.view.CustomerRecyclerView;
import com.torreno.super4s.enity.IndicatorCenterDataBean;
import com.torreno.super4s.util.StringUtil;

import java.util.List;

public class KpiIndicatorAdapter extends HeaderFooterRecyclerAdapter<CustomerRecyclerView.CachedViewHolder> {
    /**
     * The list is not copied, so getDataCount and binding always read its current contents.
     */
    private List<IndicatorCenterDataBean.DataBean> dataList;

    private Activity activity;
    private RatioStyler ratioStyler;

    public KpiIndicatorAdapter(List<IndicatorCenterDataBean.DataBean> dataList, Activity activity) {
        this.activity = activity;
        this.ratioStyler = new RatioStyler();
        this.dataList = dataList;
    }


    @Override
    public int getDataCount() {
        return dataList.size();
    }

    @Override
    public CustomerRecyclerView.CachedViewHolder createHeaderFooterViewHolder(View view) {
        return new CustomerRecyclerView.CachedViewHolder(view);
    }

    @Override
    public CustomerRecyclerView.CachedViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot set to false lets the RecyclerView attach the row itself,
        // while the parent still supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_kpi, parent, false);
        CustomerRecyclerView.CachedViewHolder cachedViewHolder = new CustomerRecyclerView.CachedViewHolder(view);

        // Every id read back in bindItemViewHolder is registered here, so a view added to the row
        // layout must be cached here too before getCachedView can return it.
        cachedViewHolder.cacheView(R.id.tv_name);
        cachedViewHolder.cacheView(R.id.ll_ratio);
        cachedViewHolder.cacheView(R.id.iv_ratio);
        cachedViewHolder.cacheView(R.id.tv_ratio);

        cachedViewHolder.cacheView(R.id.ll_compare);
        cachedViewHolder.cacheView(R.id.iv_compare);
        cachedViewHolder.cacheView(R.id.tv_compare);

        cachedViewHolder.cacheView(R.id.tv_value);
        return cachedViewHolder;
    }

    @Override
    public void bindItemViewHolder(CustomerRecyclerView.CachedViewHolder viewHolder, int position) {
        IndicatorCenterDataBean.DataBean dataBean = dataList.get(position);
        //指标名称
        TextView tvName = (TextView) viewHolder.getCachedView(R.id.tv_name);
        tvName.setText(dataBean.getKpiName());
        //指标的值 及单位
        TextView tvValue = (TextView) viewHolder.getCachedView(R.id.tv_value);
        IndicatorCenterDataBean.CurrentMonthValueBean currentMonthValue = dataBean.getCurrentMonthValue();
        if (currentMonthValue != null) {
            // Percent values arrive as fractions. For example, 0.1234 is multiplied by 100 to
            // 12.34, formatted with one decimal as "12.3", and passed through
            // StringUtil.trimTrailingZeros before "%" is appended. String.format uses the default
            // locale, so the decimal mark can differ by device.
            if (TextUtils.equals(currentMonthValue.getDataType(), "percent")) {
                String formatted = String.format("%.1f", currentMonthValue.getValue() * 100 );
                tvValue.setText(StringUtil.trimTrailingZeros(formatted) + "%");
            } else {
                // Amounts in 万元 always keep two decimals, so 3.5 shows as "3.50万元"; every other
                // unit goes through StringUtil.formatCount on the plain text of the double.
                if (TextUtils.equals(currentMonthValue.getUnit(), "万元")) {
                    tvValue.setText(String.format("%.2f", currentMonthValue.getValue()) + currentMonthValue.getUnit());
                } else {
                    tvValue.setText(StringUtil.formatCount(String.valueOf(currentMonthValue.getValue())) + currentMonthValue.getUnit());
                }
            }
        } else {
            // A missing current value shows a bare "0" with no unit.
            tvValue.setText("0");
        }
        //环比
        IndicatorCenterDataBean.CurrentMonthValueBean chainRelativeRatio = dataBean.getChainRelativeRatio();
        LinearLayout llRatio = (LinearLayout) viewHolder.getCachedView(R.id.ll_ratio);
        TextView tvRatio = (TextView) viewHolder.getCachedView(R.id.tv_ratio);
        ImageView ivRatio = (ImageView) viewHolder.getCachedView(R.id.iv_ratio);

        if (chainRelativeRatio != null) {
            if (TextUtils.equals(chainRelativeRatio.getDataType(), "percent")) {
                // The ratio is passed on as a fraction; RatioStyler scales it by 100 for display.
                ratioStyler.applyRatio(chainRelativeRatio.getValue(), llRatio, ivRatio, tvRatio);
            } else {
                ratioStyler.applyRatio(chainRelativeRatio.getValue(), llRatio, ivRatio, tvRatio);
            }
        } else {
            // A missing ratio falls back to the neutral style, which shows "0%" with no arrow.
            ratioStyler.applyNeutral(0, llRatio, ivRatio, tvRatio);
        }
//同比
        LinearLayout llCompare = (LinearLayout) viewHolder.getCachedView(R.id.ll_compare);
        TextView tvCompare = (TextView) viewHolder.getCachedView(R.id.tv_compare);
        ImageView ivCompare = (ImageView) viewHolder.getCachedView(R.id.iv_compare);
        IndicatorCenterDataBean.CurrentMonthValueBean yearOnYearRatio = dataBean.getYearOnYearRatio();
        if (yearOnYearRatio != null) {
            // The year-on-year badge uses the same sign rule as the one above, so a value of
            // exactly 0 shows as a decrease.
            ratioStyler.applyRatio(yearOnYearRatio.getValue(), llCompare, ivCompare, tvCompare);
        } else {
            ratioStyler.applyNeutral(0, llCompare, ivCompare, tvCompare);
        }
    }

    public List<IndicatorCenterDataBean.DataBean> getDataList() {
        return dataList;
    }
}
