/*
 * Exercises the home screen that follows sign-in: the bottom tabs it builds from the user's menu,
 * the fragment each tab shows, the notification-settings dialog, the double back press, and how
 * push is switched on or off and how pushes are delivered and opened. Each test signs in a phone
 * number, launches HomePageActivity and drives it by tapping tabs, clicking dialog buttons or
 * calling JPushInterface. Background work is awaited with waitFor; a short sleep plus idle(0) then
 * lets late answers and their main-thread callbacks run before anything is asserted.
 */
package com.torreno.super4s.home;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;

import com.google.gson.JsonObject;
import com.torreno.super4s.MainFirstActivity;
import com.torreno.super4s.R;
import com.torreno.super4s.data.local.SearchHistoryStore;
import com.torreno.super4s.util.MessageConstants;
import com.torreno.super4s.view.HomePageActivity;
import com.torreno.super4s.view.invitation.InvitationFragment;
import com.torreno.super4s.view.kpi.KPIFragment;
import com.torreno.super4s.view.me.MeFragment;
import com.torreno.super4s.view.reception.ReceptionFragment;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import backend.BackendServer.ApiError;
import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class HomeShellTest extends HomeTestBase {

    @Test
    public void theSplashOpensHomeForAStoredLogin() throws Exception {
        signIn("13800000001");
        MainFirstActivity splash = launch(MainFirstActivity.class);
        idle(3000);
        Activity shown = startNext(splash);
        assertTrue(splash.isFinishing());
        assertEquals(HomePageActivity.class, shown.getClass());
        // This login's menu grants all four sections, in the order 邀约, 接待, KPI, 我的, and the first
        // tab's fragment is the one shown.
        assertEquals(Arrays.asList("邀约", "接待", "KPI", "我的"), tabNames((HomePageActivity) shown));
        assertTrue(shownFragment((HomePageActivity) shown) instanceof InvitationFragment);
    }

    @Test
    public void tappingABottomTabShowsItsFragment() {
        HomePageActivity home = openHome("13800000001");
        tapTab(home, "KPI");
        assertTrue(shownFragment(home) instanceof KPIFragment);
        assertTrue(shownFragment(home).getView().isShown());
        // The bottom bar's children are the tabs in order, so child 2 is KPI; only the tapped
        // tab's icon is selected.
        assertTrue(bottomBar(home).getChildAt(2).findViewById(R.id.imageview).isSelected());
        assertFalse(bottomBar(home).getChildAt(0).findViewById(R.id.imageview).isSelected());

        tapTab(home, "我的");
        assertTrue(shownFragment(home) instanceof MeFragment);
        // The me tab shows the signed-in user's name as the server holds it for this number.
        assertTrue(visibleTexts(shownFragment(home).getView()).contains("张伟"));
        assertFalse(bottomBar(home).getChildAt(2).findViewById(R.id.imageview).isSelected());
    }

    @Test
    public void withAReceptionTabPushIsResumedAndTheRegistrationSavedOnce() throws Exception {
        // Push is stopped first, so the isPushStopped check below proves that opening home resumed
        // it.
        JPushInterface.stopPush(app());
        // Clearing the log means the TagAliasHelper check only sees entries written during this
        // test.
        ShadowLog.clear();
        HomePageActivity home = openHome("13800000002");
        // A menu holding only reception yields 接待, followed by 我的, which is always added.
        assertEquals(Arrays.asList("接待", "我的"), tabNames(home));
        // The registration is saved by a background request. The sleep and idle(0) after the wait
        // let any second save land, so saves being exactly 1 is meaningful.
        waitFor("the push registration", () -> server.registration("1002") != null);
        Thread.sleep(300);
        idle(0);
        JsonObject registration = server.registration("1002");
        assertEquals(JPushInterface.getRegistrationID(app()), registration.get("registrationId").getAsString());
        assertEquals(1, registration.get("registrationType").getAsInt());
        assertEquals(1, registration.get("saves").getAsInt());
        assertFalse(JPushInterface.isPushStopped(app()));
        assertEquals("1002", JPushInterface.getAlias(app()));
        // the push client's alias result reaches TagAliasHelper through MyJPushMessageReceiver
        assertFalse(ShadowLog.getLogsForTag("JIGUANG-TagAliasHelper").isEmpty());
    }

    /** Menu entries map to tabs in their order; unknown entries are skipped; 我的 comes last. */
    @Test
    public void tabsFollowTheMenuAndWithoutReceptionPushStops() throws Exception {
        signIn("13800000003");
        // Written after signIn, this menu is what the home screen reads. Traced: menuUrl 3 gives
        // KPI, 9 gives nothing, and 1 gives 邀约.
        SearchHistoryStore.getInstance(app()).saveAdminMenu(
                "{\"code\":\"00000\",\"data\":[{\"menuUrl\":\"3\"},{\"menuUrl\":\"9\"},{\"menuUrl\":\"1\"}]}");
        HomePageActivity home = launch(HomePageActivity.class);
        assertEquals(Arrays.asList("KPI", "邀约", "我的"), tabNames(home));
        // The first tab built, KPI here, is the one shown at start.
        assertTrue(shownFragment(home) instanceof KPIFragment);
        tapTab(home, "邀约");
        assertTrue(shownFragment(home) instanceof InvitationFragment);
        assertTrue(JPushInterface.isPushStopped(app()));
        // The pause gives any stray registration request time to reach the server, so the null
        // below means none was sent.
        Thread.sleep(500);
        idle(0);
        assertNull(server.registration("1003"));
        // While push is stopped, delivery returns false, unlike the true seen for a user with a
        // reception tab.
        assertFalse(JPushInterface.deliverNotification(app(), 1, "新的接待", "{\"uid\":\"7\"}"));
    }

    @Test
    public void withNotificationsOffTheDialogOffersTheSettings() {
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        Shadows.shadowOf(manager).setNotificationsEnabled(false);
        Shadows.shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomePageActivity home = openHome("13800000001");
        assertTrue(dialogTexts().containsAll(Arrays.asList("开启消息通知", "暂不开启", "立即开启")));
        clickInDialog("暂不开启");
        // Declining closes the dialog and starts no activity.
        assertNull(shownDialog());
        assertNull(Shadows.shadowOf(home).getNextStartedActivity());

        // Notifications are still off, so a fresh launch shows the prompt again and the accepting
        // branch can be checked.
        home = launch(HomePageActivity.class);
        clickInDialog("立即开启");
        Intent settings = Shadows.shadowOf(home).getNextStartedActivity();
        // Accepting opens this app's notification settings page, with the package name in the
        // extra.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(app().getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void backOnceToastsAndTwiceWithin3sExits() {
        HomePageActivity home = openHome("13800000001");
        pressBack(home);
        assertEquals("再按一次退出超级站长", latestToast());
        assertFalse(home.isFinishing());
        // The second press comes at once, well inside the window, so the activity finishes without
        // any clock being advanced.
        pressBack(home);
        assertTrue(home.isFinishing());
    }

    /**
     * Sends a whole back press, a down event then an up event; idle(0) runs whatever the press
     * posted.
     */
    private static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(0);
    }

    /** A tapped push without a uid, or with no extra at all, still opens the home page. */
    @Test
    public void openingAPushWithoutAUidOpensHome() {
        // Both an empty JSON extra and a null extra are tried; the assertNotNull message names the
        // one that failed.
        for (String extra : Arrays.asList("{}", null)) {
            JPushInterface.openNotification(app(), 1, "新的接待", extra);
            idle(0);
            Intent intent = Shadows.shadowOf(app()).getNextStartedActivity();
            assertNotNull(extra, intent);
            assertEquals(HomePageActivity.class.getName(), intent.getComponent().getClassName());
            // Without a uid, the home intent carries no UID extra at all.
            assertFalse(intent.hasExtra(HomePageActivity.UID));
        }
    }

    @Test
    public void aPushRefreshesReceptionsAndOpeningItShowsThatReception() throws Exception {
        // Synchronized lists, because the server handlers may run off the test thread while the
        // test reads the lists.
        List<String> pageQueries = Collections.synchronizedList(new ArrayList<>());
        List<String> opened = Collections.synchronizedList(new ArrayList<>());
        server.post("reception-center/app/query/page", req -> {
            pageQueries.add(req.session().userId());
            // Each handler records its request and then answers with an error, so calls can be
            // counted without real reception data.
            throw new ApiError("40400", "暂无接待");
        });
        server.get("reception-center/app/query", req -> {
            opened.add(req.string("uid"));
            throw new ApiError("40400", "接待不存在");
        });
        openHome("13800000002");
        waitFor("the first reception page", () -> !pageQueries.isEmpty());
        Thread.sleep(300);
        idle(0);
        // The count after the first load is the baseline; any later increase comes from the push.
        int before = pageQueries.size();

        // For this user push is running, so delivery returns true and must send the
        // messageNotificationKey broadcast.
        assertTrue(JPushInterface.deliverNotification(app(), 1, "新的接待", "{\"uid\":\"88\"}"));
        idle(0);
        boolean broadcast = false;
        for (Intent intent : Shadows.shadowOf(app()).getBroadcastIntents()) {
            broadcast |= MessageConstants.messageNotificationKey.equals(intent.getAction());
        }
        assertTrue(broadcast);
        // The broadcast makes the reception list ask for its page again.
        waitFor("the reception list to reload", () -> pageQueries.size() > before);

        // opening it: no update check on this start, the 接待 tab is shown and the reception asked for
        server.setAppVersion("1.0.1", 0);
        Shadows.shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        JPushInterface.openNotification(app(), 1, "新的接待", "{\"uid\":\"88\"}");
        idle(0);
        // Opening the push starts HomePageActivity with uid 88 and exactly the flags NEW_TASK and
        // CLEAR_TOP, no others.
        Intent intent = Shadows.shadowOf(app()).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals("88", intent.getStringExtra(HomePageActivity.UID));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());
        // Launched with that intent, home selects 接待, which is bottom child 0 for this user, and
        // asks the server for reception 88.
        HomePageActivity opened2 = launch(HomePageActivity.class, intent);
        assertTrue(shownFragment(opened2) instanceof ReceptionFragment);
        assertTrue(bottomBar(opened2).getChildAt(0).findViewById(R.id.imageview).isSelected());
        waitFor("the reception query", () -> opened.contains("88"));
        Thread.sleep(300);
        idle(0);
        // The server offers 1.0.1, and the sleep lets any update answer arrive, so the missing
        // 立即升级 shows that no check ran.
        assertFalse(dialogTexts().contains("立即升级"));
    }
}
