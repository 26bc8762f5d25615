/*
 * Covers the 我的 tab and the screens it leads to: the store and user shown after a real login,
 * changing the password, the about page with its agreement pages in a web view, and logging out,
 * both when it works and when it fails. openMe grants storage write, signs in, opens home and taps
 * 我的. The first test instead types credentials into the login screen and follows it to home.
 * Outcomes are checked on the started intents, the stored preferences, the push state and the
 * server's sessions.
 */
package com.torreno.super4s.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.tencent.smtt.sdk.WebView;
import com.torreno.super4s.R;
import com.torreno.super4s.common.view.EditTextLayout;
import com.torreno.super4s.data.local.SearchHistoryStore;
import com.torreno.super4s.view.HomePageActivity;
import com.torreno.super4s.view.me.AboutActivity;
import com.torreno.super4s.view.me.TrendArticleDetailActivity;
import com.torreno.super4s.view.sign.LoginActivity;
import com.torreno.super4s.view.sign.ResetPwdActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MeTabTest extends HomeTestBase {

    private HomePageActivity openMe(String mobile) {
        Shadows.shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomePageActivity home = openHome(mobile);
        tapTab(home, "我的");
        return home;
    }

    @Test
    public void meShowsTheStoreAndUserOfASingleStoreLogin() throws Exception {
        Shadows.shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LoginActivity login = launch(LoginActivity.class);
        ((EditTextLayout) login.findViewById(R.id.edit_user_name)).getEditText().setText("13800000002");
        ((EditTextLayout) login.findViewById(R.id.edit_user_pwd)).getEditText().setText("abc12345");
        // ll_select_option opens a dialog, which is confirmed as it stands with tv_sure; only then
        // is tv_login pressed.
        login.findViewById(R.id.ll_select_option).performClick();
        idle(0);
        shownDialog().findViewById(R.id.tv_sure).performClick();
        login.findViewById(R.id.tv_login).performClick();
        // Login answers from a background request, so the test polls until the login screen has
        // started its next activity.
        waitFor("the home page", () -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
        HomePageActivity home = (HomePageActivity) startNext(login);

        tapTab(home, "我的");
        View me = shownFragment(home).getView();
        // The tab shows the user name and store name the server holds for this single-store login.
        assertTrue(visibleTexts(me).containsAll(Arrays.asList("李娜", "示例汽车集团甲品牌城东店")));
    }

    @Test
    public void changePasswordOpensTheResetScreenForTheSignedInPhone() throws Exception {
        HomePageActivity home = openMe("13800000002");
        home.findViewById(R.id.rl_set_pwd).performClick();
        Activity reset = startNext(home);
        assertEquals(ResetPwdActivity.class, reset.getClass());
        // The reset screen is titled 修改密码 and shows the signed-in phone number.
        assertTrue(visibleTexts(reset).containsAll(Arrays.asList("修改密码", "13800000002")));
        // The phone field is not focusable, so the number cannot be edited there.
        assertFalse(((EditTextLayout) reset.findViewById(R.id.edit_1)).getEditText().isFocusable());
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheAgreementPages() throws Exception {
        HomePageActivity home = openMe("13800000001");
        home.findViewById(R.id.rl_set_about).performClick();
        AboutActivity about = (AboutActivity) startNext(home);
        // The version is shown with a leading v.
        assertTrue(visibleTexts(about).containsAll(Arrays.asList("当前版本", "v1.0.0")));

        about.findViewById(R.id.rl_privacy_policy).performClick();
        // The privacy entry starts TrendArticleDetailActivity with TITLE and URL extras.
        // getNextStartedActivity consumes that intent, so the startNext below only sees the
        // agreement's intent.
        Intent privacy = Shadows.shadowOf(about).getNextStartedActivity();
        assertEquals("隐私政策", privacy.getStringExtra(TrendArticleDetailActivity.TITLE));
        assertEquals("http://cdn.vendor.example/app/privacy_policy.html", privacy.getStringExtra(TrendArticleDetailActivity.URL));

        about.findViewById(R.id.rl_user_agreement).performClick();
        TrendArticleDetailActivity page = (TrendArticleDetailActivity) startNext(about);
        assertTrue(visibleTexts(page).contains("用户协议"));
        // The page's WebView wraps a platform android.webkit.WebView, reached through getView;
        // Robolectric's ShadowWebView is applied to that platform view.
        android.webkit.WebView system = (android.webkit.WebView) ((WebView) page.findViewById(R.id.wv_load)).getView();
        ShadowWebView web = Shadows.shadowOf(system);
        assertEquals("http://cdn.vendor.example/app/user_agreement.html", web.getLastLoadedUrl());
        // a secure page may not pull in scripts over plain HTTP
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, system.getSettings().getMixedContentMode());

        ProgressBar progress = page.findViewById(R.id.pb_progress);
        // Progress below 100 is copied to the bar; at 100 the bar is hidden.
        web.getWebChromeClient().onProgressChanged(system, 60);
        assertEquals(60, progress.getProgress());
        web.getWebChromeClient().onProgressChanged(system, 100);
        assertEquals(View.GONE, progress.getVisibility());

        // a link followed in the page: back returns to the agreement, then leaves the page
        web.pushEntryToHistory("http://cdn.vendor.example/app/user_agreement.html");
        web.pushEntryToHistory("http://cdn.vendor.example/app/terms.html");
        // With two history entries, back calls goBack once and stays on the page. One entry is
        // left, so canGoBack is false and the second back finishes the activity.
        pressBack(page);
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(page.isFinishing());
        pressBack(page);
        assertTrue(page.isFinishing());
    }

    /**
     * Sends a whole back press, a down event then an up event, and runs what it posted.
     */
    private static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(0);
    }

    @Test
    public void logoutEndsTheSessionAndOpensLoginOnAClearedTask() throws Exception {
        HomePageActivity home = openMe("13800000001");
        SearchHistoryStore prefs = SearchHistoryStore.getInstance(app());
        // The token is read before logout so its server session can be looked up afterwards.
        String token = prefs.getAccessToken();

        home.findViewById(R.id.tv_logo).performClick();
        idle(0);
        // The dialog labels contain spaces, so the texts clicked below must match them exactly.
        assertTrue(dialogTexts().containsAll(Arrays.asList("确  认  退  出", "取    消")));
        clickInDialog("取    消");
        assertNull(shownDialog());
        // Cancelling leaves the server session alive.
        assertNotNull(server.session(token));

        home.findViewById(R.id.tv_logo).performClick();
        idle(0);
        clickInDialog("确  认  退  出");
        // Logout is a server request, so the test waits until the login activity has been started.
        waitFor("the login page", () -> Shadows.shadowOf(home).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // NEW_TASK with CLEAR_TASK opens login on an emptied task, and home also finishes itself.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertTrue(home.isFinishing());
        // Each stored login field is emptied to an empty string rather than null, and push is
        // stopped.
        assertEquals("", prefs.getToken());
        assertEquals("", prefs.getUserId());
        assertEquals("", prefs.getShopBrand());
        assertEquals("", prefs.getMenuJson());
        assertTrue(JPushInterface.isPushStopped(app()));

        // The server has dropped the session, and a raw request with the old token under the HSBox
        // scheme gets 401, so the token cannot be used again.
        assertNull(server.session(token));
        HttpURLConnection old = (HttpURLConnection) new URL(server.baseUrl() + "center-admin/menu/query/user?platform=2").openConnection();
        old.setRequestProperty("Authorization", "HSBox " + token);
        assertEquals(401, old.getResponseCode());
    }

    @Test
    public void aFailedLogoutKeepsTheLogin() {
        HomePageActivity home = openMe("13800000001");
        // With the server stopped, the logout request fails. The app shows 登出失败 and leaves the
        // activity, the token and push as they were.
        server.stop();
        home.findViewById(R.id.tv_logo).performClick();
        idle(0);
        clickInDialog("确  认  退  出");
        waitFor("the error", () -> "登出失败".equals(latestToast()));
        assertFalse(home.isFinishing());
        assertFalse(SearchHistoryStore.getInstance(app()).getToken().isEmpty());
        assertFalse(JPushInterface.isPushStopped(app()));
    }
}
