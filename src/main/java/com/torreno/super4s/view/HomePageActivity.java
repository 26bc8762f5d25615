/*
 * Hosts the main screen: a pager of fragments with a row of bottom tabs, both built from a menu
 * JSON kept in local storage. onCreate runs initData before initView. initData fills the parallel
 * tabNames and tabIcons lists and the fragments; initView attaches the adapter and the tab views.
 * As a result, the pager index, tab index and fragment index all match. Then onCreate either opens
 * the reception tab for a uid passed in the intent, or asks the server for the latest version.
 * That answer's callback leads through checkoutPower and the storage permission to
 * showUpdateDialog. Push is registered when a reception tab exists and stopped otherwise.
 */
package com.torreno.super4s.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.torreno.super4s.R;
import com.torreno.super4s.base.BaseActivity;
import com.torreno.super4s.common.view.InitViewPager;
import com.torreno.super4s.enity.AppVersionQueryBean;
import com.torreno.super4s.enity.CenterAdminMenuUserBean;
import com.torreno.super4s.net.ApiEndpoints;
import com.torreno.super4s.data.local.SearchHistoryStore;
import com.torreno.super4s.b.AppUpdater;
import com.torreno.super4s.util.JsonUtil;
import com.torreno.super4s.util.LogUtil;
import com.torreno.super4s.util.NotificationPermissionChecker;
import com.torreno.super4s.util.StringUtil;
import com.torreno.super4s.util.ToastUtils;
import com.torreno.super4s.util.base.BaseFragment;
import com.torreno.super4s.view.adapter.HomeTabPagerAdapter;
import com.torreno.super4s.view.invitation.InvitationFragment;
import com.torreno.super4s.view.kpi.KPIFragment;
import com.torreno.super4s.view.me.MeFragment;
import com.torreno.super4s.view.reception.ReceptionFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 应用程序主页，包含导航页和导航内容切换
 */
public class HomePageActivity extends BaseActivity {

    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    @BindView(R.id.vp_main)
    InitViewPager vpMain;

    @BindView(R.id.rl_home_page)
    RelativeLayout rlHomePage;     // 所有内容区域

    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    private long lastBackPressTime;
    /**
     * Parallel to tabIcons: entry i of both describes bottom tab i and pager page i, and once
     * initData finds menu data the last entry is the "我的" tab.
     */
    List<String> tabNames = new ArrayList<>();
    List<Integer> tabIcons = new ArrayList<>();
    /**
     * Built from tabNames in the same order, which is what lets onCreate cast the entry at the
     * reception index to ReceptionFragment.
     */
    private List<BaseFragment> fragments;
    private HomeTabPagerAdapter pagerAdapter;
    private String placeholder = "";
    public static String UID = "uid";

    /**
     * Ties the request made in checkoutPower to its answer in onRequestPermissionsResult.
     */
    private int permissionRequestCode = 10010;
    /**
     * Set by VersionCheckCallback from the server's answer; it stays null until then, and while
     * null, showUpdateDialog does nothing.
     */
    AppVersionQueryBean.DataBean versionBean;
    /**
     * Set once showUpdateDialog has a version to show, so a later permission grant does not open a
     * second dialog.
     */
    private boolean updateShown = false;

    /**
     * Shows the update dialog directly below API 23 or when storage write is already granted;
     * otherwise onRequestPermissionsResult shows it once the permission is granted.
     */
    public void checkoutPower() {
        // Runtime permissions exist from API 23; below that, manifest permissions are granted at
        // install, so the dialog is shown straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 调用之前，清单文件必须已经存在操作所对应的权限
            // 如果不存在，不会发生弹窗
            List<String> permissionList = new ArrayList<>();
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //由于没获取授权，所以加到列表中
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (!permissionList.isEmpty()) {
                //请求授权
                String permissions[] = new String[permissionList.size()];  //由于返回的字符串组，只能是数组类型， 而不是列表类型
                permissionList.toArray(permissions);
                requestPermissions(permissions, permissionRequestCode);
            } else {
                // When reached from onCreate, versionBean is still null and nothing shows; the
                // call that opens the dialog comes from VersionCheckCallback after a newer version
                // is found.
                showUpdateDialog(versionBean);
            }
        } else {
            showUpdateDialog(versionBean);
        }
    }


    /**
     * 对应权限的请求结果， 如果是所需要的权限，则做对应的操作
     *
     * @param requestCode  请求码
     * @param permissions  请求的权限
     * @param grantResults 请求的结果级权限
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results carrying another request code are left to the superclass alone.
        if (permissionRequestCode == requestCode) {
            // Any denial opens this app's system settings page, tells the user by toast to enable
            // the permission there, and closes the activity.
            if (!allPermissionsGranted(grantResults)) {
                Intent appDetailIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                appDetailIntent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(appDetailIntent);
                ToastUtils.showToast(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限");
                finish();
            } else if (grantResults.length > 0 && !updateShown) {
                // A version answer that came in while the permission was asked for is shown now;
                // an empty result (a cancelled or overlapping request) grants nothing.
                showUpdateDialog(versionBean);
            }
        }

    }

    /**
     * Returns true for an empty array because the loop finds nothing denied, which is why the
     * caller also checks the length.
     */
    private boolean allPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            LogUtil.log("grantResults", grantResult + "");
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    public void savePushRegistration() {
        // onCreate stops push when there is no reception tab; resuming here undoes that before the
        // alias is set.
        if (JPushInterface.isPushStopped(this)) {
            JPushInterface.resumePush(this);
        }
        JPushInterface.setAlias(this, 0, SearchHistoryStore.getInstance(this).getPushAlias());
        String registrationID = JPushInterface.getRegistrationID(this);
        // Without a registration ID there is nothing to send, so the server call is skipped.
        if (TextUtils.isEmpty(registrationID)) {
            return;
        }
        HashMap<String, Object> options = new HashMap<>();
        options.put("registrationId", registrationID);
        options.put("registrationType", 1);
        ApiEndpoints.saveRegistration(options, new RegistrationCallback(this));
    }

    /**
     * Maps each tab name to a new fragment in list order; a name outside the four known ones adds
     * nothing, and initData only produces those four, so the list lines up with tabNames.
     */
    public List<BaseFragment> createTabFragments() {
        List<BaseFragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < tabNames.size(); i++) {
            String tabName = tabNames.get(i);
            if (TextUtils.equals(tabName, "邀约")) {
                fragmentList.add(new InvitationFragment());
                continue;
            }
            if (TextUtils.equals(tabName, "接待")) {
                fragmentList.add(new ReceptionFragment());
                continue;
            }
            if (TextUtils.equals(tabName, "KPI")) {
                fragmentList.add(new KPIFragment());
                continue;
            }
            if (TextUtils.equals(tabName, "我的")) {
                fragmentList.add(new MeFragment());
            }
        }
        return fragmentList;
    }

    public void initData() {
        String content = SearchHistoryStore.getInstance(getApplicationContext()).getMenuJson();
        CenterAdminMenuUserBean menuUserBean = JsonUtil.getInstance().fromJson(content, CenterAdminMenuUserBean.class);
        // If parsing yields no bean or no data, the method returns before touching the lists, so
        // on first run tabNames stays empty and fragments and pagerAdapter stay null.
        if (menuUserBean == null) {
            return;
        }
        List<CenterAdminMenuUserBean.DataBean> data = menuUserBean.getData();
        if (data == null) {
            return;
        }
        tabNames.clear();
        tabIcons.clear();
        // menuUrl values "1", "2" and "3" add the invitation, reception and KPI tabs in the
        // server's order; other values are skipped and a repeated value adds a repeated tab. For
        // example, data with menuUrl 2 then 3 gives 接待, KPI and 我的 at indices 0, 1 and 2.
        for (CenterAdminMenuUserBean.DataBean dataBean : data) {
            if (TextUtils.equals(dataBean.getMenuUrl(), "1")) {
                tabNames.add("邀约");
                tabIcons.add(R.drawable.tab_0);
                continue;
            }
            if (TextUtils.equals(dataBean.getMenuUrl(), "2")) {
                tabNames.add("接待");
                tabIcons.add(R.drawable.tab_1);
                continue;
            }
            if (TextUtils.equals(dataBean.getMenuUrl(), "3")) {
                tabNames.add("KPI");
                tabIcons.add(R.drawable.tab_2);
            }
        }
        // The "我的" tab is added whatever the menu holds, always as the last entry.
        tabNames.add("我的");
        tabIcons.add(R.drawable.tab_3);
        fragments = createTabFragments();
        pagerAdapter = new HomeTabPagerAdapter(fragments, tabNames, getSupportFragmentManager());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        long currentBackPressTime = System.currentTimeMillis();
        // Example: with lastBackPressTime at 0, any press is more than 3000 ms later, so the toast
        // shows and the time is stored; a second press 1200 ms later is within the window and goes
        // to the superclass. Keys other than back always go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (currentBackPressTime - lastBackPressTime > 3000) {
                lastBackPressTime = System.currentTimeMillis();
                Toast.makeText(this.getApplicationContext(), "再按一次退出超级站长", Toast.LENGTH_LONG).show();
                // The toast asks the user to press again to exit; returning here without the
                // superclass keeps the activity open.
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void initView() {
        new NotificationPermissionChecker(this).checkNotificationEnabled();


        // If initData returned early, pagerAdapter is still null and tabNames empty, so the pager
        // gets no adapter and no tab views are added.
        vpMain.setAdapter(pagerAdapter);
        for (int i = 0; i < tabNames.size(); i++) {
            // Tab views are added in tabNames order, so child i of llBottom is the tab for page i,
            // which selectTab relies on.
            llBottom.addView(getTabView(tabNames.get(i), i));
        }
        // 页面切换时，切换底部tab
        vpMain.addOnPageChangeListener(new TabPageChangeListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home_page);

        ButterKnife.bind(this);


        closeSoftInput();
        showStatusBar = true;

        // Must come before initView, which reads pagerAdapter and tabNames.
        initData();
        setSwipeBackEnable(false);
        initView();
        // Starts the permission request before any version answer exists, so this call alone shows
        // no dialog.
        checkoutPower();
        // Gives -1 when the menu has no reception tab, and the first match if there are several.
        int receptionIndex = tabNames.indexOf("接待");
        if (receptionIndex > -1) {
            startPushForReception();
        } else {
            JPushInterface.stopPush(getApplicationContext());
        }

        String uid = getIntent().getStringExtra(UID);
        // A uid opens the reception tab and asks it for that record; this path returns early, so
        // no version check is made.
        if (!TextUtils.isEmpty(uid) && receptionIndex > -1) {
            vpMain.setCurrentItem(receptionIndex);
            final ReceptionFragment receptionFragment = (ReceptionFragment) fragments.get(receptionIndex);
            // Sent once the pager has attached the fragment: the reply's card needs its activity.
            vpMain.post(new Runnable() {
                @Override
                public void run() {
                    receptionFragment.queryReceptionCenterApp(uid);
                }
            });
            // Highlights the bottom tab that matches the page just selected.
            selectTab(receptionIndex);
            return;
        }

        getCenterAdminAppVersionQuery();

    }

    AppUpdater appUpdater;

    /**
     * 显示升级dialog
     */
    private void showUpdateDialog(AppVersionQueryBean.DataBean dataBean) {
        if (dataBean == null) {
            return;
        }
        // Set before the dialog shows, so onRequestPermissionsResult will not call this again.
        updateShown = true;
        // Replaces any earlier updater; DownloadHandler reaches the current one through this
        // field.
        appUpdater = new AppUpdater(HomePageActivity.this, dataBean);
        appUpdater.setCallback(new AppUpdateHandler(this, dataBean));
        appUpdater.showUpdateDialog();
    }

    public void startPushForReception() {
        savePushRegistration();
    }

    public View getTabView(String name, int position) {
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.tab_item_view, null);
        // Each tab fills the row's height and, with weight 1, gets an equal share of the width;
        // the params are set by hand because the view was inflated without a parent.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        view.setLayoutParams(layoutParams);
        TextView tv = (TextView) view.findViewById(R.id.textview);
        ImageView img = (ImageView) view.findViewById(R.id.imageview);
        // Tab 0 starts highlighted to match the pager's first page, with the same colors selectTab
        // applies.
        if (position == 0) {
            tv.setTextColor(ContextCompat.getColor(tv.getContext(), R.color.colorPrimary));
            view.setBackgroundColor(Color.parseColor("#f1f4fb"));
            img.setSelected(true);
        } else {
            img.setSelected(false);
            tv.setTextColor(ContextCompat.getColor(tv.getContext(), R.color.colorTxtGray));
            view.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite));
        }

        tv.setText(name);
        img.setImageResource(tabIcons.get(position));
        // Each listener keeps its own tab index and passes it to selectTab.
        view.setOnClickListener(new TabClickListener(position));
        return view;
    }

    /**
     * Records the shown page index, which VersionCheckCallback reads to tell whether the "我的" tab
     * is on screen.
     */
    final void setCurrentTab(int position) {
        hideBarTransparent();
        currentTab = position;
    }

    /**
     * Defaults to 0, the first page.
     */
    int currentTab;

    public class TabClickListener implements View.OnClickListener {

        private int position;

        public TabClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            selectTab(position);
        }
    }

    private void selectTab(int position) {
        // Walks every bottom tab. The tab at position also moves the pager there and is
        // highlighted, and the rest are reset. A position with no tab leaves the pager where it is
        // and highlights none.
        for (int i = 0; i < llBottom.getChildCount(); i++) {
            View childAt = llBottom.getChildAt(i);
            TextView tv = (TextView) childAt.findViewById(R.id.textview);
            ImageView img = (ImageView) childAt.findViewById(R.id.imageview);
            if (i == position) {
                vpMain.setCurrentItem(i);
                img.setSelected(true);
                tv.setTextColor(ContextCompat.getColor(tv.getContext(), R.color.colorPrimary));
                childAt.setBackgroundColor(Color.parseColor("#f1f4fb"));

            } else {
                img.setSelected(false);
                tv.setTextColor(ContextCompat.getColor(tv.getContext(), R.color.colorTxtGray));
                childAt.setBackgroundColor(ContextCompat.getColor(childAt.getContext(), R.color.colorWhite));
            }
        }
    }


    public void getCenterAdminAppVersionQuery() {
        JPushInterface.setAlias(this, 0, SearchHistoryStore.getInstance(this).getPushAlias());
        HashMap<String, Object> options = new HashMap<>();
        options.put("platform", "1");
        // The installed version name is sent under the key versionCode; VersionCheckCallback
        // handles the answer and may start the update flow.
        options.put("versionCode", StringUtil.getVersionName(this));
        ApiEndpoints.getAppVersion(options, new VersionCheckCallback(this));
    }
}
