/*
 * Shows a paged, refreshable list of invitations of one type, read from the launching Intent.
 * onCreate binds views, chooses the title, configures the list and its paging, refresh and scroll
 * listeners, registers with EventBus and fires the first query. getInviteQueryList builds the
 * request from the list's current page and size and hands the reply to InvitationEmpty1Callback. A
 * String event equal to RefreshConstants.invitationRefresh restarts the list from a refresh.
 */
package com.torreno.super4s.view.invitation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torreno.super4s.R;
import com.torreno.super4s.base.BaseActivity;
import com.torreno.super4s.common.view.CTitle;
import com.torreno.super4s.common.view.CustomerRecyclerView;
import com.torreno.super4s.net.ApiEndpoints;
import com.torreno.super4s.enity.PageBean;
import com.torreno.super4s.util.RefreshConstants;
import com.torreno.super4s.view.invitation.adapter.InvitationAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;

public class InvitationEmpty1Activity extends BaseActivity {
    @BindView(R.id.c_title)
    CTitle cTitle;
    @BindView(R.id.crv_list)
    CustomerRecyclerView crvList;
    @BindView(R.id.invite_empty_bg)
    ImageView inviteEmptyBg;

    /**
     * Type of invitations listed; sent with every query and passed to the adapter.
     */
    private int inviteType;

    /**
     * Intent extra key callers use to pass the invitation type.
     */
    public static String INVITE_TYPE = "invite_type";

    InvitationAdapter adapter;
    /**
     * Request code for opening CustomInvitationActivity from clickLogin.
     */
    private final int requestCode = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation_empty1);
        ButterKnife.bind(this);

        // A missing extra falls back to 1 and is treated like any value other than 2: the regular
        // title is shown and the tv_login button is hidden.
        inviteType = getIntent().getIntExtra(INVITE_TYPE, 1);

        if (inviteType == 2) {
            cTitle.setCustomerTitle("自定义邀约");
        } else {
            findViewById(R.id.tv_login).setVisibility(View.GONE);
            cTitle.setCustomerTitle("常规邀约");
        }
        setStatusBarColor(R.color.colorTxtBlack);

        // Swaps the title's colors: the background takes the title's text color and the text takes
        // its background color.
        cTitle.setTitleBgColor(cTitle.textColor);
        cTitle.setCTitleTxtColor(cTitle.bgColor);
        adapter = new InvitationAdapter(new ArrayList<>(), this, inviteType);
        crvList.setRecyclerViewAdapter(adapter);
        // This size of 15 is what getInviteQueryList sends as pageSize.
        crvList.setPageSize(15);
        crvList.setLayoutManager(new LinearLayoutManager(this));
        crvList.setOnMoreEnable(true);
        crvList.setOnMoreListener(new InviteListLoadMoreListener(this));
        crvList.recyclerView.addOnScrollListener(new InviteListScrollListener(this));
        crvList.setOnRefreshEnable(true);
        crvList.setOnRefreshedListener(new InviteListRefreshListener(this));
        adapter.setResultListener(new InviteListLoadCallback(this));
        adapter.setItemActionListener(new InviteActionCallback(this));
        // Registration here is paired with unregister in onDestroy so events stop reaching a
        // destroyed activity.
        EventBus.getDefault().register(this);
        showRequestWaiting();
        getInviteQueryList();
    }

    public void getInviteQueryList() {
        PageBean bean = new PageBean();
        // Page number and size come from the list view, so each query reflects whatever page it
        // tracks at call time.
        bean.setPageNum(crvList.getPage());
        bean.setPageSize(crvList.getPageSize());
        HashMap<String, Object> conditionMap = new HashMap<>();
        // The conditions nest the PageBean under "page" beside the integer inviteType.
        conditionMap.put("page", bean);
        conditionMap.put("inviteType", inviteType);

        ApiEndpoints.queryInviteList(conditionMap, new InvitationEmpty1Callback(this));
    }

    @OnClick(R.id.tv_login)
    public void clickLogin() {
        Intent intent = new Intent(this, CustomInvitationActivity.class);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void eventBus(String msg) {
        // TextUtils.equals accepts a null msg, and any other String posted on the bus is ignored.
        if (TextUtils.equals(RefreshConstants.invitationRefresh, msg)) {
            crvList.startRefresh(true);
        }
    }
}
