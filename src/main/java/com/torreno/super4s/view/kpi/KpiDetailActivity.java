/*
 * Shows the detail of one KPI for a chosen year and month: a horizontal row of dimension labels,
 * and under the selected dimension one row per member with a spark line and two ratio badges.
 * onCreate reads the period, KPI code and name from the launching intent, copies the period into
 * KPIFragment's shared fields and requests the details. buildDimensionTable renders a detail list,
 * with setHeadView adding each member's chart row. Picking another dimension rebuilds the table
 * from the stored list. Picking a date updates the title, the local period and the shared period
 * before reloading, and onResume re-reads the shared period so a change made elsewhere triggers a
 * reload.
 */
package com.torreno.super4s.view.kpi;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torreno.super4s.R;
import com.torreno.super4s.net.ApiEndpoints;
import com.torreno.super4s.base.BaseActivity;
import com.torreno.super4s.common.dialog.DateSelectDialog;
import com.torreno.super4s.common.dialog.TitleSelectDialog;
import com.torreno.super4s.common.view.CTitleKPI;
import com.torreno.super4s.common.view.super4s.SparkView;
import com.torreno.super4s.enity.KpiDataCategoryBean;
import com.torreno.super4s.enity.KpiDetail;
import com.torreno.super4s.util.DensityUtil;
import com.torreno.super4s.util.RectGradientDrawable;
import com.torreno.super4s.util.StringUtil;
import com.torreno.super4s.view.kpi.adapter.FloatSeriesAdapter;
import com.torreno.super4s.view.kpi.adapter.RatioStyler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 指标详情
 *
 */

public class KpiDetailActivity extends BaseActivity {

    /**
     * Intent extra keys read in onCreate; a screen that opens this activity must use these names.
     */
    public static String YEAR = "year";
    public static String MONTH = "month";
    public static String KPI_CODE = "kpi_code";
    public static String KPI_NAME = "kpi_name";

    @BindView(R.id.c_title)
    CTitleKPI cTitle;

    /**
     * Fallback period used when the intent carries no YEAR or MONTH extra; onCreate always
     * overwrites both.
     */
    int year = 2019;
    int month = 4;
    private RatioStyler ratioStyler;

    @BindView(R.id.ll_content)
    LinearLayout llContent;
    /**
     * Created on the first table build and reused afterwards; it holds each member's name followed
     * by its chart row.
     */
    LinearLayout dimensionColumn;
    /**
     * The selection and the detail list are kept so that DimensionClickListener can rebuild the
     * table without a new request.
     */
    String selectedDimension;
    List<KpiDataCategoryBean.DataBean> categoryList;
    List<KpiDetail.DimensionDetailDataListBean> dimensionDetailList;

    /**
     * Both are created by the first buildDimensionTable call; while they are null, no table has
     * been built.
     */
    HorizontalScrollView scrollView;
    LinearLayout labelLayout;

    String kpiCode = "";
    String kpiName = "";
    /**
     * Estimated width of one dimension label, used only to compute the scroll offset in
     * ScrollRunnable.
     */
    private int columnWidth;//表格列宽度

    private List<SparkView> sparkViewList = new ArrayList<>();//视图集合


    /**
     * Must run after onCreate has read kpiName, year and month, since the title shows them.
     */
    private void initView() {
        setStatusBarColor(R.color.colorTxtBlack);
        cTitle.setSelectTitle(kpiName);
        cTitle.addSelectTitle();
        cTitle.updateTitleHeight();
        cTitle.addDateView();
        cTitle.setDate(year, month);
        initTitleClick();
    }

    /**
     * 获取指标中心kpi 分类列表
     *
     */
    public void getIndicatorCenterKpiDataCategoryList() {
        showRequestWaiting();
        HashMap<String, Object> data = new HashMap<>();
        ApiEndpoints.queryKpiCategories(data, new KpiCategoryCallback(this));
    }

    /**
     * 某一个kpi 详情列表
     *
     */
    public void getIndicatorCenterKpiDetailList() {
        showRequestWaiting();
        HashMap<String, Object> data = new HashMap<>();
        data.put("year", year);
        data.put("month", month);
        data.put("kpiCode", kpiCode);
        ApiEndpoints.queryKpiDetails(data, new KpiDetailCallback(this));
    }

    /**
     * @return 小于1000原样显示(有小数时保留一位)，否则 1000 -> 1.0k
     */
    public String getStringToNumberQian(String string) {
        String result = null;
        // Double.valueOf throws on a null or non-numeric string. Values under 1000, negatives
        // included, keep their text unless it contains a decimal point, in which case it is
        // rounded to one place: "12.34" gives "12.3" and "999" stays "999". Larger values are
        // divided by 1000: "1500" gives "1.5k" and "999999" gives "1000.0k". String.format uses
        // the default locale, so the decimal separator may be a comma.
        Double dstring = Double.valueOf(string);

        if (dstring < 1000) {
            result = string;
            if(string.contains(".")) {//保留小数位
                result = String.format("%.1f", dstring);
            }
        } else {

            Double dou = dstring / 1000;
            result = String.format("%.1f", dou) + "k";

        }
        return result;
    }

    public void initTitleClick() {
        cTitle.setRlSelectTileClick(new TitleClickListener(this));
        cTitle.setOnRightBtnClick(new DetailDateClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kpi_detail);
        ButterKnife.bind(this);
        // Screen width less 36dp and 100dp, split into four; integer division drops the remainder.
        // With a 1080 screen width, and dp(36) and dp(100) returning 108 and 300, this gives (1080
        // - 108 - 300) / 4 = 168.
        columnWidth = (DensityUtil.getScreenWidth(this)
                - DensityUtil.dp(36)
                - DensityUtil.dp(100))
                / 4;
        ratioStyler = new RatioStyler();
        year = getIntent().getIntExtra(YEAR, 2019);
        month = getIntent().getIntExtra(MONTH, 4);
        // getStringExtra returns null when the extra is absent, which replaces the empty-string
        // defaults.
        kpiCode = getIntent().getStringExtra(KPI_CODE);
        kpiName = getIntent().getStringExtra(KPI_NAME);
        // The period this screen opens with becomes the shared one that onResume compares with.
        KPIFragment.currentYear = year;
        KPIFragment.currentMonth = month;
        initView();
        // Requests the details for the intent's period. The onResume that follows sees matching
        // shared values and does not request again.
        getIndicatorCenterKpiDetailList();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The values differ when the shared period was written elsewhere while this screen was
        // away. The date dialog here updates both sides, so it never causes a reload at this
        // point.
        if(year!=KPIFragment.currentYear||month!=KPIFragment.currentMonth){
            year=KPIFragment.currentYear;
            month=KPIFragment.currentMonth;
            cTitle.setDate(year,month);
            getIndicatorCenterKpiDetailList();
        }
    }

    public void setHeadView(String dimensionName, String dimensionMember, KpiDetail.SparkLineDataBean sparkLineData,
                            KpiDetail.ChainRelativeRatioBean chainRelativeRatioBean,
                            KpiDetail.ChainRelativeRatioBean yearOnYearRatioBean,
                            LinearLayout parent) {
        // Inflating with a null root ignores the row's layout_ attributes from XML, so the
        // parent's default layout params apply.
        View view = LayoutInflater.from(KpiDetailActivity.this).inflate(R.layout.adapter_kpi_detail, null);
        parent.addView(view);
        SparkView sparkview = view.findViewById(R.id.sparkview);
        if (sparkLineData != null && !sparkLineData.getDataList().isEmpty()) {
            List<Float> dataList = sparkLineData.getDataList();
            TextView tyEnd = view.findViewById(R.id.tv_spark_end);
            // The last point becomes the end label and the first the start label. A line without
            // points leaves both labels and the spark view empty.
            tyEnd.setText(StringUtil.formatCompactNumber(String.valueOf(dataList.get(dataList.size() - 1))));
            TextView tyStar = view.findViewById(R.id.tv_spark_star);
            tyStar.setText(StringUtil.formatCompactNumber(String.valueOf(dataList.get(0))));
            sparkview.setAdapter(new FloatSeriesAdapter(dataList));
            sparkview.setFillType(3);
            sparkview.setBaseLineColor(ContextCompat.getColor(this, R.color.colorWhite));
        }


        // Tapping the row hands the dimension name and member to ChartNavigateClickListener.
        view.setOnClickListener(new ChartNavigateClickListener(this, dimensionName, dimensionMember));
        LinearLayout llCompare = view.findViewById(R.id.ll_compare);
        TextView tvCompare = view.findViewById(R.id.tv_compare);
        ImageView ivCompare = view.findViewById(R.id.iv_compare);

        LinearLayout llRatio = view.findViewById(R.id.ll_ratio);
        ImageView ivRatio = view.findViewById(R.id.iv_ratio);
        TextView tvRatio = view.findViewById(R.id.tv_ratio);

        // A missing chain ratio is still styled through applyNeutral with 0.0, rather than leaving
        // the badge views as inflated.
        if (chainRelativeRatioBean != null) {
            ratioStyler.applyRatio(chainRelativeRatioBean.getValue(),
                    llRatio, ivRatio, tvRatio);
        } else {
            ratioStyler.applyNeutral(0.0, llRatio, ivRatio, tvRatio);
        }
        // The year-on-year ratio goes to the compare views, and the chain ratio to the ratio views
        // above.
        if (yearOnYearRatioBean != null) {
            ratioStyler.applyRatio(yearOnYearRatioBean.getValue(),
                    llCompare, ivCompare, tvCompare);
        } else {
            ratioStyler.applyNeutral(0.0, llCompare, ivCompare, tvCompare);
        }
    }


    public void setShowTitleSelect() {
        final TitleSelectDialog mTitleSelectDialog = new TitleSelectDialog(KpiDetailActivity.this);
        mTitleSelectDialog.show();
        mTitleSelectDialog.setListener(new KpiTitleSelectListener(this));
        mTitleSelectDialog.showKpiOptions(categoryList, kpiName);
    }


    final void buildDimensionTable(List<KpiDetail.DimensionDetailDataListBean> dimensionDetailList, String selectedDimension) {

        // Ends as the index of the last label equal to selectedDimension, or 0 when none matches;
        // ScrollRunnable uses it.
        int position = 0;
        // On the first build, llContent receives in order the scroll view, a 1dp divider and,
        // below them, the member column. Later builds clear and refill these same views, so
        // nothing is added twice.
        if (scrollView == null) {//初始化滚动组件
            scrollView = new HorizontalScrollView(llContent.getContext());
            scrollView.setVerticalScrollBarEnabled(false);
            scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            scrollView.setVerticalScrollBarEnabled(false);
            scrollView.setHorizontalScrollBarEnabled(false);
            labelLayout = new LinearLayout(llContent.getContext());
            llContent.addView(scrollView);
            View view = new View(this);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dp(1));
            view.setLayoutParams(params2);//分割线
            view.setBackgroundColor(ContextCompat.getColor(this, R.color.colorLine));
            llContent.addView(view);
            scrollView.setPadding(0, DensityUtil.dp(10), 0, DensityUtil.dp(10));
        } else {//移除所有子View
            // Removing all views from scrollView also detaches labelLayout, so it can be added
            // back at the end of the build.
            labelLayout.removeAllViews();
            scrollView.removeAllViews();
        }

        if (dimensionColumn == null) {
            dimensionColumn = new LinearLayout(llContent.getContext());
            llContent.addView(dimensionColumn);
            LinearLayout.LayoutParams containerParams =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            dimensionColumn.setLayoutParams(containerParams);
            dimensionColumn.setOrientation(LinearLayout.VERTICAL);
        } else {
            dimensionColumn.removeAllViews();
        }

        // Every dimension gets a label, but only the selected one also gets member rows, so with
        // no match the column stays empty.
        for (int i = 0; i < dimensionDetailList.size(); i++) {
            KpiDetail.DimensionDetailDataListBean dimensionDetailDataListBean = dimensionDetailList.get(i);
            String dimensionName = dimensionDetailDataListBean.getDimensionName();
            TextView textView = new TextView(llContent.getContext());
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp(25));
            params.rightMargin = DensityUtil.dp(10);
            textView.setPadding(DensityUtil.dp(10), 0, DensityUtil.dp(10), 0);
            textView.setLayoutParams(params);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(14);

            if (TextUtils.equals(dimensionName, selectedDimension)) {//被选中
                position=i;
                GradientDrawable gradientDrawable = new RectGradientDrawable();
                gradientDrawable.setColor(Color.parseColor("#1890FF"));
                gradientDrawable.setCornerRadius(DensityUtil.dp(4));
                textView.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
                textView.setBackground(gradientDrawable);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                textView.setTextColor(ContextCompat.getColor(this, R.color.colorTxtBlack));
            }
            // Tapping any label rebuilds the whole table with that dimension selected.
            textView.setOnClickListener(new DimensionClickListener(dimensionName));
            textView.setText(dimensionName);
            labelLayout.addView(textView);

            if (TextUtils.equals(dimensionName, selectedDimension)) {//加载选中列数据
                for (KpiDetail.KpiDimensionDataBean dimensionDataBean : dimensionDetailDataListBean.getKpiDimensionData()) {
                    TextView dimensionMemberText = new TextView(llContent.getContext());
                    LinearLayout.LayoutParams params2 =
                            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dp(20));
                    params2.topMargin = DensityUtil.dp(5);
                    params2.bottomMargin = DensityUtil.dp(5);
                    dimensionMemberText.setLayoutParams(params2);
                    dimensionMemberText.setTextColor(ContextCompat.getColor(this, R.color.colorBlack));
                    dimensionMemberText.setTextSize(14);
                    dimensionMemberText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//加粗
                    dimensionMemberText.setText(dimensionDataBean.getDimensionMember());
                    dimensionColumn.addView(dimensionMemberText);
                    // Each member adds two views to the column: its bold name, then the chart row
                    // from setHeadView.
                    setHeadView(dimensionDetailDataListBean.getDimensionName(),
                            dimensionDataBean.getDimensionMember(),
                            dimensionDataBean.getSparkLineData(),
                            dimensionDataBean.getChainRelativeRatio(),
                            dimensionDataBean.getYearOnYearRatio(),dimensionColumn);
                }
            }
        }
        scrollView.addView(labelLayout);
        // The 500 ms delay gives the new labels time to be laid out before scrolling. A rebuild
        // within that time queues a second scroll.
        scrollView.postDelayed(new ScrollRunnable(position),500);
    }

    /**
     * 选中的维度靠后时，让HorizontalScrollView滚动到该维度
     */
    public class ScrollRunnable implements Runnable{
        private int position;

        public ScrollRunnable(int position) {
            this.position = position;
        }

        @Override
        public void run() {
            // Labels at index 0 to 3 are not scrolled to; a later label scrolls to position *
            // columnWidth. For example, index 5 with a 168 column width scrolls to 840. The offset
            // uses the estimated column width, not the labels' measured widths.
            if(position>3){
                scrollView.smoothScrollTo(position*columnWidth,0);
            }
        }
    }
    public class DimensionClickListener implements View.OnClickListener {
        private String dimensionName;

        public DimensionClickListener(String dimensionName) {
            this.dimensionName = dimensionName;
        }

        @Override
        public void onClick(View v) {
            // Stored in the field so that later rebuilds keep this choice; the table is rebuilt
            // from the last stored detail list without a request.
            selectedDimension = dimensionName;
            buildDimensionTable(dimensionDetailList, selectedDimension);
        }
    }
    public class DetailDateSelectListener implements DateSelectDialog.DateSelectListener {
        @Override
        public void onDateSelected(int y, int m) {
            cTitle.setDate(y, m);
            year = y;
            month = m;
            // Writing the shared period keeps KPIFragment in step, because its onResume then sees
            // its title differ and reloads. This activity's own onResume sees a match and does not
            // request a second time.
            KPIFragment.currentMonth=m;
            KPIFragment.currentYear=y;
            getIndicatorCenterKpiDetailList();
        }
    }
}
