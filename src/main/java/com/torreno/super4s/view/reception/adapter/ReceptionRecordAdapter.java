/*
 * Drives a two-row reception statistics list: row 0 shows summary counts, a sort button and a
 * WebView bar chart, and row 1 is a container filled by hand with one line per SaReceptionListBean
 * entry. updateData stores the bean in currentData and adds it twice, so the list has exactly two
 * rows backed by the same bean. Row 1 binding reads the sort label captured while binding row 0,
 * so row 0 must be bound first. Picking a sort in the dialog relabels that view and rebuilds row
 * 1's container directly. The chart goes through setupWebView, which loads a local ECharts page
 * whose onPageFinished callback runs loadChart to push a JSON option into the page's setOption
 * function.
 */
package com.torreno.super4s.view.reception.adapter;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.abel533.echarts.Grid;
import com.github.abel533.echarts.Label;
import com.github.abel533.echarts.Legend;
import com.github.abel533.echarts.Option;
import com.github.abel533.echarts.axis.Axis;
import com.github.abel533.echarts.axis.AxisLabel;
import com.github.abel533.echarts.axis.AxisLine;
import com.github.abel533.echarts.axis.CategoryAxis;
import com.github.abel533.echarts.axis.SplitArea;
import com.github.abel533.echarts.axis.SplitLine;
import com.github.abel533.echarts.axis.ValueAxis;
import com.github.abel533.echarts.code.AxisType;
import com.github.abel533.echarts.code.LineType;
import com.github.abel533.echarts.code.Orient;
import com.github.abel533.echarts.code.Trigger;
import com.github.abel533.echarts.json.GsonOption;
import com.github.abel533.echarts.series.Bar;
import com.github.abel533.echarts.series.Series;
import com.github.abel533.echarts.style.ItemStyle;
import com.github.abel533.echarts.style.LineStyle;
import com.github.abel533.echarts.style.TextStyle;
import com.github.abel533.echarts.style.itemstyle.Normal;
import com.torreno.super4s.R;
import com.torreno.super4s.common.adapter.HeaderFooterRecyclerAdapter;
import com.torreno.super4s.common.adapter.ItemViewType;
import com.torreno.super4s.common.dialog.ReceptionSortDialog;
import com.torreno.super4s.common.view.CustomerRecyclerView;
import com.torreno.super4s.enity.ReceptionApp7DayStatisticsBean;
import com.torreno.super4s.util.DensityUtil;
import com.torreno.super4s.util.JsonUtil;
import com.torreno.super4s.util.LogUtil;
import com.torreno.super4s.util.RectGradientDrawable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Rows are addressed by data index: index 0 uses the NORMAL layout and any other index the
 * THREEITEM layout. The package-level and private view fields further down hold views from the
 * most recently bound rows.
 */
public class ReceptionRecordAdapter extends HeaderFooterRecyclerAdapter<CustomerRecyclerView.CachedViewHolder> {
    /**
     * Backing list; getDataCount reports its size, and updateData replaces its content with two
     * references to one bean.
     */
    private List<ReceptionApp7DayStatisticsBean.DataBean> dataBeans;
    /**
     * Activity used to inflate ad-hoc views, resolve colors, measure the screen width and host the
     * sort dialog.
     */
    private Activity mContext;

    public ReceptionRecordAdapter(List<ReceptionApp7DayStatisticsBean.DataBean> dataBeans, Activity mContext) {
        this.mContext = mContext;
        this.dataBeans = dataBeans;
    }

    @Override
    public int getItemViewType(int i) {
        // Index 0 is the summary row; every other index, which after updateData means index 1
        // only, gets the list layout.
        if (i == 0) {
            return ItemViewType.NORMAL.ordinal();
        } else {
            return ItemViewType.THREEITEM.ordinal();
        }
    }

    @Override
    public int getDataCount() {
        return dataBeans.size();
    }

    /**
     * Row 0 reads its sums and graph from the first element, and row 1 reads its SaReceptionList
     * through currentData. Call this before row 1 is bound, because that bind dereferences
     * currentData.
     */
    public void updateData(ReceptionApp7DayStatisticsBean.DataBean dataBean) {
        currentData = dataBean;
        dataBeans.clear();
        dataBeans.add(dataBean);
        dataBeans.add(dataBean);
        notifyDataSetChanged();
    }

    @Override
    public CustomerRecyclerView.CachedViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        CustomerRecyclerView.CachedViewHolder viewHolder = null;
        // Each view id cached here must match one that bindItemViewHolder fetches with
        // getCachedView for the same view type.
        if(viewType == ItemViewType.NORMAL.ordinal()) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reception_record, parent, false);
            viewHolder = new CustomerRecyclerView.CachedViewHolder(itemView);
            viewHolder.cacheView(R.id.tv_car_discern);
            viewHolder.cacheView(R.id.tv_car_matching);
            viewHolder.cacheView(R.id.tv_car_reception);
            viewHolder.cacheView(R.id.webview);
            viewHolder.cacheView(R.id.ll_sort);
            viewHolder.cacheView(R.id.tv_7day_note);
            viewHolder.cacheView(R.id.tv_sort_view);

        } else {
            // Row 1 caches only its container; its children are created in buildSaItems rather
            // than inflated.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reception_record2, parent, false);
            viewHolder = new CustomerRecyclerView.CachedViewHolder(itemView);
            viewHolder.cacheView(R.id.ll_item);
        }
        return viewHolder;
    }

    @Override
    public void bindItemViewHolder(CustomerRecyclerView.CachedViewHolder cacheHolder, int position) {
        // Content is chosen by position, not by view type; only positions 0 and 1 are filled.
        if(position == 0) {
            TextView tv_car_discern = (TextView) cacheHolder.getCachedView(R.id.tv_car_discern);
            TextView tv_car_matching = (TextView) cacheHolder.getCachedView(R.id.tv_car_matching);
            TextView tv_car_reception = (TextView) cacheHolder.getCachedView(R.id.tv_car_reception);
            ReceptionApp7DayStatisticsBean.DataBean dataBean = dataBeans.get(0);
            ReceptionApp7DayStatisticsBean.SumDataBean sumData = dataBean.getSumData();
            // Appending "" turns each count into a String, so setText never receives a bare number
            // that could be read as a string resource id.
            tv_car_discern.setText(sumData.getRecognitionCount() + "");
            tv_car_matching.setText(sumData.getMatchingCount() + "");
            tv_car_reception.setText(sumData.getReceptionCount() + "");
            WebView mWebView = (WebView) cacheHolder.getCachedView(R.id.webview);
            TextView tv_7day_note = (TextView) cacheHolder.getCachedView(R.id.tv_7day_note);
            // Without graph data the chart and its caption are hidden and the WebView is left
            // alone; with it, every bind reconfigures and reloads the page.
            if(dataBean.getGraphData() != null) {
                mWebView.setVisibility(View.VISIBLE);
                tv_7day_note.setVisibility(View.VISIBLE);
                setupWebView(mWebView, dataBean.getGraphData());
            } else {
                mWebView.setVisibility(View.GONE);
                tv_7day_note.setVisibility(View.GONE);
            }
            LinearLayout ll_sort = (LinearLayout) cacheHolder.getCachedView(R.id.ll_sort);

            // A new rounded background in the primary color, with a 9 dp corner radius, is built
            // on each bind.
            GradientDrawable drawable = new RectGradientDrawable();
            drawable.setCornerRadius(DensityUtil.dp(9.f));
            drawable.setColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            ll_sort.setBackground(drawable);
            // A new listener is set on each bind; it reads sortView at click time, so it uses the
            // label of the latest bound row 0.
            ll_sort.setOnClickListener(new SortClickListener());
            // Captured for row 1 binding and for the sort dialog; both treat its text as the
            // current sort key.
            sortView = (TextView) cacheHolder.getCachedView(R.id.tv_sort_view);
        } else if(position == 1) {
            // Kept in a field so that a later sort choice can rebuild this container without
            // rebinding.
            itemContainer = (LinearLayout) cacheHolder.getCachedView(R.id.ll_item);

            List<ReceptionApp7DayStatisticsBean.SaReceptionListBean> saReceptionList = currentData.getSaReceptionList();
            // Requires sortView from an earlier row 0 bind and currentData from updateData.
            String type = sortView.getText().toString();
            buildSaItems(saReceptionList, type);
        }
    }

    private LinearLayout itemContainer;
    /**
     * Sorts the given list in place, so currentData's list keeps the new order. It then discards
     * the container's children and adds one 36 dp high horizontal row per entry, with name,
     * reception count and average time in three equal-width columns.
     */
    private void buildSaItems(List<ReceptionApp7DayStatisticsBean.SaReceptionListBean> saReceptionList, String type) {
        Collections.sort(saReceptionList, new SaReceptionComparator(type));
        itemContainer.removeAllViews();
        // Column width is the screen width less 30 dp, split in three. For example, with a 1080 px
        // screen and dp(30) returning 90, each column is (1080 - 90) / 3 = 330 px, and integer
        // division drops any remainder.
        int itemWidth = (DensityUtil.screenWidth(mContext) - DensityUtil.dp(30.f)) / 3;

        for (ReceptionApp7DayStatisticsBean.SaReceptionListBean bean : saReceptionList) {

            // Each row gets its own views and layout params; nothing is reused between entries or
            // rebuilds.
            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setBackgroundResource(R.mipmap.icon_bottom_shadow);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    DensityUtil.dp(36));
            params.gravity = Gravity.CENTER_VERTICAL;
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);
            // 14 dp side and bottom margins separate the rows, and the bottom-shadow image is the
            // row background.
            params.leftMargin = DensityUtil.dp(14);
            params.rightMargin = DensityUtil.dp(14);
            params.bottomMargin = DensityUtil.dp(14);
            linearLayout.setLayoutParams(params);

            TextView tv_sa = new TextView(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // The WRAP_CONTENT width is replaced by the fixed column width so the three columns
            // line up across rows.
            layoutParams.width = itemWidth;
            tv_sa.setPadding(DensityUtil.dp(15), 0,0,0);
            tv_sa.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlack));
            tv_sa.setTextSize(13);
            // Long names stay on one line and are cut with an ellipsis at the end instead of
            // widening the column.
            tv_sa.setSingleLine();
            tv_sa.setEllipsize(TextUtils.TruncateAt.END);
            tv_sa.setGravity(Gravity.LEFT);
            tv_sa.setText(bean.getSa());
            tv_sa.setLayoutParams(layoutParams);
            linearLayout.addView(tv_sa);


            TextView tv_count = new TextView(mContext);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams2.width = itemWidth;
            tv_count.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlack));
            tv_count.setTextSize(13);
            tv_count.setText(bean.getReceptionCount() + "");
            tv_count.setLayoutParams(layoutParams2);
            tv_count.setGravity(Gravity.CENTER);
            linearLayout.addView(tv_count);

            TextView tv_time = new TextView(mContext);
            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams3.width = itemWidth;
            tv_time.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlack));
            tv_time.setTextSize(13);
            tv_time.setGravity(Gravity.RIGHT);
            // The raw average-time value is shown with the 分钟 (minutes) suffix appended.
            tv_time.setText(bean.getAverageTime() + "分钟");
            tv_time.setPadding(0,0, DensityUtil.dp(15),0);
            tv_time.setLayoutParams(layoutParams3);
            linearLayout.addView(tv_time);

            itemContainer.addView(linearLayout);
        }

    }

    /**
     * Opens ReceptionSortDialog with the current label passed to showSortOptions. When a sort is
     * picked, it relabels row 0, re-sorts and rebuilds row 1 in place without notifying the
     * adapter, and then closes the dialog.
     */
    public class SortClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            String sortString = ReceptionRecordAdapter.this.sortView.getText().toString();
            final ReceptionSortDialog dialog = new ReceptionSortDialog(mContext);
            dialog.show();
            dialog.showSortOptions(sortString);
            dialog.setOnSortSelectedListener(new ReceptionSortDialog.OnSortSelectedListener() {
                @Override
                public void onSortSelected(String sortWay) {
                    // The label text itself is the sort key, because SaReceptionComparator matches
                    // substrings of it; the dialog's option strings must contain those keywords.
                    sortView.setText(sortWay);
                    List<ReceptionApp7DayStatisticsBean.SaReceptionListBean> saReceptionList = currentData.getSaReceptionList();
                    // Uses itemContainer from the last row 1 bind and edits that container
                    // directly.
                    buildSaItems(saReceptionList, sortWay);
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Set by updateData; read by the row 1 bind and by the sort callback.
     */
    ReceptionApp7DayStatisticsBean.DataBean currentData;
    /**
     * Row 0's sort label view; its text is the only record of the chosen sort.
     */
    TextView sortView;

    /**
     * Picks the key from substrings of the sort label. Labels containing 接待完成数 compare reception
     * counts, and labels containing 时长 compare average times. 升序 gives ascending order, and
     * without it the order is descending.
     */
    public class SaReceptionComparator implements Comparator<ReceptionApp7DayStatisticsBean.SaReceptionListBean> {
        private String type;

        public SaReceptionComparator(String type) {
            this.type = type;
        }

        @Override
        public int compare(ReceptionApp7DayStatisticsBean.SaReceptionListBean o1, ReceptionApp7DayStatisticsBean.SaReceptionListBean o2) {
            // The count test runs first, so a label containing both keywords sorts by count.
            if(type.contains("接待完成数")) {
                if(type.contains("升序")) {
                    if(o1.getReceptionCount() > o2.getReceptionCount()) return 1;
                    if(o1.getReceptionCount() == o2.getReceptionCount()) return 0;
                    return -1;
                } else {
                    // Reversed results give descending order: counts 5, 2, 8 sort to 8, 5, 2.
                    if(o1.getReceptionCount() > o2.getReceptionCount()) return -1;
                    if(o1.getReceptionCount() == o2.getReceptionCount()) return 0;
                    return 1;

                }
            } else if(type.contains("时长")) {
                if(type.contains("升序")) {
                    if(o1.getAverageTime() > o2.getAverageTime()) return 1;
                    if(o1.getAverageTime() == o2.getAverageTime()) return 0;
                    return -1;
                } else {
                    if(o1.getAverageTime() > o2.getAverageTime()) return -1;
                    if(o1.getAverageTime() == o2.getAverageTime()) return 0;
                    return 1;

                }
            }
            // Any other label makes all entries equal; Collections.sort is stable, so the list
            // keeps its current order.
            return 0;
        }
    }

    @Override
    public CustomerRecyclerView.CachedViewHolder createHeaderFooterViewHolder(View v) {
        // Header and footer views are wrapped without caching any child views.
        return new CustomerRecyclerView.CachedViewHolder(v);
    }

    /**
     * Configures the WebView for a script-driven local page without caching, loads the chart page
     * from assets and attaches a client that carries this graph data. The chart itself is drawn
     * later, in onPageFinished.
     */
    private void setupWebView(WebView mWebView, ReceptionApp7DayStatisticsBean.GraphDataBean graphData) {
        WebSettings webSettings = mWebView.getSettings();
        // File access and JavaScript are both needed: the page comes from android_asset and draws
        // through its setOption script function.
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true); // 支持js脚本
        webSettings.setBuiltInZoomControls(false); // 是否显示缩放按钮
        webSettings.setDefaultTextEncodingName("utf-8"); // 设置编码格式
        webSettings.setAppCacheEnabled(false);

        // A wide viewport with overview mode scales the page to fit the view width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // The cache is cleared here and disabled below, so each load reads the asset page afresh.
        mWebView.clearCache(true);

        /**
         * 用于设置缓存模式:LOAD_DEFAULT 按照缓存的默认规则 如果缓存未过期，
         * 那么这个客户端将会拿去缓存，如果缓存过期，那么它会去服务器拿取数据
         * LOAD_CACHE_ELSE_NETWORK 无论这个缓存过没过期，都去缓存中拿取数据
         * LOAD_NO_CACHE 直接通过网络获得的数据
         * LOAD_CACHE_ONLY 客户端只会去找缓存里面的数据，这个模式是不会去请求网络的
         */
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setUserAgentString("Android");
        // 加载 html
        mWebView.loadUrl("file:///android_asset/jsWeb/echartwordcloud2.html");
        // The graph data travels with the client because setOption can only be called once the
        // page has loaded.
        mWebView.setWebViewClient(new EchartWebViewClient(graphData));
        // 设置mWebView硬件加速
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

    }

    /**
     * Holds one graph payload and renders it when the page finishes loading; a graph with no data
     * list leaves the page without a chart.
     */
    private class EchartWebViewClient extends WebViewClient {
        private ReceptionApp7DayStatisticsBean.GraphDataBean graphData;

        public EchartWebViewClient(ReceptionApp7DayStatisticsBean.GraphDataBean graphData) {
            this.graphData = graphData;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogUtil.log("jsonOption", "webView SUCCESS");
            // 装载完毕回调

            if (graphData != null && graphData.getDataList() != null) {
                loadChart(graphData, view);
            }

        }
    }

    /**
     * Working lists shared across loadChart calls. chartData and legendNames are cleared on each
     * call, while seriesColors is appended to and only its first three entries are read.
     */
    List<List<Object>> chartData = new ArrayList<List<Object>>();
    List<String> legendNames = new ArrayList<String>();
    List<String> seriesColors = new ArrayList<String>();
    /**
     * Builds an ECharts option with one bar series per legend entry over the graph's axis labels,
     * serializes it with JsonUtil and passes it to the page's setOption through a javascript: URL.
     * The view must have finished loading the chart page.
     */
    public void loadChart(ReceptionApp7DayStatisticsBean.GraphDataBean graphData, WebView view) {
        String [] sColors = new String [] {"#F8763B", "#0375FC", "#FFC12B"};
        seriesColors.addAll(Arrays.asList(sColors));
        legendNames.clear();
        List<String> axisData = graphData.getAxisDataList();
        legendNames.add("识别数");
        legendNames.add("匹配数");
        legendNames.add("接待数");
        chartData.clear();

        ReceptionApp7DayStatisticsBean.DataListBean dataList = graphData.getDataList();

        // The legend label at each index selects the count list stored at the same index, keeping
        // legendNames, chartData and seriesColors aligned. Index 0 is getRecognitionCount in
        // #F8763B, index 1 getMatchingCount in #0375FC and index 2 getReceptionCount in #FFC12B.
        for (int i = 0; i < legendNames.size(); i++) {
            if(TextUtils.equals(legendNames.get(i), "识别数")) {
                chartData.add(dataList.getRecognitionCount());
            } else if(TextUtils.equals(legendNames.get(i), "匹配数")) {
                chartData.add(dataList.getMatchingCount());
            } else if(TextUtils.equals(legendNames.get(i), "接待数")) {
                chartData.add(dataList.getReceptionCount());
            }
        }

        List<Series> series1 = new ArrayList<Series>();
        for (int i = 0; i < chartData.size(); i++) {
            series1.add(createBarSeries(chartData.get(i), seriesColors.get(i), legendNames.get(i)));
        }

        // A fresh option; its legend data, series and axes are cleared before being replaced
        // below.
        Option option = new GsonOption();
        Legend legend1 = option.getLegend();
        if(legend1 != null) {
            List legendData = legend1.data();
            if(legendData != null) {
                legendData.clear();
            }
        }
        option.series().clear();
        option.xAxis().clear();
        option.yAxis().clear();
        // The tooltip is switched off here and on again below, so the final option shows an
        // axis-triggered tooltip.
        option.tooltip().show(false).trigger(Trigger.axis);
        option.title().text("");
            // 显示图例
            option.tooltip().show(true);
            // A horizontal legend centered along the bottom edge, with text in font size 9 and
            // #333333.
            Legend legend = new Legend();
            legend.setOrient(Orient.horizontal);
            legend.setX("center");
            legend.setY("bottom");
            TextStyle textStyle = new TextStyle();
            Integer itemfontSize = 9;
            textStyle.fontSize(itemfontSize);
            textStyle.setColor("#333333");
            legend.setTextStyle(textStyle);
            // 是否可以通过点击图例改变系列的显示状态, 默认true为可以, false 为不可以
            legend.setSelectedMode(false);
            // 图例数据数组
            legend.setData(legendNames);
            option.legend(legend);

            SplitLine splitLine = new SplitLine();

            // 不显示网格线
            splitLine.setShow(false);
            LineStyle lineStyle = new LineStyle();
            lineStyle.setType(LineType.dotted);
            splitLine.setLineStyle(lineStyle);

            // This ValueAxis instance is given category type and the graph's axis labels, and
            // becomes the x axis.
            ValueAxis valueAxis = new ValueAxis();

            AxisLabel axisLabel = new AxisLabel();
            TextStyle textStyle1 = new TextStyle();
            Integer fontSize = 8;
            textStyle1.fontSize(fontSize);
            textStyle1.setColor("#333333");
            axisLabel.setTextStyle(textStyle1);
            // Interval 0 draws every category label, unrotated, at font size 8.
            axisLabel.setInterval(0);
            axisLabel.setRotate(0);
            valueAxis.setAxisLabel(axisLabel);
            valueAxis.setSplitLine(splitLine);

            AxisLine axisLine = new AxisLine();
            // With onZero false the x axis line stays at the bottom of the grid rather than at the
            // y value zero.
            axisLine.setOnZero(false);
            LineStyle lineStyle1 = new LineStyle();
            lineStyle1.setWidth(1);
            lineStyle1.setColor("#333333");
            axisLine.setLineStyle(lineStyle1);
            valueAxis.setAxisLine(axisLine);

            valueAxis.setType(AxisType.category);
            valueAxis.setData(axisData);
            option.xAxis(valueAxis);

            // This CategoryAxis instance is given value type and becomes the y axis, labelled
            // automatically in the legend's text style.
            Axis<CategoryAxis> yAxis = new CategoryAxis();
            yAxis.setType(AxisType.value);
            AxisLabel axisLabel1 = new AxisLabel();
            axisLabel1.setShow(true);
            axisLabel1.setTextStyle(textStyle);
            axisLabel1.setInterval("auto");
            yAxis.setAxisLabel(axisLabel1);
            SplitArea splitArea = new SplitArea();
            splitArea.setShow(false);
            yAxis.setSplitArea(splitArea);
            option.yAxis(yAxis);

            Grid grid = new Grid();
            grid.setX("38px");
            grid.setY("10px");
            grid.setX2("30px");
            grid.setY2("50px");
            grid.setShow(true);
            grid.setBorderWidth(0);
            option.grid(grid);

            // After the series are set, the option is serialized, every "null" substring is
            // stripped from the JSON text, and the result is inlined as the setOption argument.
            option.setSeries(series1);

            // 发送json更新命令，参数为改变内容json字符串
            String json = JsonUtil.getInstance().toJson(option).replace("null","");
            LogUtil.log("jsonOption", json);
            view.loadUrl("javascript:setOption("+json+")");

    }

    /**
     * Builds one 8 px wide bar series on y axis 0, named for its legend entry and colored through
     * its normal item style; its value label is configured but hidden.
     */
    public Bar createBarSeries(List<Object> data, String lineColor, String legendName) {
        Bar bar = new Bar();

        bar.setBarWidth(8);
        bar.setData(data);
        bar.setName(legendName);

        Label label = new Label();
        label.setShow(false);
        label.setPosition("inside");
        label.setFormatter("{c}");
        bar.setyAxisIndex(0);
        ItemStyle items = new ItemStyle();
        Normal normal = new Normal();
        normal.setColor(lineColor);
        normal.setLabel(label);
        items.setNormal(normal);
        bar.setItemStyle(items);
        bar.setBarCategoryGap("10");

        return bar;
    }

}
