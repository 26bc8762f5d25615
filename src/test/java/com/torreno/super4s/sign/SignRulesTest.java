/*
 * Drives the password login, SMS login and password-reset screens against the in-process backend
 * and checks the sign-in rules. Each test acts through the SignTestSupport helpers (type, tap,
 * logIn), waits with waitFor or idle for asynchronous answers, and then reads the outcome from the
 * latest toast, started intents, shown dialogs and the values SearchHistoryStore holds. Some tests
 * change backend state partway through, by removing a store, stopping the server or ending a
 * session, to force the failure paths. Others call ApiEndpoints directly and record the raw
 * callback outcome in Answer, to see which token a request carried and whether a 401 logs the user
 * out.
 */
package com.torreno.super4s.sign;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.widget.TextView;

import com.torreno.super4s.App;
import com.torreno.super4s.R;
import com.torreno.super4s.common.dialog.AgreeOnDialog;
import com.torreno.super4s.common.dialog.Select4SShopDialog;
import com.torreno.super4s.data.local.SearchHistoryStore;
import com.torreno.super4s.net.ApiCallback;
import com.torreno.super4s.net.ApiEndpoints;
import com.torreno.super4s.util.PhoneValidator;
import com.torreno.super4s.view.me.TrendArticleDetailActivity;
import com.torreno.super4s.view.sign.LoginActivity;
import com.torreno.super4s.view.sign.MobileLoginActivity;
import com.torreno.super4s.view.sign.ResetPwdActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.HashMap;

import backend.BackendServer;
import backend.SmsOutbox;
import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the sign-in jobs rest on: input checks, the agreement, failures, tokens and 401. */
public class SignRulesTest extends SignTestSupport {

    /** Records what a request's callback got. */
    static class Answer implements ApiCallback {
        /**
         * Stays null until onSuccess runs, so a success that delivers a null json still counts as
         * not arrived.
         */
        String body;
        boolean failed;

        @Override
        public void onSuccess(String json) {
            body = json;
        }

        @Override
        public void onError(Throwable t) {
            failed = true;
        }

        /**
         * Used as a waitFor condition: it becomes true once either callback has run.
         */
        boolean arrived() {
            return body != null || failed;
        }
    }

    /**
     * The app-wide store that the tests read the login token, access token and user id from.
     */
    private static SearchHistoryStore prefs() {
        return SearchHistoryStore.getInstance(App.instance);
    }

    /**
     * The mobile/password pair is the assertion message, so a failing case names itself. No
     * waiting dialog is taken to mean the check stopped the login before a request began.
     */
    private static void assertRefused(LoginActivity login, String mobile, String password, String toast) {
        logIn(login, mobile, password);
        assertEquals(mobile + "/" + password, toast, latestToast());
        assertFalse(waitingShown());
    }

    @Test
    public void badInputIsRefusedBeforeAnyRequest() {
        LoginActivity login = loginScreen();
        // A 10-digit number, a 12-digit number, a leading 2 and a letter all get the same account
        // toast.
        assertRefused(login, "1380000000", "123456", "请输入正确的帐号和密码");
        assertRefused(login, "138000000012", "123456", "请输入正确的帐号和密码");
        assertRefused(login, "23800000001", "123456", "请输入正确的帐号和密码");
        assertRefused(login, "1380000000a", "123456", "请输入正确的帐号和密码");
        assertRefused(login, "13800000001", "", "请输入密码");
        // A 5-character password gets a length toast that differs from the toast for an empty
        // password.
        assertRefused(login, "13800000001", "12345", "密码不能少于6位");
        // Any request that slipped through has time to land first, so an empty login token shows
        // that no login answer was stored.
        idle(100);
        assertEquals("no login was sent", "", prefs().getLoginToken());
        assertNull(started(login));
        // PhoneValidator is checked directly: null and a +86-prefixed form are rejected, and a
        // plain 11-digit number starting with 199 is accepted.
        assertFalse(PhoneValidator.isPhoneNumber(null));
        assertFalse(PhoneValidator.isPhoneNumber("+8613800000001"));
        assertTrue(PhoneValidator.isPhoneNumber("19912345678"));
    }

    @Test
    public void theAgreementGatesLoginAndLinksItsTerms() {
        // Launched directly rather than through loginScreen, so the agreement is still unticked.
        LoginActivity login = launch(LoginActivity.class);
        allowStorage(login);
        // Without the tick, logging in opens AgreeOnDialog instead of sending anything.
        logIn(login, "13800000001", "123456");
        AgreeOnDialog dialog = shownDialog(AgreeOnDialog.class);
        assertNotNull(dialog);
        tap(dialog, R.id.tv_cancel);
        assertFalse(dialog.isShowing());
        // The tick state lives as an Integer tag on iv_select_img: 0 means unticked and 1 means
        // ticked.
        assertEquals(0, login.findViewById(R.id.iv_select_img).getTag());

        tap(login, R.id.ll_select_option);
        dialog = shownDialog(AgreeOnDialog.class);
        TextView content = dialog.findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        for (String title : new String[]{"用户协议", "隐私政策"}) {
            // The span is looked up at the title's first character, just past 《. It must start at
            // 《 and end after 》. For a 4-character title found at index 10, the span must cover 10
            // to 16.
            int at = text.toString().indexOf("《" + title + "》");
            ClickableSpan[] spans = text.getSpans(at + 1, at + 2, ClickableSpan.class);
            assertEquals(1, spans.length);
            assertEquals(at, text.getSpanStart(spans[0]));
            assertEquals(at + title.length() + 2, text.getSpanEnd(spans[0]));
            // Clicking a span must open TrendArticleDetailActivity with that title and an http
            // URL.
            spans[0].onClick(content);
            Intent page = waitForStart(login, TrendArticleDetailActivity.class);
            assertEquals(title, page.getStringExtra(TrendArticleDetailActivity.TITLE));
            assertTrue(page.getStringExtra(TrendArticleDetailActivity.URL).startsWith("http"));
        }
        tap(dialog, R.id.tv_sure);
        assertEquals(1, login.findViewById(R.id.iv_select_img).getTag());
        // Once ticked, tapping the tick area clears it directly without reopening the dialog.
        tap(login, R.id.ll_select_option);
        assertEquals("tapping the tick again clears it", 0, login.findViewById(R.id.iv_select_img).getTag());
        assertNull(shownDialog(AgreeOnDialog.class));
    }

    @Test
    public void refusedStorageOpensTheAppSettings() {
        // Without allowStorage, the storage prompt is left unanswered.
        LoginActivity login = launch(LoginActivity.class);
        // Drops the permission-request intent from the queue, so the next started intent read is
        // the settings one.
        started(login);
        // The denial is sent back under the request code the activity used, so the activity treats
        // it as the answer to its own prompt.
        login.onRequestPermissionsResult(Shadows.shadowOf(login).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        Intent settings = Shadows.shadowOf(login).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.torreno.super4s", settings.getDataString());
        assertTrue(login.isFinishing());
    }

    @Test
    public void theWaitingDialogGoesAwayWhenLoginFails() {
        LoginActivity login = loginScreen();
        // A wrong password gets a refusal from the backend. The waiting dialog must close on that
        // answer as well as on success.
        logIn(login, "13800000001", "654321");
        waitFor("the refusal", () -> "账号或密码错误".equals(latestToast()));
        idle(0);
        assertFalse(waitingShown());

        logIn(login, "13800000001", "123456");
        waitFor("the store choice", () -> shownDialog(Select4SShopDialog.class) != null);
        // The account loses a store on the server after the dialog has listed it, so the store
        // tapped next is refused, as the expected toast shows.
        server.account("13800000001").stores.remove(2);
        tap(shownText(shownDialog(Select4SShopDialog.class).getWindow().getDecorView(), "城南店"));
        waitFor("the refusal", () -> "您没有该门店的权限".equals(latestToast()));
        idle(0);
        assertFalse(waitingShown());

        // With the server stopped the request fails with no answer at all. The dialog must still
        // close, no screen may open and the login screen must stay.
        server.stop();
        logIn(login, "13800000001", "123456");
        waitFor("the failure", () -> !waitingShown());
        assertNull(started(login));
        assertFalse(login.isFinishing());
    }

    @Test
    public void smsButtonsFollowTheInputAndABadPhoneSendsNothing() {
        MobileLoginActivity sms = launch(MobileLoginActivity.class);
        // A 12-digit number keeps the get-code button off. The 11-digit number with a leading 2
        // turns it on, so the button follows the length while the validity check waits for the
        // tap.
        type(sms, R.id.et_phone, "138000000012");
        assertFalse(sms.findViewById(R.id.tv_get_sms).isEnabled());
        type(sms, R.id.et_phone, "23800000001");
        // A 5-digit code keeps the login button off.
        type(sms, R.id.et_sms, "12345");
        assertTrue(sms.findViewById(R.id.tv_get_sms).isEnabled());
        assertFalse(sms.findViewById(R.id.tv_login).isEnabled());
        // The invalid number is refused on the tap, with a toast and no request.
        tap(sms, R.id.tv_get_sms);
        assertEquals("请输入账号或者手机号码", latestToast());
        assertFalse(waitingShown());
        // With a 6-digit code the login button is enabled, yet the same phone check still blocks
        // it.
        type(sms, R.id.et_sms, "123456");
        tap(sms, R.id.tv_login);
        assertEquals("请输入账号或者手机号码", latestToast());
        assertFalse(waitingShown());
    }

    @Test
    public void newPasswordLengthAndBackToTheCodeStep() {
        ResetPwdActivity reset = launch(ResetPwdActivity.class);
        // Step 0 uses edit_1 for the phone and edit_2 for the code. Step 1 reuses the same two
        // fields for the new password and its repeat.
        type(reset, R.id.edit_1, "13800000002");
        tap(reset, R.id.tv_get_sms);
        // Waits until the backend has recorded the code and the request has finished, then reads
        // the code from SmsOutbox.
        waitFor("the code", () -> SmsOutbox.lastCode("13800000002") != null && !waitingShown());
        String code = SmsOutbox.lastCode("13800000002");
        type(reset, R.id.edit_2, code);
        tap(reset, R.id.tv_login);
        waitFor("step 1", () -> visibleTexts(reset).contains("请输入新密码"));
        assertFalse(reset.findViewById(R.id.tv_get_sms).isShown());
        // Both fields get the same value, so a mismatch cannot be the reason for the refusal. The
        // cases are 5 characters and 13 characters.
        for (String[] tooShortOrLong : new String[][]{{"12345", "密码不能少于6位"}, {"1234567890123", "密码不能大于12位"}}) {
            type(reset, R.id.edit_1, tooShortOrLong[0]);
            type(reset, R.id.edit_2, tooShortOrLong[0]);
            tap(reset, R.id.tv_login);
            assertEquals(tooShortOrLong[1], latestToast());
            assertFalse(waitingShown());
        }
        // Back in step 1 returns to step 0 instead of closing, and the phone and code typed
        // earlier are shown again.
        reset.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        reset.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(reset.isFinishing());
        assertTrue(visibleTexts(reset).contains("请输入手机号"));
        assertTrue(visibleTexts(reset).containsAll(java.util.Arrays.asList("13800000002", code)));
        // The account still has its seeded password, so no reset request reached the server.
        assertEquals("abc12345", server.account("13800000002").password);
    }

    @Test
    public void onlyAuthenticateUserCarriesTheLoginToken() {
        launch(MobileLoginActivity.class);
        BackendServer.Account account = server.account("13800000001");
        HashMap<String, Object> store = new HashMap<>();
        store.put("groupId", "1");
        store.put("brandId", "11");
        store.put("storeId", "101");

        // A valid login token paired with an unknown access token. authenticateUser is a pre-login
        // path, so this tells which token the app sends.
        prefs().saveToken(server.issueLoginToken(account));
        prefs().saveAuthToken("not-issued");
        Answer chosen = new Answer();
        ApiEndpoints.authenticateUser(store, chosen);
        waitFor("the store answer", chosen::arrived);
        assertNotNull("sent with the login token", chosen.body);

        // The pairing is flipped. authenticateUser must now fail, while getUserMenu, a GET,
        // succeeds with the access token.
        prefs().saveToken("not-issued");
        prefs().saveAuthToken(server.openSession(account, account.stores.get(0)).accessToken);
        prefs().saveUserId(account.userId);
        Answer refused = new Answer();
        ApiEndpoints.authenticateUser(store, refused);
        Answer menu = new Answer();
        HashMap<String, Object> platform = new HashMap<>();
        platform.put("platform", "2");
        ApiEndpoints.getUserMenu(platform, menu);
        waitFor("the answers", () -> refused.arrived() && menu.arrived());
        Answer logout = new Answer();
        // Sent after the refusal has arrived, to show that the access token still works and that
        // the failure did not log the user out.
        ApiEndpoints.queryDomainCaches(null, logout);
        waitFor("the logout", logout::arrived);
        assertTrue("a stale login token is an error, not a logout", refused.failed);
        // The wording differs from the 401 toast in the next test, which tells the two paths
        // apart.
        assertEquals("登录信息已失效，请重新登录", latestToast());
        assertNotNull("GET with the access token", menu.body);
        assertNotNull("POST with the access token", logout.body);
        assertEquals(account.userId, prefs().getUserId());
    }

    @Test
    public void a401OnAGetEndsTheLoginWithoutAnswering() {
        // Signs in as the account whose user id is 1002.
        signIn("13800000002");
        Activity screen = launch(MobileLoginActivity.class);
        // Push is resumed first, so a stopped push at the end shows that the 401 stopped it.
        JPushInterface.resumePush(App.instance);
        Answer menu = new Answer();
        HashMap<String, Object> platform = new HashMap<>();
        platform.put("platform", "2");

        // A stopped server gives a connection failure, which reaches onError and leaves the user
        // id in place.
        server.stop();
        ApiEndpoints.getUserMenu(platform, menu);
        waitFor("the failure", menu::arrived);
        assertTrue(menu.failed);
        assertEquals("a failure is no logout", "1002", prefs().getUserId());

        startBackendAgain();
        // Ends the session of the stored access token, so the next GET is answered with 401.
        server.endSession(prefs().getAccessToken());
        Answer after = new Answer();
        ApiEndpoints.getUserMenu(platform, after);
        // The 401 restarts the login screen in a cleared task and shows a toast. The callback
        // never runs, the access token and user id are emptied and push is stopped.
        Intent login = waitForStart(screen, LoginActivity.class);
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertEquals("登录信息失效请重新登录", latestToast());
        assertFalse(after.arrived());
        assertEquals("", prefs().getAccessToken());
        assertEquals("", prefs().getUserId());
        assertTrue(JPushInterface.isPushStopped(App.instance));
    }

    /**
     * startBackend throws a checked exception, so it is wrapped here. A restart seeds fresh state,
     * which drops every session, so a new session is opened for the account's first store and
     * stored as the access token.
     */
    private void startBackendAgain() {
        try {
            startBackend();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        BackendServer.Account account = server.account("13800000002");
        prefs().saveAuthToken(server.openSession(account, account.stores.get(0)).accessToken);
    }
}
