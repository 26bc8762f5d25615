/*
 * Runs the reception search screen: a single-line search field above a paged, pull-to-refresh
 * reception list. onCreate binds the views, sizes the header image, wires the list adapter and its
 * listeners, and starts a refresh at once. getReceptionQueryPage builds the page request from
 * crvReception's current page and size and adds customerMobile only for a non-empty phone; unlike
 * the fragment's version, it never sends receptionUserType. The handler holds the activity weakly
 * and, on any message, calls updateEmptyState, which delegates to crvReception.
 */
package com.torreno.super4s.view.reception;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torreno.super4s.R;
import com.torreno.super4s.net.ApiEndpoints;
import com.torreno.super4s.base.BaseActivity;
import com.torreno.super4s.common.view.CustomerRecyclerView;
import com.torreno.super4s.enity.PageBean;
import com.torreno.super4s.util.DensityUtil;
import com.torreno.super4s.view.reception.adapter.ReceptionAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class ReceptionQueryActivity extends BaseActivity {

    @BindView(R.id.iv_head_bg)
    ImageView ivHeadBg;
    @BindView(R.id.ll_head)
    LinearLayout llHead;
    @BindView(R.id.edit_layout)
    EditText editLayout;
    @BindView(R.id.crv_reception)
    CustomerRecyclerView crvReception;
    private ReceptionQueryHandler handler;
    ReceptionAdapter receptionAdapter;

    /**
     * 触发数据刷新
     */
    public static class ReceptionQueryHandler extends Handler {
        /**
         * Held weakly so a pending message does not keep a finished activity reachable; messages
         * are ignored once it is collected.
         */
        WeakReference<ReceptionQueryActivity> activityRef;

        ReceptionQueryHandler(ReceptionQueryActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ReceptionQueryActivity activity = activityRef.get();
            if (activity != null) {
                activity.updateEmptyState();
            }
        }
    }

    public void getReceptionCenterAppQuery(String uid) {
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("uid", uid);
        // The reply goes to ReceptionQueryCallback, which is given this activity.
        ApiEndpoints.queryReceptions(stringObjectHashMap, new ReceptionQueryCallback(this));
    }

    // 查询接待列表
    public void getReceptionQueryPage(String phone) {
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        PageBean pageBean = new PageBean();
        // The page number and size follow crvReception's paging state; a null or empty phone sends
        // no mobile filter.
        pageBean.setPageNum(crvReception.getPage());
        pageBean.setPageSize(crvReception.getPageSize());
        if (!TextUtils.isEmpty(phone)) {
            stringObjectHashMap.put("customerMobile", phone);
        }
        stringObjectHashMap.put("page", pageBean);
        ApiEndpoints.queryReceptionPage(stringObjectHashMap, new ReceptionQueryPageCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reception_query);
        ButterKnife.bind(this);
        // Single-line text input with the IME search action, so the keyboard shows a search key
        // whose action reaches ReceptionEditorActionListener.
        editLayout.setSingleLine();
        editLayout.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editLayout.setInputType(InputType.TYPE_CLASS_TEXT);
        editLayout.setOnEditorActionListener(new ReceptionEditorActionListener(this));
        int screenWidth = DensityUtil.getScreenWidth(this);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
        // Same 750:666 ratio as the fragment header; a 720 px screen gives 720*666/750 = 639 px
        // after integer division.
        lp.height = (screenWidth * 666) / 750;
        ivHeadBg.setLayoutParams(lp);
        ivHeadBg.setImageResource(R.mipmap.src_images_receptionbg);
        handler = new ReceptionQueryHandler(this);
        receptionAdapter = new ReceptionAdapter(new ArrayList<>(), this);
        crvReception.setRecyclerViewAdapter(receptionAdapter);
        //设置布局样式类型(线性，grid)
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        crvReception.setLayoutManager(layoutManager);
        //设置开启下拉刷新
        crvReception.setOnRefreshEnable(true);
        //设置下拉刷新回调接口
        crvReception.setOnRefreshedListener(new ReceptionQueryRefreshListener(this));

        // 设置开启上拉加载更多功能
        crvReception.setOnMoreEnable(true);
        // 自动加载下一页
        crvReception.setOnMoreListener(new ReceptionQueryLoadMoreListener(this));

        // The list loads as soon as the screen opens, before any search is typed.
        crvReception.startRefresh(true);

        receptionAdapter.setOnItemClickListener(new ReceptionQueryItemClickListener(this));

    }

    /**
     * Called by the handler on each message; it only forwards to crvReception.
     */
    public void updateEmptyState() {
        crvReception.updateEmptyState();
    }
}
