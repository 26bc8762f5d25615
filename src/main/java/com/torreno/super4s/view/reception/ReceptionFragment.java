/*
 * Drives the reception screen: a paged, pull-to-refresh list of receptions plus a statistics panel
 * with same-day and seven-day tabs. onCreateView builds the view once, then setupViews wires the
 * three lists and registerReceptionReceiver starts listening for the notification broadcast, which
 * onDestroy unregisters. refreshList and the handler reload the list through loadReceptionPage,
 * which takes its page number and size from crvReception. clickHeadView switches between the list
 * panel and the statistics panel, tracks the active statistics tab in currentTab, and requests
 * statistics only while dayData or sevenDayData is still null. Layout and the page query both
 * change when the host activity is not HomePageActivity.
 */
package com.torreno.super4s.view.reception;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torreno.super4s.R;
import com.torreno.super4s.net.ApiEndpoints;
import com.torreno.super4s.common.adapter.MyLinearLayoutManager;
import com.torreno.super4s.common.dialog.ReceptionDialog;
import com.torreno.super4s.common.view.CustomerRecyclerView;
import com.torreno.super4s.enity.PageBean;
import com.torreno.super4s.enity.ReceptionApp7DayStatisticsBean;
import com.torreno.super4s.util.DensityUtil;
import com.torreno.super4s.util.MessageConstants;
import com.torreno.super4s.util.RectGradientDrawable;
import com.torreno.super4s.util.base.BaseFragment;
import com.torreno.super4s.view.HomePageActivity;
import com.torreno.super4s.view.reception.adapter.ReceptionAdapter;
import com.torreno.super4s.view.reception.adapter.ReceptionRecordAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 接待
 */
public class ReceptionFragment extends BaseFragment {

    @BindView(R.id.iv_head_bg)
    ImageView ivHeadBg;
    @BindView(R.id.crv_reception)
    CustomerRecyclerView crvReception;
    private View rootView;
    @BindView(R.id.ll_head_bg)
    LinearLayout llHeadBg;
    @BindView(R.id.tv_reception_car)
    TextView tvReceptionCar;
    @BindView(R.id.tv_reception_statistics)
    TextView tvReceptionStatistics;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.ll_main)
    LinearLayout llMain;
    @BindView(R.id.ll_msg_remind_main)
    LinearLayout llMsgRemindMain;
    @BindView(R.id.ll_reception_record)
    LinearLayout llReceptionRecord;
    /**
     * Created in setupViews; any message it receives reloads the list through refreshList.
     */
    ReceptionFragmentHandler handler;
    /**
     * Registered once from onCreateView against the host activity and unregistered in onDestroy.
     */
    private MyBroadcastReceiver receiver;
    private IntentFilter intentFilter;
    @BindView(R.id.tv_7day)
    TextView tv7Day;
    @BindView(R.id.view_7)
    View view7;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.view_1)
    View view1;
    @BindView(R.id.crv_7one)
    CustomerRecyclerView crv7one;
    @BindView(R.id.crv_one)
    CustomerRecyclerView crvOne;
    ReceptionAdapter receptionAdapter;
    ReceptionRecordAdapter dayAdapter;
    ReceptionRecordAdapter sevenDayAdapter;
    /**
     * Cached statistics; while one is null, opening its tab in clickHeadView requests it.
     */
    ReceptionApp7DayStatisticsBean.DataBean dayData;
    ReceptionApp7DayStatisticsBean.DataBean sevenDayData;
    /**
     * 0 is the same-day tab and 1 the seven-day tab; clickHeadView returns early when the tapped
     * tab already matches this value.
     */
    private int currentTab = 0;
    /**
     * Checked in onActivityResult through this.requestCode, because the parameter of the same name
     * shadows it; a RESULT_OK for 1100 refreshes the list.
     */
    final int requestCode = 1100;

    /**
     * 触发数据刷新
     */
    public static class ReceptionFragmentHandler extends Handler {
        /**
         * Held weakly so a queued message does not keep a destroyed fragment reachable; once it is
         * collected, handleMessage does nothing.
         */
        WeakReference<ReceptionFragment> fragmentRef;

        ReceptionFragmentHandler(ReceptionFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            ReceptionFragment fragment = fragmentRef.get();
            if (fragment != null) {
                // Every message triggers the same reload, whatever its what or payload.
                fragment.refreshList();
            }
        }
    }

    private void setupViews() {
        // The header image keeps a 750:666 ratio to the screen width; a 1080 px screen gives
        // 1080*666/750 = 959 px after integer division, and this height overrides the one passed
        // to the constructor.
        int screenWidth = DensityUtil.getScreenWidth(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
        lp.height = (screenWidth * 666) / 750;
        // A negative one-dp top margin shifts the image up by one dp.
        lp.topMargin = DensityUtil.dp2px(-1);
        ivHeadBg.setLayoutParams(lp);
        ivHeadBg.setImageResource(R.mipmap.src_images_receptionbg);
        handler = new ReceptionFragmentHandler(this);
        // Starts empty; rows are supplied later through the adapter.
        receptionAdapter = new ReceptionAdapter(new ArrayList<>(), getActivity());
        crvReception.setRecyclerViewAdapter(receptionAdapter);
        //设置布局样式类型(线性，grid)
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        crvReception.setLayoutManager(layoutManager);
        //设置开启下拉刷新
        crvReception.setOnRefreshEnable(true);
        //设置下拉刷新回调接口
        crvReception.setOnRefreshedListener(new ReceptionListRefreshListener(this));

        // 设置开启上拉加载更多功能
        crvReception.setOnMoreEnable(true);
        // 自动加载下一页
        crvReception.setOnMoreListener(new ReceptionListLoadMoreListener(this));

        crvReception.recyclerView.addOnScrollListener(new ReceptionScrollListener(this));
        // 自动刷新
        crvReception.startRefresh(false);

        // 点击接待事件
        receptionAdapter.setOnItemClickListener(new ReceptionListItemClickListener(this));

        // Outside HomePageActivity the header is hidden and the list starts at the top;
        // loadReceptionPage makes the same host check to add receptionUserType.
        if (!(getActivity() instanceof HomePageActivity)) {
            // 让列表从顶部开始，
            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) llMain.getLayoutParams();
            relativeLayoutParams.topMargin = DensityUtil.dp2px(0);
            llMain.setLayoutParams(relativeLayoutParams);
            // 隐藏头部
            rlHead.setVisibility(View.GONE);
            ivHeadBg.setVisibility(View.GONE);
            llHeadBg.setVisibility(View.GONE);
            // 信息面板重新设置间距
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) llMsgRemindMain.getLayoutParams();
            linearLayoutParams.topMargin = DensityUtil.dp2px(10);
            llMsgRemindMain.setLayoutParams(linearLayoutParams);
        } else {
            // Inside HomePageActivity the list tab is highlighted from the start.
            updateTabStyle(0);
        }

        // 当日的统计
        dayAdapter = new ReceptionRecordAdapter(new ArrayList<>(), getActivity());
        crvOne.setRecyclerViewAdapter(dayAdapter);
        crvOne.setLayoutManager(new MyLinearLayoutManager(getContext()));
        //设置开启下拉刷新
        crvOne.setOnRefreshEnable(true);
        //设置下拉刷新回调接口
        crvOne.setOnRefreshedListener(new DayRefreshListener(this));
        // The statistics lists are single-page: they have pull-to-refresh but no load-more.
        crvOne.setOnMoreEnable(false);

        // 7 日 统计
        sevenDayAdapter = new ReceptionRecordAdapter(new ArrayList<>(), getActivity());
        crv7one.setRecyclerViewAdapter(sevenDayAdapter);
        crv7one.setLayoutManager(new LinearLayoutManager(getContext()));
        //设置开启下拉刷新
        crv7one.setOnRefreshEnable(true);
        //设置下拉刷新回调接口
        crv7one.setOnRefreshedListener(new SevenDayRefreshListener(this));
        // Same single-page setup for the seven-day list.
        crv7one.setOnMoreEnable(false);

    }

    /**
     * Runs once per fragment instance because onCreateView caches rootView; registering on the
     * activity is why onDestroy unregisters through getActivity().
     */
    private void registerReceptionReceiver() {
        intentFilter = new IntentFilter();
        intentFilter.addAction(MessageConstants.messageNotificationKey);
        receiver = new MyBroadcastReceiver();
        //注册广播
        getActivity().registerReceiver(receiver, intentFilter);
    }

    /**
     * 触发列表刷新
     */
    public void refreshList() {
        // An empty phone sends no customerMobile filter, so the full page is requested.
        loadReceptionPage("");
    }

    /**
     * Non-static inner class so it can reach crvReception; it checks the action again even though
     * the filter holds only messageNotificationKey.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (TextUtils.equals(intent.getAction(), MessageConstants.messageNotificationKey)) {
                // A matching notification reloads the reception list.
                crvReception.startRefresh(true);
            }

        }

    }


    /**
     * 点击 headView 事件
     *
     * @param view
     */
    @OnClick({R.id.rl_head, R.id.me_reception, R.id.rl_reception_car, R.id.rl_reception_statistics, R.id.ll_item_day, R.id.ll_item_7day})
    public void clickHeadView(View view) {
        // Each branch is chosen by the clicked view's id; only the ids listed in @OnClick reach
        // this method through the binding class.
        if (view.getId() == R.id.rl_head) {
            startActivity(new Intent(getActivity(), ReceptionSearchActivity.class));
        } else if (view.getId() == R.id.me_reception) {
            startActivity(new Intent(getActivity(), ReceptionActivity.class));
        } else if (view.getId() == R.id.rl_reception_car) {
            // Back to the reception list: highlight the first header tab, show llMain and hide the
            // statistics panel.
            updateTabStyle(0);
            llMain.setVisibility(View.VISIBLE);
            llReceptionRecord.setVisibility(View.GONE);
        } else if (view.getId() == R.id.rl_reception_statistics) {
            // 点击接待统计
            currentTab = 0;
            updateTabStyle(1);
            llMain.setVisibility(View.GONE);
            llReceptionRecord.setVisibility(View.VISIBLE);
            llMain.setVisibility(View.GONE);
            currentTab = 0;
            tv7Day.setTypeface(null, Typeface.NORMAL);
            view7.setVisibility(View.GONE);
            tvDay.setTypeface(null, Typeface.BOLD);
            view1.setVisibility(View.VISIBLE);
            crv7one.setVisibility(View.GONE);
            crvOne.setVisibility(View.VISIBLE);
            // Same-day data is requested only while dayData is null and is reused after that.
            if (dayData == null) {
                loadDayStatistics();
            }
        } else if (view.getId() == R.id.ll_item_day) {
            // 点击 当日
            if (currentTab == 0) {
                return;
            }
            llMain.setVisibility(View.GONE);
            llReceptionRecord.setVisibility(View.VISIBLE);
            currentTab = 0;
            tv7Day.setTypeface(null, Typeface.NORMAL);
            view7.setVisibility(View.GONE);
            tvDay.setTypeface(null, Typeface.BOLD);
            view1.setVisibility(View.VISIBLE);
            crv7one.setVisibility(View.GONE);
            crvOne.setVisibility(View.VISIBLE);
            if (dayData == null) {
                loadDayStatistics();
            }
        } else if (view.getId() == R.id.ll_item_7day) {
            // 点击 7日
            if (currentTab == 1) {
                return;
            }
            llMain.setVisibility(View.GONE);
            llReceptionRecord.setVisibility(View.VISIBLE);
            currentTab = 1;
            tv7Day.setTypeface(null, Typeface.BOLD);
            view7.setVisibility(View.VISIBLE);
            tvDay.setTypeface(null, Typeface.NORMAL);
            crvOne.setVisibility(View.GONE);
            crv7one.setVisibility(View.VISIBLE);
            view1.setVisibility(View.GONE);
            // Seven-day data is requested only while sevenDayData is null.
            if (sevenDayData == null) {
                loadSevenDayStatistics();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result for this fragment's own request code with RESULT_OK reloads the list.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            crvReception.startRefresh(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across onCreateView calls, so binding, setupViews and receiver
        // registration run once per fragment instance even when the view is asked for again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_reception, container, false);
            ButterKnife.bind(this, rootView);
            setupViews();
            registerReceptionReceiver();
        }
        return rootView;
    }

    public void loadDayStatistics() {
        HashMap<String, Object> mapData = new HashMap<>();
        // No parameters are sent; the reply goes to DayStatisticsCallback, which is given this
        // fragment.
        ApiEndpoints.getTodayStatistics(mapData, new DayStatisticsCallback(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skipped when no activity is attached, because the receiver was registered on the
        // activity.
        if (getActivity() != null) {
            getActivity().unregisterReceiver(receiver);
        }
    }

    public void loadSevenDayStatistics() {
        HashMap<String, Object> mapData = new HashMap<>();
        // No parameters are sent; the reply goes to SevenDayStatisticsCallback, which is given
        // this fragment.
        ApiEndpoints.get7DayStatistics(mapData, new SevenDayStatisticsCallback(this));
    }


    /**
     * 切换tab时更新tab的显示样式
     */
    public void updateTabStyle(int position) {
        // A new rounded background with a semi-transparent white fill is built on each call and
        // set only on the selected tab, and the other tab's background is cleared; position 0
        // selects the list tab and any other value selects the statistics tab.
        GradientDrawable gradientDrawable = new RectGradientDrawable();
        gradientDrawable.setCornerRadius(DensityUtil.dp2px(4));
        gradientDrawable.setColor(Color.parseColor("#52FFFFFF"));
        if (position == 0) {
            tvReceptionCar.setBackground(gradientDrawable);
            tvReceptionStatistics.setBackground(null);
        } else {
            tvReceptionStatistics.setBackground(gradientDrawable);
            tvReceptionCar.setBackground(null);
        }
        // Centering and white text are applied to both tabs whatever the position.
        tvReceptionCar.setGravity(Gravity.CENTER);
        tvReceptionCar.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
        tvReceptionStatistics.setGravity(Gravity.CENTER);
        tvReceptionStatistics.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
    }

    /**
     * 开始接待
     */
    public void startReception(String uid, boolean isNewCarParam) {
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("uid", uid);
        // The uid and the new-car flag go to the callback as well, so it can act on the same
        // reception once the server replies.
        ApiEndpoints.submitReception(stringObjectHashMap, new ReceptionOpenDetailCallback(this, uid, isNewCarParam));
    }

    public void queryReceptionCenterApp(String uid) {
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("uid", uid);
        // The uid is the only parameter; ReceptionCenterAppCallback receives both this fragment
        // and the uid.
        ApiEndpoints.queryReceptions(stringObjectHashMap, new ReceptionCenterAppCallback(this, uid));
    }

    // 查询接待列表
    public void loadReceptionPage(String phone) {
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        PageBean pageBean = new PageBean();
        // The page number and size are read from crvReception, so the list's own paging state
        // decides which page is fetched.
        pageBean.setPageNum(crvReception.getPage());
        pageBean.setPageSize(crvReception.getPageSize());
        // TextUtils.isEmpty is true for both null and "", so either one skips the mobile filter.
        if (!TextUtils.isEmpty(phone)) {
            stringObjectHashMap.put("customerMobile", phone);
        }
        if (!(getActivity() instanceof HomePageActivity)) {
            // Outside HomePageActivity the query is narrowed with receptionUserType 1.
            stringObjectHashMap.put("receptionUserType", 1);
        }
        stringObjectHashMap.put("page", pageBean);
        ApiEndpoints.queryReceptionPage(stringObjectHashMap, new ReceptionPageQueryCallback(this));
    }

    /**
     * Handles a ReceptionDialog submit: status "接待" starts a reception through the server, and any
     * other status, including null, opens ReceptionDetailActivity directly with the uid and the
     * new-car flag as extras.
     */
    public class ReceptionDialogListener implements ReceptionDialog.OnReceptionSubmitListener {
        @Override
        public void onSubmit(String uid, boolean isNewCar, String status) {
            if (TextUtils.equals(status, "接待")) {
                // 点击开始接待
                startReception(uid, isNewCar);
            } else {
                Intent intent = new Intent(getActivity(), ReceptionDetailActivity.class);
                intent.putExtra(ReceptionDetailActivity.IS_NEW_CAR, isNewCar);
                intent.putExtra(ReceptionDetailActivity.UID, uid);
                startActivity(intent);
            }
        }
    }
}
