/*
 * Runs the sign-in flows through their screens against the test server: password login with and
 * without a store choice, SMS login, resetting and changing the password, and the return to login
 * once a session ends. Each test drives the views with the SignTestSupport helpers, then checks
 * both sides. On the server it checks the session behind the token the app saved; on the device it
 * checks the user details kept in SearchHistoryStore. The home helper holds the rule every
 * successful flow must meet: home is started on a cleared task, the sign-in screen finishes, and
 * no waiting dialog is left.
 */
package com.torreno.super4s.sign;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torreno.super4s.App;
import com.torreno.super4s.MainFirstActivity;
import com.torreno.super4s.R;
import com.torreno.super4s.common.dialog.AgreeOnDialog;
import com.torreno.super4s.common.dialog.Select4SShopDialog;
import com.torreno.super4s.common.view.EditTextLayout;
import com.torreno.super4s.data.local.SearchHistoryStore;
import com.torreno.super4s.view.HomePageActivity;
import com.torreno.super4s.view.sign.LoginActivity;
import com.torreno.super4s.view.sign.MobileLoginActivity;
import com.torreno.super4s.view.sign.ResetPwdActivity;

import org.junit.Test;

import java.util.Arrays;

import backend.BackendServer;
import backend.SmsOutbox;
import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The sign-in jobs, driven through the screens against the backend stand-in. */
public class SignInJobsTest extends SignTestSupport {

    /**
     * Both flags are needed; masking an intent's flags with this and comparing the result to it
     * checks that both are set and ignores any others.
     */
    private static final int CLEARED_TASK = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;

    private static SearchHistoryStore prefs() {
        return SearchHistoryStore.getInstance(App.instance);
    }

    /** Waits until the screen asked for the home page on a cleared task, then opens it. */
    private static Activity home(Activity from) throws Exception {
        Intent intent = waitForStart(from, HomePageActivity.class);
        // The cleared task means back can't return to the sign-in screens.
        assertEquals(CLEARED_TASK, intent.getFlags() & CLEARED_TASK);
        assertTrue(from.isFinishing());
        assertFalse("the waiting dialog is gone", waitingShown());
        return launch(HomePageActivity.class, intent);
    }

    @Test
    public void accountLoginOffersTheStoresAndOpensHome() throws Exception {
        Activity splash = launch(MainFirstActivity.class);
        // Advances the clock so the splash screen's delay runs out and it starts the login screen.
        idle(3000);
        LoginActivity login = launch(LoginActivity.class, waitForStart(splash, LoginActivity.class));
        allowStorage(login);
        type(login, R.id.edit_user_name, "13800000001");
        type(login, R.id.edit_user_pwd, "123456");
        tap(login, R.id.tv_login);
        // The first tap on login only asks for the agreement.
        AgreeOnDialog agree = shownDialog(AgreeOnDialog.class);
        assertNotNull("login waits for the agreement", agree);
        tap(agree, R.id.tv_sure);
        assertFalse(agree.isShowing());
        // Tag 1 on the tick image shows the agreement as accepted once the dialog is confirmed.
        assertEquals(1, login.findViewById(R.id.iv_select_img).getTag());

        // The second tap goes on to the login request.
        tap(login, R.id.tv_login);
        waitFor("the store choice", () -> shownDialog(Select4SShopDialog.class) != null);
        Select4SShopDialog shops = shownDialog(Select4SShopDialog.class);
        // The account has three stores, one row each in the dialog.
        assertEquals(3, ((LinearLayout) shops.findViewById(R.id.ll_select_dialog)).getChildCount());
        assertFalse(waitingShown());
        // Choosing a store finishes the login in that store.
        tap(shownText(shops.getWindow().getDecorView(), "城西店"));

        Activity home = home(login);
        assertEquals(HomePageActivity.class, home.getClass());
        // Looks up the server's session by the token the app saved, proving the session was opened
        // for the chosen store, 102.
        BackendServer.Session session = server.session(prefs().getAccessToken());
        assertEquals("102", session.storeId());
        assertEquals("1001", prefs().getUserId());
        assertEquals("张伟", prefs().getUsername());
        assertEquals("13800000001", prefs().getPhone());
        assertEquals("示例汽车集团甲品牌城西店", prefs().getShopBrand());
        assertTrue(prefs().getMenuJson().contains("\"menuUrl\":\"3\""));
        assertTrue(visibleTexts(home).containsAll(Arrays.asList("邀约", "接待", "KPI", "我的")));
    }

    @Test
    public void accountLoginWithOneStoreGoesStraightOn() throws Exception {
        LoginActivity login = loginScreen();
        logIn(login, "13800000002", "abc12345");
        home(login);
        // With only one store, no choice is offered and the session is in store 101.
        assertNull(shownDialog(Select4SShopDialog.class));
        assertEquals("101", server.session(prefs().getAccessToken()).storeId());
        assertEquals("示例汽车集团甲品牌城东店", prefs().getShopBrand());
        // The menu is kept as the server's raw answer, code and message included.
        assertEquals("{\"code\":\"00000\",\"message\":\"ok\",\"data\":[{\"menuUrl\":\"2\"}]}", prefs().getMenuJson());
    }

    @Test
    public void smsLoginWithTheTextedCode() throws Exception {
        LoginActivity login = loginScreen();
        tap(login, R.id.tv_login_phone);
        MobileLoginActivity sms = launch(MobileLoginActivity.class, waitForStart(login, MobileLoginActivity.class));
        TextView getCode = sms.findViewById(R.id.tv_get_sms);
        TextView submit = sms.findViewById(R.id.tv_login);
        // The code button stays off until the phone is complete: 10 digits still leave it
        // disabled, 11 enable it.
        assertFalse(getCode.isEnabled());
        type(sms, R.id.et_phone, "1380000000");
        assertFalse(getCode.isEnabled());
        type(sms, R.id.et_phone, "13800000003");
        assertTrue(getCode.isEnabled());
        assertFalse(submit.isEnabled());

        tap(getCode);
        // SmsOutbox records the code the server sent, and the wait also lets the waiting dialog
        // close.
        waitFor("the code", () -> SmsOutbox.lastCode("13800000003") != null && !waitingShown());
        assertEquals("验证码已发送", latestToast());
        // The 60-second countdown shows 59s at once, and advancing the clock by 60000 ms runs it
        // out and re-enables the button.
        assertEquals("重新发送(59s)", getCode.getText().toString());
        assertFalse(getCode.isEnabled());
        idle(60000);
        assertEquals("重新获取验证码", getCode.getText().toString());
        assertTrue(getCode.isEnabled());

        String code = SmsOutbox.lastCode("13800000003");
        // Picks a code that surely differs from the one sent.
        String wrong = code.equals("000000") ? "111111" : "000000";
        type(sms, R.id.et_sms, wrong);
        assertTrue(submit.isEnabled());
        tap(submit);
        waitFor("the refusal", () -> "验证码错误".equals(latestToast()));
        // Runs pending work so the waiting dialog can close before it is checked; the screen must
        // stay open after a wrong code.
        idle(0);
        assertFalse(waitingShown());
        assertFalse(sms.isFinishing());

        type(sms, R.id.et_sms, code);
        tap(submit);
        home(sms);
        // The SMS account's session is in store 201.
        assertEquals("201", server.session(prefs().getAccessToken()).storeId());
        assertEquals("王强", prefs().getUsername());
    }

    @Test
    public void forgottenPasswordIsResetAndTheNewOneLogsIn() throws Exception {
        LoginActivity login = loginScreen();
        tap(login, R.id.tv_reset_pwd);
        ResetPwdActivity reset = launch(ResetPwdActivity.class, waitForStart(login, ResetPwdActivity.class));
        assertTrue(visibleTexts(reset).contains("手机重置密码"));
        type(reset, R.id.edit_1, "13800000002");
        tap(reset, R.id.tv_get_sms);
        waitFor("the code", () -> SmsOutbox.lastCode("13800000002") != null && !waitingShown());
        assertEquals("验证码发送成功", latestToast());
        type(reset, R.id.edit_2, SmsOutbox.lastCode("13800000002"));
        tap(reset, R.id.tv_login);
        // Step 1 is the second page of the form, which asks for the new password.
        waitFor("step 1", () -> visibleTexts(reset).contains("请输入新密码"));

        TextView note = reset.findViewById(R.id.tv_state);
        type(reset, R.id.edit_1, "newpass1");
        type(reset, R.id.edit_2, "newpass2");
        // Different entries show the mismatch note and disable the submit button until they match.
        assertEquals("*两次密码输入不一致", note.getText().toString());
        assertTrue(note.isShown());
        assertFalse(reset.findViewById(R.id.tv_login).isEnabled());
        type(reset, R.id.edit_2, "newpass1");
        assertFalse(note.isShown());
        tap(reset, R.id.tv_login);
        waitFor("the reset", reset::isFinishing);
        assertEquals("修改成功", latestToast());

        // After the reset the old password is refused and only the new one logs in.
        logIn(login, "13800000002", "abc12345");
        waitFor("the refusal", () -> "账号或密码错误".equals(latestToast()));
        idle(0);
        assertFalse(waitingShown());
        logIn(login, "13800000002", "newpass1");
        home(login);
    }

    @Test
    public void changePasswordKeepsTheSignedInPhone() throws Exception {
        signIn("13800000003");
        ResetPwdActivity change = launch(ResetPwdActivity.class,
                new Intent(App.instance, ResetPwdActivity.class).putExtra(ResetPwdActivity.RESET_PWD, 1));
        assertTrue(visibleTexts(change).contains("修改密码"));
        EditText phone = ((EditTextLayout) change.findViewById(R.id.edit_1)).getEditText();
        assertEquals("13800000003", phone.getText().toString());
        assertFalse("the phone is locked", phone.isFocusable());
        // The code button is enabled at once because the phone is already filled in.
        assertTrue(change.findViewById(R.id.tv_get_sms).isEnabled());

        tap(change, R.id.tv_get_sms);
        waitFor("the code", () -> SmsOutbox.lastCode("13800000003") != null && !waitingShown());
        type(change, R.id.edit_2, SmsOutbox.lastCode("13800000003"));
        tap(change, R.id.tv_login);
        waitFor("step 1", () -> visibleTexts(change).contains("请输入新密码"));
        type(change, R.id.edit_1, "777777");
        type(change, R.id.edit_2, "777777");
        tap(change, R.id.tv_login);
        waitFor("the change", change::isFinishing);
        // Checks the password now held by the server's account, not only that the screen closed.
        assertEquals("777777", server.account("13800000003").password);
    }

    @Test
    public void anExpiredSessionLeadsBackToLogin() throws Exception {
        signIn("13800000001");
        // The session ends on the server while the app still holds its token, so the home page's
        // first request is refused.
        server.endSession(prefs().getAccessToken());
        Activity home = launch(HomePageActivity.class);
        Intent intent = waitForStart(home, LoginActivity.class);
        assertEquals(CLEARED_TASK, intent.getFlags() & CLEARED_TASK);
        assertEquals("登录信息失效请重新登录", latestToast());
        // Login data is cleared and push is stopped, so nothing of the old session stays active.
        assertEquals("", prefs().getToken());
        assertEquals("", prefs().getUserId());
        assertTrue(JPushInterface.isPushStopped(App.instance));
        assertTrue(visibleTexts(launch(LoginActivity.class, intent)).contains("登录"));
    }
}
