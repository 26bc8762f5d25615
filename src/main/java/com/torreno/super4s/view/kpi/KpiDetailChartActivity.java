/*
 * Shows one KPI as an ECharts chart drawn by a local HTML page inside a WebView. onCreate reads
 * the year, month, KPI code and optional dimension from the intent, builds the title and loads the
 * page; the page's onPageFinished sends the first graph request, whose reply goes to
 * GraphDataCallback. Once dataBean holds data, setSelectLableValue picks monthly (1) or yearly (2)
 * rows and calls renderChart. renderChart sorts the rows into bar and line series, scales large
 * values, builds a GsonOption and passes it to the page's setOption JavaScript function. Date
 * changes from the title send the same request again and also write the date into KPIFragment's
 * static fields.
 */
package com.torreno.super4s.view.kpi;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.abel533.echarts.Grid;
import com.github.abel533.echarts.Label;
import com.github.abel533.echarts.Legend;
import com.github.abel533.echarts.axis.Axis;
import com.github.abel533.echarts.axis.AxisLabel;
import com.github.abel533.echarts.axis.AxisLine;
import com.github.abel533.echarts.axis.CategoryAxis;
import com.github.abel533.echarts.axis.SplitLine;
import com.github.abel533.echarts.axis.ValueAxis;
import com.github.abel533.echarts.code.AxisType;
import com.github.abel533.echarts.code.LineType;
import com.github.abel533.echarts.code.Orient;
import com.github.abel533.echarts.code.Trigger;
import com.github.abel533.echarts.json.GsonOption;
import com.github.abel533.echarts.series.Bar;
import com.github.abel533.echarts.series.Line;
import com.github.abel533.echarts.series.Series;
import com.github.abel533.echarts.style.ItemStyle;
import com.github.abel533.echarts.style.LineStyle;
import com.github.abel533.echarts.style.TextStyle;
import com.github.abel533.echarts.style.itemstyle.Normal;
import com.torreno.super4s.R;
import com.torreno.super4s.base.BaseActivity;
import com.torreno.super4s.common.dialog.DateSelectDialog;
import com.torreno.super4s.common.dialog.TitleSelectDialog;
import com.torreno.super4s.common.view.CTitleKPI;
import com.torreno.super4s.net.ApiEndpoints;
import com.torreno.super4s.enity.KpiDataGraphBean;
import com.torreno.super4s.util.DensityUtil;
import com.torreno.super4s.util.JsonUtil;
import com.torreno.super4s.util.LogUtil;
import com.torreno.super4s.util.StringUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * chartType, unit, axisLabels and the series lists are state shared by setSelectLableValue,
 * renderChart, getLine and getBar. They are read during a draw, so they must be set before
 * renderChart builds series.
 */
public class KpiDetailChartActivity extends BaseActivity {

    @BindView(R.id.c_title)
    CTitleKPI cTitle;
    @BindView(R.id.tv_year)
    TextView tvYear;

    /**
     * Intent extra keys for the dimension. When both extras are non-empty the screen queries one
     * dimension member; otherwise it queries the KPI total.
     */
    public static String DIMENSION_NAME="dimension_name";
    public static String DIMENSION_MEMBER="dimension_member";
    /**
     * These are only initial values; onCreate overwrites both from the intent and uses the same
     * 2019 and 4 when the extras are absent.
     */
    private int year=2019;
    private int month=4;
    private String kpiCode="";
    String dimensionName="";
    String dimensionMember="";
    private String kpiName;

    /**
     * Holds the graph data that setSelectLableValue reads; while dataBean is null, that method
     * only switches the tab highlight. monthlyGraph and yearlyGraph supply the x-axis labels for
     * each mode.
     */
    KpiDataGraphBean.DataBean dataBean;
    KpiDataGraphBean.MonthlyGraphDataBean monthlyGraph;
    KpiDataGraphBean.YearlyGraphDataBean yearlyGraph;
    /**
     * unit is compared against "percent" by getLine and the tooltip choice. It is set from the
     * monthly graph's unit in monthly mode and from a line row's dataType in yearly mode.
     */
    List<String> axisLabels;
    String unit;

    @BindView(R.id.ll_web_view)
    LinearLayout llWebView;
    WebView webView;


    /**
     * Palette indexed by a row's position in the reply, so row i is drawn with seriesColors[i]
     * whether it becomes a bar or a line.
     */
    String[] seriesColors=new String[]{"#F8763B","#0375FC","#FFC12B","#8C4AEC","#FFBF40","#76DDFB","#FFB66A","#7B76E4"};


    List<String> titleOptions=new ArrayList<>();
    /**
     * Parallel lists: entry i of lineData, lineNames and lineColors describes one line series, and
     * the bar lists work the same way. renderChart clears and refills them on every draw, and
     * getBar reads the size of barNames.
     */
    List<List<Object>> lineData=new ArrayList<>();
    List<String> lineNames=new ArrayList<>();
    List<String> lineColors=new ArrayList<>();
    List<List<Object>> barData=new ArrayList<>();
    List<String> barNames=new ArrayList<>();
    List<String> barColors=new ArrayList<>();
    @BindView(R.id.tv_month)
    TextView tvMonth;

    private String yearDataType="";
    private String yearUnit="";

    @OnClick({R.id.tv_year,R.id.tv_month})
    public void clickViewTable(View v){
        // The year tab selects chart type 2 and the month tab type 1.
        if (v.getId()==R.id.tv_year){
            setSelectLableValue(2);
        }else  if (v.getId()==R.id.tv_month){
            setSelectLableValue(1);
        }
    }


    /**
     * 1 draws monthly rows and 2 yearly rows. It is assigned only in setSelectLableValue and read
     * by renderChart and getLine.
     */
    int chartType=1;

    /**
     * Builds one line series with a hidden label. The label's formatter appends % when unit is
     * "percent" and appends the unit text as-is otherwise; the colour goes into the normal item
     * style.
     */
    public Line getLine(List<Object> floats,String color,String name){
        Line line=new Line();
        line.setData(floats);
        line.setName(name);

        Label label=new Label();
        label.setShow(false);
        label.setPosition("inside");

        if (TextUtils.equals(unit,"percent")){
            label.setFormatter("{c}%");
        }else{
            label.setFormatter("{c}"+unit);
        }
        // In yearly mode, lines of KPIs other than grossProfitRatio and retentionRate go on value
        // axis 1. renderChart adds that second axis under exactly the same condition, so the two
        // checks must stay in step or the series would point at a missing axis.
        if (chartType==2&&!TextUtils.equals("grossProfitRatio",kpiCode)&&!TextUtils.equals("retentionRate",kpiCode)){
            line.setyAxisIndex(1);
        }

        ItemStyle itemStyle=new ItemStyle();
        Normal normal=new Normal();
        normal.setColor(color);
        normal.setLabel(label);
        itemStyle.setNormal(normal);
        line.setItemStyle(itemStyle);
        return line;
    }


    /**
     * Divides each value by 10,000, formats it with two decimals and passes the text through
     * StringUtil.trimTrailingZeros twice, so the series holds strings. For example, 123456 becomes
     * 12.3456, formatted as "12.35". Null or empty entries stay null, which keeps each point on
     * its x-axis label.
     */
    public List<Object> getWanChange(List<Object> floatList){
        List<Object> objects=new ArrayList<>();
        for (Object value:floatList){
            if (value!=null&&!TextUtils.isEmpty(value.toString())){
                objects.add(StringUtil.trimTrailingZeros(StringUtil.trimTrailingZeros(String.format("%.2f",Double.valueOf(value.toString())/10000))));
            }else{
                objects.add(null);
            }
        }
        return objects;
    }



    /**
     * Shows the title dialog, then attaches ChartTitleSelectListener and hands it titleOptions
     * together with the current dimensionMember.
     */
    public void setShowTitleSelect(){
        TitleSelectDialog titleSelectDialog=new TitleSelectDialog(this);
        titleSelectDialog.show();
        titleSelectDialog.setListener(new ChartTitleSelectListener(this));
        titleSelectDialog.showOptions(titleOptions,dimensionMember);
    }






    /**
     * Gets a picked date from DateSelectDialog and puts the same year and month in the title, in
     * this activity and in KPIFragment's static currentYear and currentMonth. It then sends the
     * request again, using the same dimension rule as the first load.
     */
    public class ChartDateSelectListener implements DateSelectDialog.DateSelectListener {
        @Override
        public void onDateSelected(int year, int month) {
            cTitle.setDate(year,month);
            KpiDetailChartActivity.this.year=year;
            KpiDetailChartActivity.this.month=month;

            KPIFragment.currentYear=KpiDetailChartActivity.this.year;
            KPIFragment.currentMonth=KpiDetailChartActivity.this.month;
            if (!TextUtils.isEmpty(dimensionName)&&!TextUtils.isEmpty(dimensionMember)){
                getIndicatorCenterKpiDataGraphList();
            }else{
                getIndicatorCenterKpiDataGraphTotal();
            }

        }
    }

    /**
     * Reads the intent, builds the title and starts the WebView. No data request is made here; the
     * first one follows the page load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kpi_detail_chart);
        ButterKnife.bind(this);
        year=getIntent().getIntExtra(KpiDetailActivity.YEAR,2019);
        month=getIntent().getIntExtra(KpiDetailActivity.MONTH,4);
        kpiCode=getIntent().getStringExtra(KpiDetailActivity.KPI_CODE);
        dimensionName=getIntent().getStringExtra(DIMENSION_NAME);
        dimensionMember=getIntent().getStringExtra(DIMENSION_MEMBER);
        kpiName=getIntent().getStringExtra(KpiDetailActivity.KPI_NAME);

        // Dimension mode needs both extras to be non-empty. The title then shows the member as a
        // selectable entry next to the KPI name; otherwise it shows only the centred KPI name.
        if (!TextUtils.isEmpty(dimensionName)&&!TextUtils.isEmpty(dimensionMember)){
            cTitle.setSelectTitle(dimensionMember);
            cTitle.addSelectTitle();
            cTitle.addSelectTitleText(kpiName);
        }else{
            cTitle.setCenterTextView(kpiName);
        }

        cTitle.addDateView();
        cTitle.updateTitleHeight();
        cTitle.setDate(year,month);
        // initWebView runs last. Its page load triggers the first request, which reads the kpiCode
        // and dimension fields set above.
        initTitleClick();
        initWebView();

    }



    //获取数据

    public void getIndicatorCenterKpiDataGraphList(){
        // Per-member request: the date and KPI code plus dimensionName and dimensionMember. The
        // reply goes to GraphDataCallback, as for the total request.
        HashMap<String,Object> params=new HashMap<>();
        params.put("year",year);
        params.put("month",month);
        params.put("kpiCode",kpiCode);
        params.put("dimensionName",dimensionName);
        params.put("dimensionMember",dimensionMember);
        showRequestWaiting();
        ApiEndpoints.queryKpiGraph(params,new GraphDataCallback(this));
    }

    public void getIndicatorCenterKpiDataGraphTotal(){
        // Total request: the same parameters without the dimension, sent to queryKpiGraphTotal.
        HashMap<String,Object> params=new HashMap<>();
        params.put("year",year);
        params.put("month",month);
        params.put("kpiCode",kpiCode);
        showRequestWaiting();
        ApiEndpoints.queryKpiGraphTotal(params,new GraphDataCallback(this));
    }


    /**
     * Asks for the members of dimensionName for the current KPI and date, sent under the key
     * "dimension" rather than "dimensionName". MemberCallback receives the reply.
     */
    public void getIndicatorCenterKpiDatadimensionMember() {
        showRequestWaiting();
        HashMap<String,Object> params=new HashMap<>();
        params.put("dimension",dimensionName);
        params.put("kpiCode",kpiCode);
        params.put("year",year);
        params.put("month",month);
        ApiEndpoints.queryKpiDimensionMembers(params,new MemberCallback(this));
    }


    /**
     * Creates the WebView in code to fill llWebView and enables JavaScript, because the chart is
     * drawn by the page's scripts through javascript: URLs. It also turns caching off and loads
     * the chart page from the app's assets.
     */
    private void initWebView() {

        //先移除项目中其他视图
        llWebView.removeAllViews();
        //在代码中实例化出来这个控件
        webView = new WebView(this);
        //设置webview的布局参数
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);


        //将webview添加到项目的布局容器当中
        llWebView.addView(webView);

        llWebView.setGravity(Gravity.BOTTOM);

        WebSettings settings = webView.getSettings();
        // 允许访问文件
        settings.setAllowFileAccess(true);
        // 启用JS
        settings.setJavaScriptEnabled(true);
        //不显示缩放控件
        settings.setBuiltInZoomControls(false);
        //避免中文乱码
        settings.setDefaultTextEncodingName("utf-8");
        // 关闭应用缓存
        settings.setAppCacheEnabled(false);

        // 自适应屏幕
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        //清除缓存
        webView.clearCache(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);  //自适应屏幕

        settings.setUserAgentString("Android");
        //加载本地网址
        webView.loadUrl("file:///android_asset/jsWeb/echartwordcloud.html");

        // This client's onPageFinished sends the first data request, so setOption is only called
        // after the page that defines it has loaded.
        webView.setWebViewClient(new ChartWebViewClient());

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);



    }

    /**
     * Turns the rows of one mode into bar and line series and sets the tooltip and y-axis formats
     * from chartType, kpiCode, unit and the largest bar value. It then sends the option as JSON to
     * the page. Only one of the two lists is used: monthList when chartType is 1, yearlyData
     * otherwise.
     */
    final void  renderChart(List<KpiDataGraphBean.MonthlyDataBean> monthList,
                                   List<KpiDataGraphBean.YearlyDataBean> yearlyData){
        // resetChart resizes and clears the page first, so even the early return below comes after
        // the page's clear() call.
        resetChart();
        lineData.clear();
        lineNames.clear();
        lineColors.clear();
        barData.clear();
        barNames.clear();
        barColors.clear();
        // maxValue tracks the largest raw bar value, read before any percent or zero conversion.
        // Once it is above 10,000, the bars are shown in units of 万 (ten thousand).
        Float maxValue=0f;
        DecimalFormat df = new DecimalFormat(".00");
        // Monthly rows: the targetValue row becomes a line and every other row a bar.
        if (chartType==1){
            for (int i=0;i<monthList.size();i++){
                KpiDataGraphBean.MonthlyDataBean monthlyDataBean=monthList.get(i);
                if (chartType==1){
                    if (TextUtils.equals(monthlyDataBean.getCodeX(),"targetValue")){
                        // For the two ratio KPIs, values are stored as fractions and multiplied by
                        // 100; for example, 0.1234 becomes 12.34. Zeros become null on either
                        // path.
                        if (TextUtils.equals("grossProfitRatio",kpiCode)||TextUtils.equals("retentionRate",kpiCode)){
                            lineData.add(getPercentFloats(monthlyDataBean.getDataList()));
                        }else{
                            lineData.add(getValueChangeObject(monthlyDataBean.getDataList()));
                        }

                        lineNames.add(monthlyDataBean.getName()+"");
                        lineColors.add(seriesColors[i]);
                    }else{
                        // While maxValue is still 0, the row's maximum replaces it outright; after
                        // that only a larger maximum does. For example, rows peaking at 8,000 and
                        // then 25,000 give 25,000.
                        if (maxValue==0){

                            maxValue=Collections.max(monthlyDataBean.getDataList());
                        }else{
                            if (Collections.max(monthlyDataBean.getDataList())>maxValue){
                                maxValue=Collections.max(monthlyDataBean.getDataList());
                            }
                        }
                        if (TextUtils.equals("grossProfitRatio",kpiCode)||TextUtils.equals("retentionRate",kpiCode)){
                            barData.add(getPercentFloats(monthlyDataBean.getDataList()));
                        }else{
                            barData.add(getValueChangeObject(monthlyDataBean.getDataList()));
                        }

                        barNames.add(monthlyDataBean.getName()+"");
                        barColors.add(seriesColors[i]);
                    }
                }else{
                    if (!TextUtils.equals(monthlyDataBean.getCodeX(),"totalYearValue")&&!TextUtils.equals(monthlyDataBean.getCodeX(),"targetValue")){
                        List<Float> floats=new ArrayList<>();
                        List<Float> floatList=monthlyDataBean.getDataList();
                        if (TextUtils.equals(monthlyGraph.getDataType(),"percent")){
                            for (Float value:floatList){
                                floats.add(Float.parseFloat(df.format(value*100)));
                            }
                            lineData.add(getValueChangeObject(floats));
                        }else{
                            if (TextUtils.equals("grossProfitRatio",kpiCode)||TextUtils.equals("retentionRate",kpiCode)){
                                lineData.add(getPercentFloats(monthlyDataBean.getDataList()));
                            }else{
                                lineData.add(getValueChangeObject(monthlyDataBean.getDataList()));
                            }
                        }
                        lineNames.add(monthlyDataBean.getName()+"");
                        lineColors.add(seriesColors[i]);
                    }else{
                        if (maxValue==0){
                            maxValue=Collections.max(monthlyDataBean.getDataList());
                        }else{
                            if (Collections.max(monthlyDataBean.getDataList())>maxValue){
                                maxValue=Collections.max(monthlyDataBean.getDataList());
                            }
                        }

                        if (TextUtils.equals("grossProfitRatio",kpiCode)||TextUtils.equals("retentionRate",kpiCode)){
                            barData.add(getPercentFloats(monthlyDataBean.getDataList()));
                        }else{
                            barData.add(getValueChangeObject(monthlyDataBean.getDataList()));
                        }
                        barNames.add(monthlyDataBean.getName()+"");
                        barColors.add(seriesColors[i]);
                    }
                }
            }
        }else{
            // Yearly rows: totalYearValue and targetValue become bars and every other row a line.
            for (int i=0;i<yearlyData.size();i++){
                KpiDataGraphBean.YearlyDataBean yearlyDataBean=yearlyData.get(i);
                if (chartType==1){
                    if (TextUtils.equals(yearlyDataBean.getCodeX(),"targetValue")){
                        if (TextUtils.equals("grossProfitRatio",kpiCode)||TextUtils.equals("retentionRate",kpiCode)){
                            lineData.add(getPercentFloats(yearlyDataBean.getDataList()));
                        }else{
                            lineData.add(getValueChangeObject(yearlyDataBean.getDataList()));
                        }

                        lineNames.add(yearlyDataBean.getName()+"");
                        lineColors.add(seriesColors[i]);
                    }else{
                        if (maxValue==0){
                            maxValue=Collections.max(yearlyDataBean.getDataList());
                        }else{
                            if (Collections.max(yearlyDataBean.getDataList())>maxValue){
                                maxValue=Collections.max(yearlyDataBean.getDataList());
                            }
                        }

                        if (TextUtils.equals("grossProfitRatio",kpiCode)||TextUtils.equals("retentionRate",kpiCode)){
                            barData.add(getPercentFloats(yearlyDataBean.getDataList()));
                        }else{
                            barData.add(getValueChangeObject(yearlyDataBean.getDataList()));
                        }
                        barNames.add(yearlyDataBean.getName()+"");
                        barColors.add(seriesColors[i]);
                    }
                }else{
                    if (!TextUtils.equals(yearlyDataBean.getCodeX(),"totalYearValue")&&!TextUtils.equals(yearlyDataBean.getCodeX(),"targetValue")){
                        // unit and yearDataType take the dataType, and yearUnit the unit, of the
                        // last line row seen. unit then drives the percent formatters, and yearUnit
                        // the second axis label otherwise; if there is no line row, both keep their
                        // previous values.
                        yearUnit = yearlyDataBean.getUnit();
                        yearDataType=yearlyDataBean.getDataType();
                        List<Float> floats=new ArrayList<>();
                        List<Float> floatList=yearlyDataBean.getDataList();
                        unit=yearlyDataBean.getDataType();
                        // Percent rows are multiplied by 100 and rounded to two decimals;
                        // getValueChangeObject then turns zeros into null.
                        if (TextUtils.equals(yearlyDataBean.getDataType(),"percent")){
                            for (Float value:floatList){
                                floats.add(Float.parseFloat(df.format(value*100)));
                            }
                            lineData.add(getValueChangeObject(floats));
                        }else{
                            if (TextUtils.equals("grossProfitRatio",kpiCode)||TextUtils.equals("retentionRate",kpiCode)){
                                lineData.add(getPercentFloats(yearlyDataBean.getDataList()));
                            }else{
                                lineData.add(getValueChangeObject(yearlyDataBean.getDataList()));
                            }

                        }
                        lineNames.add(yearlyDataBean.getName()+"");
                        lineColors.add(seriesColors[i]);
                    }else{
                        if (maxValue==0){
                            maxValue=Collections.max(yearlyDataBean.getDataList());
                        }else{
                            if (Collections.max(yearlyDataBean.getDataList())>maxValue){
                                maxValue=Collections.max(yearlyDataBean.getDataList());
                            }
                        }

                        if (TextUtils.equals("grossProfitRatio",kpiCode)||TextUtils.equals("retentionRate",kpiCode)){
                            barData.add(getPercentFloats(yearlyDataBean.getDataList()));
                        }else{
                            barData.add(getValueChangeObject(yearlyDataBean.getDataList()));
                        }
                        barNames.add(yearlyDataBean.getName()+"");
                        barColors.add(seriesColors[i]);
                    }
                }
            }
        }

        // With no rows of either kind, setOption is not called.
        if (lineData.size()==0&&barData.size()==0){
            return;
        }



        // 要加载的js代码
        GsonOption option = new GsonOption();
        if (option.getLegend() != null && option.getLegend().data() != null) {
            option.getLegend().data().clear();
        }
        option.series().clear();
        option.xAxis().clear();
        option.yAxis().clear();
        // An axis trigger makes one tooltip list every series at the category under the touch.
        option.tooltip().show(false).trigger(Trigger.axis);
        option.title().text("");
        option.tooltip().show(true);


        // Tooltip templates refer to series in the order they are added below, bars first and then
        // lines, and name at most four. {b0} is the category, {aN} the series name and {cN} its
        // value.
        int useCount = barData.size() + lineData.size();
        // Example in yearly mode: two bars peaking at 25,000 plus two percent lines give useCount
        // 4, and unit "percent" with maxValue above 10,000 picks 万 for {c0} and {c1} and % for
        // {c2} and {c3}.
        if (chartType==2){
            if (TextUtils.equals("grossProfitRatio",kpiCode)||TextUtils.equals("retentionRate",kpiCode)){
                if (useCount == 1) {
                    option.tooltip().setFormatter("{b0}<br/>{a0}: {c0}%");
                } else{
                    option.tooltip().setFormatter("{b0}<br/>{a0}: {c0}%<br />{a1}: {c1}%<br />{a2}: {c2}%<br />{a3}: {c3}%");
                }
            }else{
                if (TextUtils.equals(unit,"percent")){
                    if (maxValue>10000){
                        if (useCount == 1) {
                            option.tooltip().setFormatter("{b0}<br/>{a0}: {c0}万");
                        } else{
                            option.tooltip().setFormatter("{b0}<br/>{a0}: {c0}万<br />{a1}: {c1}万<br />{a2}: {c2}%<br />{a3}: {c3}%");
                        }
                    }else{
                        if (useCount == 1) {
                            option.tooltip().setFormatter("{b0}<br/>{a0}: {c0}");
                        } else{
                            option.tooltip().setFormatter("{b0}<br/>{a0}: {c0}<br />{a1}: {c1}<br />{a2}: {c2}%<br />{a3}: {c3}%");
                        }
                    }
                }else{
                    if (useCount == 1) {
                        option.tooltip().setFormatter("{b0}<br/>{a0}: {c0}");
                    } else{
                        option.tooltip().setFormatter("{b0}<br/>{a0}: {c0}<br />{a1}: {c1}<br />{a2}: {c2}%<br />{a3}: {c3}%");
                    }
                }
            }

        }else{
            // Monthly templates name at most three series, and the two ratio KPIs mark every value
            // with %.
            if (TextUtils.equals("grossProfitRatio",kpiCode)||TextUtils.equals("retentionRate",kpiCode)){
                if (useCount == 1) {
                    option.tooltip().setFormatter("{b0}<br/>{a0}: {c0}%");
                } else if (useCount == 2) {
                    option.tooltip().setFormatter("{b0}<br/>{a0}: {c0}%<br />{a1}: {c1}%");
                } else {
                    option.tooltip().setFormatter("{b0}<br/>{a0}: {c0}%<br />{a1}: {c1}%<br />{a2}: {c2}%");
                }
            }else{
                if (TextUtils.equals(unit,"percent")){
                    if (maxValue>10000){
                        option.tooltip().setFormatter("{b0}<br/>{a0}: {c0}万<br />{a1}: {c1}万<br />{a2}: {c2}%");
                    }else{
                        option.tooltip().setFormatter("{b0}<br/>{a0}: {c0}<br />{a1}: {c1}<br />{a2}: {c2}%");
                    }
                }else{
                    if (useCount<3){
                        option.tooltip().setFormatter("{b0}<br/>{a0}: {c0}<br />{a1}: {c1}");
                    }else{
                        option.tooltip().setFormatter("{b0}<br/>{a0}: {c0}<br />{a1}: {c1}<br />{a2}: {c2}");
                    }
                }
            }

        }



        // Legend names are collected in the same order as the series: all bars, then all lines.
        List<String> legendData = new ArrayList<String>();
        legendData.clear();
        List<Series> series = new ArrayList<Series>();
        // Bars are divided by 10,000 whenever the largest bar value exceeds 10,000. In monthly mode
        // the target line shares their axis and is scaled with them; yearly lines keep their values.
        for (int i = 0; i < barData.size(); i++) {
            if (maxValue>10000){
                series.add(getBar(getWanChange(barData.get(i)), barColors.get(i), barNames.get(i)));
            }else{
                series.add(getBar(barData.get(i), barColors.get(i), barNames.get(i)));
            }
            legendData.add(barNames.get(i));
        }

        for (int i = 0; i < lineData.size(); i++) {
            if (maxValue>10000&&chartType==1){
                series.add(getLine(getWanChange(lineData.get(i)), lineColors.get(i), lineNames.get(i)));
            }else{
                series.add(getLine(lineData.get(i), lineColors.get(i), lineNames.get(i)));
            }
            legendData.add(lineNames.get(i));
        }

        option.setSeries(series);

        TextStyle textStyle = new TextStyle();
        textStyle.fontSize(9);
        textStyle.setColor("#333333");

        // The legend sits centred at the bottom; with selectedMode false, tapping it does not hide
        // any series.
        Legend legend = new Legend();
        legend.setOrient(Orient.horizontal);
        legend.setX("center");
        legend.setY("bottom");
        legend.setTextStyle(textStyle);
        legend.setSelectedMode(false);
        legend.setData(legendData);
        option.setLegend(legend);
        AxisLine axisLine = new AxisLine();
        axisLine.setOnZero(false);
        LineStyle lineStyle = new LineStyle();
        lineStyle.setWidth(1);
        lineStyle.setColor("#333333");
        axisLine.setLineStyle(lineStyle);

        SplitLine splitLine = new SplitLine();
        splitLine.setShow(false);
        LineStyle style = new LineStyle();
        style.setType(LineType.dotted);
        splitLine.setLineStyle(style);

        // This object is set to category type despite its class. It serves as the x axis over
        // axisLabels; labels are rotated 40 degrees, and interval 0 shows every label.
        ValueAxis valueAxis = new ValueAxis();

        AxisLabel axisLabel = new AxisLabel();
        TextStyle style1 = new TextStyle();
        style1.fontSize(9);
        style1.setColor("#333333");
        axisLabel.setTextStyle(style1);
        axisLabel.setRotate(40);
        axisLabel.setInterval(0);

        valueAxis.setAxisLabel(axisLabel);
        valueAxis.setSplitLine(splitLine);
        valueAxis.setAxisLine(axisLine);
        valueAxis.setType(AxisType.category);
        valueAxis.setData(axisLabels);

        option.xAxis(valueAxis);

        // First value axis, index 0. It is used by all bars and by every line that getLine does
        // not move to index 1.
        Axis yaxis = new CategoryAxis();
        yaxis.setType(AxisType.value);

        AxisLabel yAxislabel = new AxisLabel();
        yAxislabel.setShow(true);
        yAxislabel.setTextStyle(textStyle);
        yAxislabel.setInterval("auto");

        // The 万 suffix on axis labels is added only in yearly mode. Otherwise the two ratio KPIs
        // get %, and other KPIs get a plain number.
        if (maxValue>10000&&chartType==2){
            yAxislabel.setFormatter("{value}万");
        }else{
            if (TextUtils.equals("grossProfitRatio",kpiCode)||TextUtils.equals("retentionRate",kpiCode)){
                yAxislabel.setFormatter("{value}%");
            }
        }

        yaxis.setAxisLabel(yAxislabel);

        com.github.abel533.echarts.axis.SplitArea splitArea = new com.github.abel533.echarts.axis.SplitArea();
        splitArea.setShow(false);
        yaxis.setSplitArea(splitArea);

        option.yAxis(yaxis);


        // A second value axis is added only in yearly mode for KPIs other than the two ratio
        // codes, matching getLine's yAxisIndex 1. Its labels take % for percent data and yearUnit
        // otherwise.
        if (chartType==2) {
            if (!TextUtils.equals("grossProfitRatio",kpiCode)&&!TextUtils.equals("retentionRate",kpiCode)){
                Axis yaxis1 = new CategoryAxis();
                yaxis1.setAxisLine(axisLine);
                yaxis1.setType(AxisType.value);
                AxisLabel yAxislabel1 = new AxisLabel();
                yAxislabel1.setShow(true);
                yAxislabel1.setInterval("auto");
                if (TextUtils.equals(unit,"percent")){
                    yAxislabel1.setFormatter("{value}%");
                }else{
                    yAxislabel1.setFormatter("{value}"+yearUnit);
                }
                yAxislabel1.setTextStyle(textStyle);
                yaxis1.setAxisLabel(yAxislabel1);
                LineStyle lineStyle1=new LineStyle();
                lineStyle1.setType(LineType.dashed);
                yaxis1.setSplitLine(splitLine);
                com.github.abel533.echarts.axis.SplitArea splitArea1 = new com.github.abel533.echarts.axis.SplitArea();

                splitArea1.setShow(false);
                yaxis1.setSplitArea(splitArea1);

                option.yAxis(yaxis1);
            }
        }
        // Fixed pixel margins around the plot: 38 left, 10 top, 30 right and 50 bottom.
        Grid grid = new Grid();
        grid.setX("38px");
        grid.setY("10px");
        grid.setX2("30px");
        grid.setY2("50px");
        grid.setShow(true);
        grid.setBorderWidth(0);
        option.grid(grid);
        // All "null" text in the JSON is removed, so null entries become empty slots in the
        // JavaScript array literal handed to the page's setOption.
        String jsonOption = JsonUtil.getInstance().toJson(option).replace("null","");
        LogUtil.log("jsonOption",jsonOption);
        webView.loadUrl("javascript:setOption(" + jsonOption + ")");
    }

    /**
     * The screen height in dp is only logged. The page's resizeDiv is always called with 550,
     * followed by its clear().
     */
    private void resetChart() {
        int screenHeight=DensityUtil.getScreenHeightPx(this);
        int dpScreen=(int) DensityUtil.pxToDp(this,screenHeight);
        LogUtil.log("screenHeight",""+dpScreen);
        webView.loadUrl("javascript:" + "resizeDiv(" + 550 + ")");
        webView.loadUrl("javascript:" + "clear()");
    }

    /**
     * Bar width follows the total count in barNames, which renderChart fills before any bar is
     * built: 2 bars give 8, 3 bars give 6 and any other count gives 10. Bars always use value axis
     * 0, and their label stays hidden.
     */
    public Bar getBar(List<Object> floats,String color,String name){
        Bar bar=new Bar();
        if (barNames.size()==2){
            bar.setBarWidth(8);
        }else if (barNames.size()==3){
            bar.setBarWidth(6);
        }else{
            bar.setBarWidth(10);
        }
        bar.setData(floats);
        bar.setName(name);

        Label label=new Label();
        label.setShow(false);
        label.setPosition("inside");
        label.setFormatter("{c}");
        bar.setyAxisIndex(0);


        ItemStyle itemStyle=new ItemStyle();
        Normal normal=new Normal();
        normal.setColor(color);
        normal.setLabel(label);
        itemStyle.setNormal(normal);
        bar.setItemStyle(itemStyle);
        return bar;
    }




    /**
     * Once the chart page has loaded, chooses the per-member or the total query by the same
     * dimension rule as the date listener.
     */
    private class ChartWebViewClient extends WebViewClient{
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            if (!TextUtils.isEmpty(dimensionName)&&!TextUtils.isEmpty(dimensionMember)){
                getIndicatorCenterKpiDataGraphList();
            }else{
                getIndicatorCenterKpiDataGraphTotal();
            }
        }
    }


    /**
     * Connects the title's date button and its selectable title to listeners that each receive
     * this activity.
     */
    public void initTitleClick() {
        cTitle.setOnRightBtnClick(new ChartDateClickListener(this));
        cTitle.setRlSelectTileClick(new ChartTitleClickListener(this));
    }

    /**
     * Copies the values and maps exact zeros to null while keeping the list length, so each point
     * stays on its x label. For example, [0, 3.5, 7] gives [null, 3.5, 7].
     */
    public List<Object> getValueChangeObject(List<Float> datas){
        List<Object> yDdatas=new ArrayList<>();
        for (int i=0;i<datas.size();i++){
            Float value=datas.get(i);
            if (value==0){
                yDdatas.add(null);
            }else{
                yDdatas.add(value);
            }
        }
        return yDdatas;
    }




    /**
     * Multiplies each value by 100 and rounds it through DecimalFormat(".00") and
     * Float.parseFloat; for example, 0.256 gives 25.6. Zero gives null, as in
     * getValueChangeObject.
     */
    public List<Object> getPercentFloats(List<Float> floats){
        DecimalFormat df = new DecimalFormat(".00");
        List<Object> list=new ArrayList<>();
        for (Float value:floats){
            if (value!=0){
                list.add(Float.parseFloat(df.format(value*100)));
            }else{
                list.add(null);
            }

        }
        return list;
    }

    /**
     * type 1 selects the month tab and type 2 selects the year tab. Both tabs are first greyed
     * out, then the chosen one is highlighted. Until a graph reply has arrived only the tab and
     * chartType change; the reply then draws the chosen chart.
     */
    public void setSelectLableValue(int type){
        tvMonth.setTextColor(Color.parseColor("#717172"));
        tvMonth.setBackgroundColor(Color.parseColor("#D5D5D5"));
        tvYear.setTextColor(Color.parseColor("#717172"));
        tvYear.setBackgroundColor(Color.parseColor("#D5D5D5"));
        if (type==1){
            tvMonth.setTextColor(ContextCompat.getColor(this, R.color.colorTxtBlack));
            tvMonth.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite));
        }else{

            tvYear.setTextColor(ContextCompat.getColor(this, R.color.colorTxtBlack));
            tvYear.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite));
        }

        chartType=type;
        if (dataBean==null){
            return;
        }
        // Monthly mode also resets unit from the monthly graph. Yearly mode leaves unit to
        // renderChart, which takes it from the line rows.
        if (type==1){
            axisLabels=monthlyGraph.getAxisDataList();
            unit=dataBean.getMonthlyGraphData().getUnit();
            renderChart(dataBean.getMonthlyGraphData().getMonthlyData(),new ArrayList<>());
        }else if (type==2){
            axisLabels=yearlyGraph.getAxisDataList();
            renderChart(new ArrayList<>(),dataBean.getYearlyGraphData().getYearlyData());
        }

    }


}
