/*
 * Shows the diagnosis of one KPI for a year and month, with one tab per dimension above a list of
 * that dimension's details. onCreate reads the period and KPI name from the intent, sets up the
 * title and list, then requests the data. A date picked in the title updates both this activity's
 * period and the shared KPIFragment period, then reloads. onResume adopts the shared period when
 * it differs, and renderTabs rebuilds the tab row and gives the adapter the selected dimension's
 * entry.
 */
package com.torreno.super4s.view.kpi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torreno.super4s.R;
import com.torreno.super4s.base.BaseActivity;
import com.torreno.super4s.common.adapter.MyLinearLayoutManager;
import com.torreno.super4s.common.dialog.DateSelectDialog;
import com.torreno.super4s.common.view.CTitleKPI;
import com.torreno.super4s.common.view.CustomerRecyclerView;
import com.torreno.super4s.net.ApiEndpoints;
import com.torreno.super4s.enity.KpiDiagnosisDetailBean;
import com.torreno.super4s.util.DensityUtil;
import com.torreno.super4s.view.kpi.adapter.KpiDimensionAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class KpiDiagnosisActivity extends BaseActivity {

    @BindView(R.id.c_title)
    CTitleKPI cTitle;
    @BindView(R.id.ll_tab)
    LinearLayout llTab;
    @BindView(R.id.customer_recycler)
    CustomerRecyclerView customerRecyclerViewDiagnosis;

    static public String MONTH = "month", YEAR = "year", KPI_NAME = "kpi_name";

    /**
     * Initial period; onCreate replaces it from the intent, falling back to these same values.
     */
    private int year = 2019, month = 4;
    private String kpiName;
    KpiDimensionAdapter diagnosisAdapter;
    /**
     * Index in dimensionList of the highlighted tab; TabClickListener compares taps against it.
     */
    int selectedIndex = 0;
    List<KpiDiagnosisDetailBean.DiagnosisDimensionInfoListBean> dimensionList = new ArrayList<>();

    private void initView() {
        customerRecyclerViewDiagnosis.setHideMore(true);
        setStatusBarColor(R.color.colorTxtBlack);
        cTitle.setCenterTextView(kpiName);
        cTitle.updateTitleHeight();
        cTitle.addDateView();
        cTitle.setDate(year, month);

        initTitleClick();

        // The adapter starts empty; renderTabs later gives it a one-entry list for the selected
        // tab.
        diagnosisAdapter = new KpiDimensionAdapter(new ArrayList<KpiDiagnosisDetailBean.DiagnosisDimensionInfoListBean>(), this);
        customerRecyclerViewDiagnosis.setRecyclerViewAdapter(diagnosisAdapter);
        customerRecyclerViewDiagnosis.setLayoutManager(new MyLinearLayoutManager(this));
        customerRecyclerViewDiagnosis.setOnRefreshedListener(new DiagnosisDetailRefreshListener(this));
        customerRecyclerViewDiagnosis.setOnRefreshEnable(true);
    }

    /**
     * The query uses the KPI name and the current year and month fields, so those must be set
     * before calling it, as the date listener and onResume do.
     */
    public void getIndicatorCenterKpiDetailList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("metricName", kpiName);
        params.put("year", year);
        params.put("month", month);
        ApiEndpoints.queryKpiDiagnosisDetail(params, new DiagnosisDetailCallback(this));
    }

    public void initTitleClick() {
        cTitle.setOnRightBtnClick(new DiagnosisDateClickListener(this));
    }

    public class DiagnosisDateSelectListener implements DateSelectDialog.DateSelectListener {
        @Override
        public void onDateSelected(int year, int month) {
            cTitle.setDate(year, month);
            KpiDiagnosisActivity.this.year = year;
            KpiDiagnosisActivity.this.month = month;
            // Updating the shared period too means onResume finds no mismatch and does not reload
            // a second time.
            KPIFragment.currentMonth = month;
            KPIFragment.currentYear = year;
            getIndicatorCenterKpiDetailList();
        }
    }

    public class TabClickListener implements View.OnClickListener {
        private int position;

        public TabClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // A tap on the tab already selected does nothing; any other tab becomes selected and
            // the row is redrawn around its dimension name.
            if (position != selectedIndex) {
                selectedIndex = position;
                // This indexes the dimensionList field, not the list given to renderTabs, so tabs
                // stay correct only while both hold the same entries in the same order.
                renderTabs(dimensionList, dimensionList.get(selectedIndex).getDimension());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kpi_diagnosis_detail);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        year = intent.getIntExtra(YEAR, 2019);
        month = intent.getIntExtra(MONTH, 4);
        kpiName = intent.getStringExtra(KPI_NAME);
        // The period this screen opens with becomes the shared one that onResume compares with.
        KPIFragment.currentYear = year;
        KPIFragment.currentMonth = month;

        initView();
        getIndicatorCenterKpiDetailList();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This also runs right after onCreate, when both dates agree. When another screen has
        // picked a date since, the shared date wins and the list reloads.
        if (year != KPIFragment.currentYear || month != KPIFragment.currentMonth) {
            year = KPIFragment.currentYear;
            month = KPIFragment.currentMonth;
            cTitle.setDate(year, month);
            getIndicatorCenterKpiDetailList();
        }
    }

    final void renderTabs(List<KpiDiagnosisDetailBean.DiagnosisDimensionInfoListBean> dimensionList, String dimension) {
        llTab.removeAllViews();

        for (int i = 0; i < dimensionList.size(); i++) {
            KpiDiagnosisDetailBean.DiagnosisDimensionInfoListBean bean = dimensionList.get(i);

            TextView tabView = new TextView(this);
            // Tabs share the screen width equally: a 1080-pixel screen with three dimensions gives
            // 360-pixel tabs. An empty list runs no iterations, so this division never sees zero.
            tabView.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.getScreenWidth(this) / dimensionList.size(), LinearLayout.LayoutParams.MATCH_PARENT));
            // The matching tab is highlighted and its entry alone becomes the adapter's list. If
            // several entries share the name the last one ends up shown, and if none match the
            // adapter keeps its previous rows.
            if (TextUtils.equals(dimension, bean.getDimension())) {
                tabView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite));
                tabView.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryGray));
                List<KpiDiagnosisDetailBean.DiagnosisDimensionInfoListBean> beans = new ArrayList<>();

                beans.add(bean);
                diagnosisAdapter.setDimensionList(beans);
                diagnosisAdapter.notifyDataSetChanged();
                customerRecyclerViewDiagnosis.setMoreState(beans);
                customerRecyclerViewDiagnosis.updateEmptyState();
            } else {
                tabView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorGrayBg));
                tabView.setTextColor(ContextCompat.getColor(this, R.color.colorBlack9));
            }
            tabView.setGravity(Gravity.CENTER);
            tabView.setTextSize(16);
            tabView.setText(bean.getDimension());

            // Each tab keeps its own index i, which TabClickListener uses to look up the dimension
            // to show.
            tabView.setOnClickListener(new TabClickListener(i));

            llTab.addView(tabView);
        }
    }
}
