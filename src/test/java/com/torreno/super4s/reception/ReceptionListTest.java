/*
 * Drives the home page's reception list and the my-receptions screen through Robolectric against
 * the test server. It checks paging, the refresh triggers, the card dialog a row opens, and that
 * starting a reception changes the server's record. openHome signs in, launches the home page and
 * blocks until the first page of rows arrives. indexOf and statusShown then read the adapter's
 * data rather than the views, so a row need not be on screen to be checked. Several tests first
 * change server state with call and then trigger a refresh, so their waitFor conditions look for
 * that change to reach the adapter.
 */
package com.torreno.super4s.reception;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.torreno.super4s.App;
import com.torreno.super4s.R;
import com.torreno.super4s.common.dialog.ReceptionDialog;
import com.torreno.super4s.common.view.CustomerRecyclerView;
import com.torreno.super4s.enity.ReceptionQueryPageBean;
import com.torreno.super4s.util.MessageConstants;
import com.torreno.super4s.view.HomePageActivity;
import com.torreno.super4s.view.reception.ReceptionActivity;
import com.torreno.super4s.view.reception.ReceptionDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The 接待 tab's list (J1), opening and starting a reception from it (J2), my receptions (J4). */
public class ReceptionListTest extends ReceptionTestBase {

    /**
     * Set by openHome, or directly in the empty-store test, and read by every helper below, so a
     * test must set both before calling indexOf, statusShown or pullToRefresh.
     */
    private HomePageActivity home;
    private CustomerRecyclerView list;

    private void openHome(String mobile) {
        signIn(mobile);
        home = launch(HomePageActivity.class);
        list = home.findViewById(R.id.crv_reception);
        waitFor("the first page", () -> rows(list).size() > 0);
    }

    /**
     * Gives the row's position in the adapter's current data, or -1 when that uid is not loaded;
     * rowView needs this position to scroll to and bind the row.
     */
    private int indexOf(String uid) {
        return rows(list).stream().map(ReceptionQueryPageBean.DataBean::getUid).collect(Collectors.toList()).indexOf(uid);
    }

    /**
     * Returns -1 for a row that isn't loaded, so a waitFor comparing the result with 2 stays false
     * until refreshed data holds the row.
     */
    private int statusShown(String uid) {
        int i = indexOf(uid);
        return i < 0 ? -1 : rows(list).get(i).getStatus();
    }

    /**
     * Scrolls to the top and lets layout settle first, because a downward drag only acts as a pull
     * while the list shows position 0.
     */
    private void pullToRefresh() {
        list.recyclerView.scrollToPosition(0);
        idle(100);
        // The drag runs from 20 pixels below the top to 20 above the bottom, the longest downward
        // pull the view allows.
        drag(list.recyclerView, 20, list.recyclerView.getHeight() - 20);
    }

    @Test
    public void listPagesOnScrollRefreshesOnPullAndOnPush() throws Exception {
        openHome("13800000002");
        // The first page holds 20 rows, so the later total of 28 means a second page of 8.
        assertEquals(20, rows(list).size());
        // Newest arrival first: today's last car, still waiting.
        assertEquals("R0010", rows(list).get(0).getUid());
        assertTrue(visibleTexts(rowView(list, 0)).contains("接待"));

        // Scrolling to the end loads the rest; a short page ends paging.
        list.recyclerView.scrollToPosition(20);
        idle(100);
        drag(list.recyclerView, 700, 100);
        idle(500);
        // 28 is 20 + 8, and a page shorter than 20 is what ends paging.
        waitFor("the second page", () -> rows(list).size() == 28);
        idle(600);
        // With load-more off, a further drag must leave both the page number and the row count
        // unchanged.
        assertFalse(list.loadMoreEnabled);
        drag(list.recyclerView, 700, 100);
        idle(600);
        assertEquals(2, list.getPage());
        assertEquals(28, rows(list).size());

        // Pull to refresh shows what changed on the server, from the first page again.
        call("POST", "reception-center/reception", "{\"uid\":\"R0010\"}");
        pullToRefresh();
        // The count back at 20 shows the refresh replaced both pages with page 1 rather than
        // appending to them.
        waitFor("the refreshed first page", () -> rows(list).size() == 20 && statusShown("R0010") == 2);
        assertTrue(visibleTexts(rowView(list, 0)).contains("查看"));

        // A push notification refreshes the list.
        call("POST", "reception-center/reception", "{\"uid\":\"R0009\"}");
        // Sends the app's message-notification broadcast, the same action a push delivers, so the
        // list must reload on its own.
        App.instance.sendBroadcast(new Intent(MessageConstants.messageNotificationKey));
        waitFor("the list after the push", () -> statusShown("R0009") == 2);
    }

    @Test
    public void aStoreWithoutReceptionsShowsTheEmptyView() throws Exception {
        // The account's second store has no check-ins.
        signInAt("13800000001", 1);
        home = launch(HomePageActivity.class);
        list = home.findViewById(R.id.crv_reception);
        View empty = list.findViewById(R.id.empty_data_view);
        waitFor("the empty view", empty::isShown);
        assertEquals(0, rows(list).size());
    }

    @Test
    public void openingAReceptionShowsItsCardAndStartsIt() throws Exception {
        openHome("13800000001");

        // A finished reception opens its detail directly.
        tap(rowView(list, indexOf("R0004")));
        Intent detail = started(home, ReceptionDetailActivity.class);
        assertEquals("R0004", detail.getStringExtra(ReceptionDetailActivity.UID));
        assertFalse(detail.getBooleanExtra(ReceptionDetailActivity.IS_NEW_CAR, true));

        // One taken by another SA shows who took it, and 查看 opens the detail.
        tap(rowView(list, indexOf("R0006")));
        // null for notThis because no card has been shown yet in this test.
        Dialog card = shownDialog(ReceptionDialog.class, null);
        assertTrue(visibleTexts(card.getWindow().getDecorView()).contains("已被李娜抢先接单"));
        // 查看 must both close the card and start the detail for that row.
        tap(shownText(card.getWindow().getDecorView(), "查看"));
        assertFalse(card.isShowing());
        assertEquals("R0006", started(home, ReceptionDetailActivity.class).getStringExtra(ReceptionDetailActivity.UID));

        // A waiting car: its card, then 接待 takes it on the server and opens the detail.
        tap(rowView(list, indexOf("R0010")));
        // Passes the earlier card to exclude it, because the shown-dialog record keeps every
        // dialog from the test and the search would otherwise find the old one.
        Dialog waiting = shownDialog(ReceptionDialog.class, card);
        JsonCheck car = reception("R0010");
        List<String> texts = visibleTexts(waiting.getWindow().getDecorView());
        // The card's texts are compared with the server's record of the car, with 公里 appended to
        // the mileage and 年 to the car age.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("进站车辆消息通知", car.s("plateId"),
                car.s("saName"), car.s("mileageForecast") + "公里", car.s("carAge") + "年", "接待")));
        tap(shownText(waiting.getWindow().getDecorView(), "接待"));
        ShadowActivity.IntentForResult started = startedForResult(home, ReceptionDetailActivity.class);
        assertEquals("R0010", started.intent.getStringExtra(ReceptionDetailActivity.UID));
        JsonCheck taken = reception("R0010");
        // Status 2 and userFlag 1 on the server show that 接待 took the reception for this user, not
        // only in the list.
        assertEquals(2, taken.i("status"));
        assertEquals(1, taken.i("userFlag"));
        waitFor("the list after starting", () -> statusShown("R0010") == 2);

        // Coming back with RESULT_OK refreshes the list.
        call("POST", "reception-center/reception", "{\"uid\":\"R0009\"}");
        // receiveResult hands the result to home as if the detail had finished; the intent matches
        // it to the request that started the detail.
        Shadows.shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, null);
        waitFor("the list after the detail", () -> statusShown("R0009") == 2);
    }

    @Test
    public void openingAPushShowsTheCarsCard() throws Exception {
        signIn("13800000002");
        // Launching with the UID extra is how a push opens the home page; the card must appear
        // without any tap.
        home = launch(HomePageActivity.class, new Intent(App.instance, HomePageActivity.class).putExtra(HomePageActivity.UID, "R0008"));
        Dialog card = shownDialog(ReceptionDialog.class, null);
        assertTrue(visibleTexts(card.getWindow().getDecorView()).contains(reception("R0008").s("plateId")));
        tap(shownText(card.getWindow().getDecorView(), "接待"));
        startedForResult(home, ReceptionDetailActivity.class);
        // userFlag 1 shows that taking the car from a push card also claims it for this user.
        assertEquals(1, reception("R0008").i("userFlag"));
    }

    @Test
    public void myReceptionsListOnlyTheUsersOwn() throws Exception {
        openHome("13800000002");
        tap(home.findViewById(R.id.me_reception));
        // Launches the screen from the intent the home page started, so any extras it set are
        // kept.
        ReceptionActivity mine = launch(ReceptionActivity.class, started(home, ReceptionActivity.class));
        assertTrue(visibleTexts(mine).contains("我的接待"));
        CustomerRecyclerView myList = mine.findViewById(R.id.crv_reception);
        waitFor("my receptions", () -> rows(myList).size() > 0);
        // No search box or tabs here.
        assertFalse(mine.findViewById(R.id.rl_head).isShown());
        for (ReceptionQueryPageBean.DataBean row : rows(myList)) {
            // Each row's server record must carry userFlag 1, with the uid as the failure message.
            assertEquals(row.getUid(), 1, reception(row.getUid()).i("userFlag"));
        }
        int own = 0;
        // Sums userFlag over every reception a 100-row query returns; the list must hold exactly
        // that many, none left out and none extra.
        for (com.google.gson.JsonElement row : call("POST", "reception-center/app/query/page",
                "{\"page\":{\"pageNum\":1,\"pageSize\":100}}").getAsJsonArray()) {
            own += reception(new JsonCheck(row).s("uid")).i("userFlag");
        }
        assertEquals(own, rows(myList).size());
    }

    @Test
    public void myReceptionsKeepOneListWhenRecreated() {
        signIn("13800000002");
        // setup runs the activity through create, start and resume; recreate then tears it down
        // and rebuilds it as a configuration change does.
        ActivityController<ReceptionActivity> mine = Robolectric.buildActivity(ReceptionActivity.class).setup();
        mine.recreate();
        ViewGroup container = mine.get().findViewById(R.id.fragment_container);
        // A second child would mean the rebuilt activity added its list fragment again on top of
        // the restored one.
        assertEquals(1, container.getChildCount());
    }
}
