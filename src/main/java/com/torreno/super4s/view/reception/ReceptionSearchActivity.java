/*
 * Searches receptions by keyword and lists the matching receptions in pages. On creation it binds
 * views, sets up the paged recycler view, opens the search box, shows the keyboard after a short
 * delay, and, if the intent carries TITLE, runs that search at once. Each refresh or load-more
 * sends the current page, page size and optional keyword through getReceptionQueryPage, and
 * QueryPageCallback fills the shared adapter. From a dialog, the user can either submit a
 * reception, which saves and then opens the detail screen, or open the detail screen directly. A
 * RESULT_OK return from the screen launched with requestCode reloads the list.
 */
package com.torreno.super4s.view.reception;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torreno.super4s.R;
import com.torreno.super4s.base.BaseActivity;
import com.torreno.super4s.common.dialog.ReceptionDialog;
import com.torreno.super4s.common.view.CustomerRecyclerView;
import com.torreno.super4s.common.view.SearchBackGroundView;
import com.torreno.super4s.enity.PageBean;
import com.torreno.super4s.enity.ReceptionQueryPageBean;
import com.torreno.super4s.net.ApiEndpoints;
import com.torreno.super4s.view.reception.adapter.ReceptionAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

public class ReceptionSearchActivity extends BaseActivity {


    @BindView(R.id.custom_recycler_view)
    CustomerRecyclerView customerRecyclerView;
    /**
     * Created in initRecycler and read by QueryPageCallback, which clears and appends its data
     * list.
     */
    ReceptionAdapter adapter;

    private String tableName;
    /**
     * Sent as the customerMobile filter; set from the TITLE extra or from each search.
     */
    private String
            keyword; // 关键词

    @BindView(R.id.head_search_view)
    SearchBackGroundView searchBackGroundView;

    /**
     * Intent extra keys read in onCreate: TABLE_NAME fills tableName and TITLE gives an initial
     * search keyword.
     */
    public static String TABLE_NAME = "table_name";
    public static String TITLE = "title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bursting_term);
        ButterKnife.bind(this);
        tableName = getIntent().getStringExtra(TABLE_NAME);
        initRecycler();
        initViewBackGroup();
        // The keyboard is requested 200 ms later on a Timer thread via KeyboardShowTask.
        showKeyboardDelayed(searchBackGroundView.getEditText());

        keyword = getIntent().getStringExtra(TITLE);
        // A null or empty TITLE leaves the list unfiltered; otherwise the search view runs the
        // search.
        if (!TextUtils.isEmpty(keyword)) {
            searchBackGroundView.search(keyword);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Any waiting indicator still up is dismissed, for example when returning from the detail
        // screen before a submit reply arrives.
        tryHideRequestWaiting();
    }

    /**
     * Fetches one reception's detail without a waiting indicator; ReceptionDetailCallback opens
     * the dialog on success.
     */
    public void getReceptionCenterAppQuery(String uid) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("uid", uid);
        ApiEndpoints.queryReceptions(param, new ReceptionDetailCallback(this, uid));
    }

    /**
     * The indicator shown here is hidden by ReceptionSaveCallback on both success and error.
     */
    public void getReceptionCenterReception(final String uid, final boolean isNewCar) {
        showRequestWaiting();
        HashMap<String, Object> param = new HashMap<>();
        param.put("uid", uid);
        ApiEndpoints.submitReception(param, new ReceptionSaveCallback(this, uid, isNewCar));
    }

    /**
     * ReceptionSaveCallback passes it to startActivityForResult, so the list is reloaded on
     * return.
     */
    final int requestCode = 1100;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the code and RESULT_OK must match; cancelling the detail screen leaves the list as
        // it is.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            customerRecyclerView.startRefresh(true);
        }
    }

    // 设置搜索监听并展开搜索框
    public void initViewBackGroup() {
        searchBackGroundView.setSearchWord(new SearchTermListener());
        searchBackGroundView.openSearch(); // 默认为展开状态
    }

    public void searchTerm(String key) {
        // The keyword is stored before the refresh so that the page request built by
        // getReceptionQueryPage carries it.
        this.keyword = key;
        customerRecyclerView.setVisibility(View.VISIBLE);
        customerRecyclerView.startRefresh(true);
    }

    private void showKeyboardDelayed(final EditText editText) {
        final Timer timer = new Timer();
        timer.schedule(new KeyboardShowTask(this, editText, timer), 200);
    }

    private void initRecycler() {
        // The adapter starts with an empty list that QueryPageCallback fills page by page.
        adapter = new ReceptionAdapter(new ArrayList<ReceptionQueryPageBean.DataBean>(), this);
        customerRecyclerView.setRecyclerViewAdapter(adapter);
        customerRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // 刷新
        customerRecyclerView.setOnRefreshEnable(true);
        customerRecyclerView.setOnRefreshedListener(new ReceptionSearchRefreshListener(this));
        // 加载更多
        customerRecyclerView.setOnMoreEnable(true);
        customerRecyclerView.setOnMoreListener(new ReceptionSearchLoadMoreListener(this));
        customerRecyclerView.startRefresh(true); // 手动触发一次更新

        adapter.setOnItemClickListener(new ReceptionSearchItemClickListener(this));
    }

    // 获取接待中心列表
    public void getReceptionQueryPage() {
        HashMap<String, Object> param = new HashMap<>();
        PageBean page = new PageBean();
        // Page number and size come from the recycler view, which tracks them across refresh and
        // load-more.
        page.setPageNum(customerRecyclerView.getPage());
        page.setPageSize(customerRecyclerView.getPageSize());

        // An empty or null keyword omits the filter, so every reception is requested.
        if (!TextUtils.isEmpty(this.keyword)) {
            param.put("customerMobile", this.keyword);
        }
        param.put("page", page);

        ApiEndpoints.queryReceptionPage(param, new QueryPageCallback(this));
    }

    /**
     * Routes the dialog's submit by its title: "接待" saves the reception first and opens the detail
     * screen only on success, while any other title opens the detail screen directly without
     * saving or refreshing.
     */
    public class DialogActionListener implements ReceptionDialog.OnReceptionSubmitListener {

        @Override
        public void onSubmit(String uid, boolean isNewCar, String title) {
            if (TextUtils.equals(title, "接待")){
                getReceptionCenterReception(uid, isNewCar);
            } else{
                Intent intent = new Intent(ReceptionSearchActivity.this, ReceptionDetailActivity.class);
                intent.putExtra(ReceptionDetailActivity.UID, uid);
                intent.putExtra(ReceptionDetailActivity.IS_NEW_CAR, isNewCar);
                startActivity(intent);
            }

        }
    }

    /**
     * Forwards each word from the search view to searchTerm, which stores it and reloads from the
     * first refresh.
     */
    public class SearchTermListener implements SearchBackGroundView.SearchWordListener {

        @Override
        public void onWordSearched(String word) {
            searchTerm(word);
        }
    }
}
