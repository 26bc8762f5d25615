/*
 * Shows a two-tab screen of monthly indicators and diagnosis records for one year and month, with
 * a date picker in the title bar. onCreateView inflates and binds the layout once, and initViews
 * then sets up the title, both lists and their refresh listeners. Indicator data loads once the
 * view exists and the fragment is visible. Diagnosis data loads on the first switch to its tab, or
 * when the period changes. The period lives in the title view, which both load methods read, and
 * in the static currentYear/currentMonth, which KpiDetailActivity also writes. onResume reloads
 * both lists when those two disagree.
 */
package com.torreno.super4s.view.kpi;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torreno.super4s.R;
import com.torreno.super4s.net.ApiEndpoints;
import com.torreno.super4s.common.adapter.MyLinearLayoutManager;
import com.torreno.super4s.common.dialog.DateSelectDialog;
import com.torreno.super4s.common.view.CTitleKPI;
import com.torreno.super4s.common.view.CustomerRecyclerView;
import com.torreno.super4s.util.DensityUtil;
import com.torreno.super4s.util.base.BaseFragment;
import com.torreno.super4s.view.HomePageActivity;
import com.torreno.super4s.view.kpi.adapter.KpiDiagnosisAdapter;
import com.torreno.super4s.view.kpi.adapter.KpiIndicatorAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * 指标中心
 *
 */
public class KPIFragment extends BaseFragment {

    @BindView(R.id.c_title)
    CTitleKPI cTitle;//标题
    @BindView(R.id.customer_recycler_kpi)
    CustomerRecyclerView customerRecyclerViewKpi;//recyclerview
    @BindView(R.id.ll_total_kpi)
    LinearLayout llTotalKpi;
    @BindView(R.id.ll_total_diagnosis)
    LinearLayout llTotalDiagnosis;
    @BindView(R.id.ll_table_kpi)
    LinearLayout llTableKpi;//指标表格
    @BindView(R.id.customer_recycler_diagnosis)
    CustomerRecyclerView customerRecyclerViewDiagnosis;
    @BindView(R.id.tv_diagnosis)
    TextView tvDiagnosis;//会诊tab
    @BindView(R.id.tv_kpi)
    TextView tvKpi;//指标Tab
    @BindView(R.id.view_kpi_bottom)
    View viewKpiBottom;
    @BindView(R.id.view_diagnosis_bottom)
    View viewDiagnosisBottom;
    private View rootView = null;//视觉上的根view
    HomePageActivity homeActivity;
    KpiDiagnosisAdapter diagnosisAdapter;//诊断适配器
    KpiIndicatorAdapter kpiAdapter;//指标适配器
    /**
     * Works with viewInitialized to decide when indicator data may load: whichever of onCreateView
     * and setUserVisibleHint(true) happens second triggers loadKpiData.
     */
    protected boolean userVisible;//对用户是否可见
    private boolean viewInitialized;//视图是否已初始化
    /**
     * Period shared with KpiDetailActivity, which writes it when it opens and when its date
     * changes. onResume compares it with the title's period to decide whether to reload. initViews
     * leaves the month in the range 1 to 12.
     */
    public static int currentYear;
    public static int currentMonth;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in rootView, so a later onCreateView returns it as is and
        // skips binding, setup and loading.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_kpi, container, false);
            ButterKnife.bind(this, rootView);
            homeActivity = (HomePageActivity) getActivity();
            // switchTab runs before initViews. Index 0 is the only workable choice here, because
            // only the diagnosis branch reads diagnosisAdapter, and initViews creates it
            // afterwards.
            switchTab(0);
            // Set before the visibility check so that a later setUserVisibleHint(true) can load on
            // its own.
            viewInitialized = true;
            initViews();
            if (userVisible) {
                loadKpiData();
            }
        }
        return rootView;

    }

    private void initViews() {
        homeActivity.setStatusBarColor(R.color.colorTxtBlack);

        cTitle.setLeftValue(0);
        cTitle.setOnBackBtnClick(new EmptyClickListener(this));

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so its raw value read as a one-based month is last month:
        // in May it is 4, which is April. January gives 0, which becomes December (12) of the
        // previous year.
        int month = calendar.get(Calendar.MONTH);
        if (month == 0) {
            year--;
            month = 12;
        }
        currentYear = year;
        currentMonth = month;

        cTitle.setCenterTextView("KPI");
        cTitle.updateTitleHeight();
        cTitle.addDateView();
        cTitle.setDate(year, month);
        cTitle.setOnRightBtnClick(new KpiDateClickListener(this));
        // Both adapters start with empty lists; refreshes and loads fill them later.
        kpiAdapter = new KpiIndicatorAdapter(new ArrayList(), getActivity());
        customerRecyclerViewKpi.setRecyclerViewAdapter(kpiAdapter);
        customerRecyclerViewKpi.setLayoutManager(new LinearLayoutManager(getContext()));
        kpiAdapter.setOnItemClickListener(new KpiItemClickListener(this));
        customerRecyclerViewKpi.setHideMore(true);
        customerRecyclerViewKpi.setOnRefreshEnable(true);
        customerRecyclerViewKpi.startRefresh(true);
        customerRecyclerViewKpi.setOnRefreshedListener(new KpiRefreshListener(this));

        diagnosisAdapter = new KpiDiagnosisAdapter(new ArrayList(), getActivity());
        customerRecyclerViewDiagnosis.setHideMore(true);
        customerRecyclerViewDiagnosis.setRecyclerViewAdapter(diagnosisAdapter);
        customerRecyclerViewDiagnosis.setLayoutManager(new MyLinearLayoutManager(getContext()));
        // The diagnosis adapter gets the period separately from the title, so every period change
        // must update both, as onResume and KpiDateSelectListener do.
        diagnosisAdapter.setYearMonth(currentYear, currentMonth);
        customerRecyclerViewDiagnosis.startRefresh(true);
        customerRecyclerViewDiagnosis.setOnRefreshEnable(true);
        customerRecyclerViewDiagnosis.setOnRefreshedListener(new DiagnosisRefreshListener(this));
    }

    public void loadDiagnosisData() {
        HashMap<String, Object> hashMap = new HashMap();
        // The period is read from the title view, not from currentYear/currentMonth, so
        // cTitle.setDate must run before this call for a new period to take effect.
        hashMap.put("year", cTitle.year);
        hashMap.put("month", cTitle.month);
        ApiEndpoints.queryKpiDiagnosis(hashMap, new DiagnosisCallback(this));
    }

    @OnClick({R.id.ll_kpi, R.id.ll_diagnosis})
    public void clickTableView(View view) {
        // The binding class attaches this handler to both tab containers; any other id does
        // nothing.
        if (view.getId() == R.id.ll_diagnosis) {
            switchTab(1);
        } else if (view.getId() == R.id.ll_kpi) {
            switchTab(0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The shared period differs from the title's when KpiDetailActivity has changed it. The
        // title, the diagnosis adapter and both lists are then moved to the shared value. When the
        // two match, resuming requests nothing.
        if (currentYear != cTitle.year || currentMonth != cTitle.month) {
            cTitle.setDate(currentYear, currentMonth);
            diagnosisAdapter.setYearMonth(currentYear, currentMonth);
            loadDiagnosisData();
            loadKpiData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only once the view exists; before that, onCreateView does the load itself if
        // userVisible is already true. Each time the fragment becomes visible again, the indicator
        // list is reloaded.
        if (isVisibleToUser) {
            this.userVisible = true;
            if (this.viewInitialized) {
                loadKpiData();
            }
        } else {
            this.userVisible = false;
        }
    }

    public void loadKpiData() {
        HashMap<String, Object> hashMap = new HashMap();
        hashMap.put("year", cTitle.year);
        hashMap.put("month", cTitle.month);
        ApiEndpoints.queryKpiData(hashMap, new IndicatorListCallback(this));
    }

    /**
     * Resets both tabs to unselected: content hidden, normal text and a 1dp underline. It then
     * highlights the chosen tab with bold text, a 2dp black underline and visible content. 0
     * selects indicators, and any other value selects diagnosis.
     */
    public void switchTab(int switchIndex) {
        llTotalKpi.setVisibility(View.GONE);
        llTotalDiagnosis.setVisibility(View.GONE);
        tvDiagnosis.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvKpi.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        RelativeLayout.LayoutParams kpiBottomParams = (RelativeLayout.LayoutParams) viewKpiBottom.getLayoutParams();
        kpiBottomParams.height = DensityUtil.dp(1);
        RelativeLayout.LayoutParams diagnosisBottomParams = (RelativeLayout.LayoutParams) viewDiagnosisBottom.getLayoutParams();
        diagnosisBottomParams.height = DensityUtil.dp(1);
        if (switchIndex == 0) {//切换到指标tab
            kpiBottomParams.height = DensityUtil.dp(2);
            llTotalKpi.setVisibility(View.VISIBLE);
            tvKpi.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            viewKpiBottom.setVisibility(View.VISIBLE);
            viewKpiBottom.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorBlack));
            viewDiagnosisBottom.setBackgroundColor(Color.parseColor("#D2D2D2"));
        } else {//切换到会诊tab
            diagnosisBottomParams.height = DensityUtil.dp(2);
            tvDiagnosis.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            llTotalDiagnosis.setVisibility(View.VISIBLE);
            viewDiagnosisBottom.setVisibility(View.VISIBLE);
            viewDiagnosisBottom.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorBlack));
            viewKpiBottom.setBackgroundColor(Color.parseColor("#D2D2D2"));
            //没有数据加载第一页
            if (diagnosisAdapter.getDiagnosisList() == null || diagnosisAdapter.getDiagnosisList().size() == 0) {
                loadDiagnosisData();
            }
        }
        // The edited params are set back on the views so that the new heights are laid out again.
        viewDiagnosisBottom.setLayoutParams(diagnosisBottomParams);
        viewKpiBottom.setLayoutParams(kpiBottomParams);
    }

    /**
     * Handles a picked period. The title is updated first, because both load methods read the year
     * and month from it. The shared period and the diagnosis adapter follow, and then both lists
     * are reloaded.
     */
    public class KpiDateSelectListener implements DateSelectDialog.DateSelectListener {

        @Override
        public void onDateSelected(int year, int month) {
            cTitle.setDate(year, month);
            currentYear = year;
            currentMonth = month;
            diagnosisAdapter.setYearMonth(currentYear, currentMonth);
            loadKpiData();
            loadDiagnosisData();
        }
    }

}
