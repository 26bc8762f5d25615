/*
 * Covers the invite list screen `InvitationEmpty1Activity` for type 1 (routine) and type 2
 * (custom). The tests open it from the home tabs and show the empty state. They page with a drag
 * up at the end and refresh with a pull down at the top, recover from refused loads, toggle a
 * row's switch and open a row's detail. The static helpers `openList`, `waitForRows`,
 * `adapterRows` and `switchOf` are reused by the other invitation tests. For phone 13800000001 the
 * store holds 17 routine invites (pages of 15 and 2) and 4 custom ones; phone 13800000003 has no
 * custom invites.
 */
package com.torreno.super4s.invitation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Switch;

import com.torreno.super4s.App;
import com.torreno.super4s.view.HomePageActivity;
import com.torreno.super4s.view.invitation.EditCustomerInviteActivity;
import com.torreno.super4s.view.invitation.InvitationEmpty1Activity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class InvitationListTest extends InvitationTestSupport {

    /**
     * The list type travels in `INVITE_TYPE`: 1 opens routine invites and 2 custom ones.
     */
    static InvitationEmpty1Activity openList(int type) {
        Intent intent = new Intent(App.instance, InvitationEmpty1Activity.class);
        intent.putExtra(InvitationEmpty1Activity.INVITE_TYPE, type);
        return launch(InvitationEmpty1Activity.class, intent);
    }

    /**
     * Also requires `crv_list` to be shown, so the empty-state screen never matches, even when
     * asking for 0 rows.
     */
    static void waitForRows(InvitationEmpty1Activity list, int rows) {
        waitFor(rows + " rows", () -> list.findViewById(com.torreno.super4s.R.id.crv_list).isShown()
                && adapterRows(list) == rows);
    }

    static int adapterRows(InvitationEmpty1Activity list) {
        android.support.v7.widget.RecyclerView rv = list.findViewById(com.torreno.super4s.R.id.myRecyclerView);
        return rv.getAdapter() == null ? -1 : ((com.torreno.super4s.common.adapter.HeaderFooterRecyclerAdapter<?>) rv.getAdapter()).getDataCount();
    }

    /**
     * Each switch carries its invite's uid as its tag, so a row's switch is found by uid, not by
     * position.
     */
    static Switch switchOf(Activity list, String uid) {
        for (Switch view : views(list.getWindow().getDecorView(), Switch.class)) {
            if (uid.equals(view.getTag())) {
                return view;
            }
        }
        throw new AssertionError("no switch for " + uid);
    }

    @Test
    public void invitationTabOpensTheListOfEachType() throws Exception {
        signIn("13800000003");
        HomePageActivity home = launch(HomePageActivity.class);
        // Lets the home screen finish starting before its invite entries are tapped.
        idle(100);
        click(home, "常规邀约");
        // The tap only queues an intent. It is checked for `INVITE_TYPE` 1 and then launched by
        // hand.
        Intent intent = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(InvitationEmpty1Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra(InvitationEmpty1Activity.INVITE_TYPE, 0));
        InvitationEmpty1Activity routine = launch(InvitationEmpty1Activity.class, intent);
        waitForRows(routine, 2);
        assertTrue(visibleTexts(routine).containsAll(List.of("常规邀约", "保养到期提醒", "生日关怀")));
        assertFalse("only custom invites are made here", routine.findViewById(com.torreno.super4s.R.id.tv_login).isShown());

        click(home, "自定义邀约");
        // `startNext` launches the intent queued by the tap on home.
        InvitationEmpty1Activity custom = (InvitationEmpty1Activity) startNext(home);
        // This store has no custom invites yet: the empty picture shows instead of the list.
        View emptyBg = custom.findViewById(com.torreno.super4s.R.id.invite_empty_bg);
        waitFor("the empty state", emptyBg::isShown);
        assertFalse(custom.findViewById(com.torreno.super4s.R.id.crv_list).isShown());
        assertTrue(visibleTexts(custom).containsAll(List.of("自定义邀约", "新建邀约")));
    }

    @Test
    public void listShowsTheFirstPageLoadsMoreAndRefreshes() throws Exception {
        signIn("13800000001");
        InvitationEmpty1Activity list = openList(1);
        // The first page holds 15 rows, newest first, so the oldest invite 首保提醒 appears only on
        // page 2.
        waitForRows(list, 15);
        List<String> texts = visibleTexts(list);
        assertTrue("newest first: " + texts, texts.contains("老客户回访"));
        assertFalse(texts.contains("首保提醒"));

        // Scrolled to the end, a further drag up loads page 2 under page 1.
        android.support.v7.widget.RecyclerView rv = list.findViewById(com.torreno.super4s.R.id.myRecyclerView);
        // Scrolling past the last data row puts the list at its end, where a drag up loads more.
        rv.scrollToPosition(15);
        idle(100);
        drag(rv, 500, 200);
        // Page 2 adds 2 rows under page 1: 15 + 2 = 17.
        waitForRows(list, 17);
        rv.scrollToPosition(16);
        idle(100);
        assertTrue(visibleTexts(list).contains("首保提醒"));

        // Pulling down at the top goes back to page 1.
        rv.scrollToPosition(0);
        idle(100);
        // Dragging down from the top refreshes, which replaces the 17 rows with page 1 again.
        drag(rv, 100, 700);
        waitForRows(list, 15);
    }

    @Test
    public void aRefusedLoadLeavesTheListReadyForTheNextPullOrLoad() throws Exception {
        signIn("13800000001");
        InvitationEmpty1Activity list = openList(1);
        waitForRows(list, 15);
        android.support.v7.widget.RecyclerView rv = list.findViewById(com.torreno.super4s.R.id.myRecyclerView);
        // Page 2 is refused once; the next load-more asks for it again.
        store().listRefusal = "服务繁忙";
        rv.scrollToPosition(15);
        idle(100);
        drag(rv, 500, 200);
        waitFor("the refusal", () -> "服务繁忙".equals(latestToast()));
        drag(rv, 500, 200);
        // A refusal consumes one request only, so the retried load succeeds.
        waitForRows(list, 17);

        // A refused refresh leaves the list as it was, and the next pull reloads page 1.
        store().listRefusal = "请稍后再试";
        rv.scrollToPosition(0);
        idle(100);
        drag(rv, 100, 700);
        waitFor("the refusal", () -> "请稍后再试".equals(latestToast()));
        // The refused refresh keeps all 17 rows rather than emptying or cutting back to page 1.
        assertEquals(17, adapterRows(list));
        drag(rv, 100, 700);
        waitForRows(list, 15);
    }

    @Test
    public void rowSwitchAsksThenOpensOrClosesTheInviteAndTheListReloads() throws Exception {
        signIn("13800000001");
        InvitationEmpty1Activity list = openList(2);
        waitForRows(list, 4);
        // The ended invite (task status 5) has no switch; the others show their state.
        assertEquals(3, views(list.getWindow().getDecorView(), Switch.class).size());
        Switch weekend = switchOf(list, "C101-01");
        assertTrue(weekend.isChecked());

        weekend.performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认关闭活动？", Shadows.shadowOf(ask).getMessage().toString());
        // The negative button cancels. The switch flips back and the stored status stays 1, which
        // stands for open; 2 stands for closed.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(100);
        assertTrue("cancel puts the switch back", weekend.isChecked());
        assertEquals(1, store().invite("C101-01").status);

        weekend.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the close", () -> "关闭邀约成功！".equals(latestToast()));
        assertEquals(2, store().invite("C101-01").status);

        // The list is loaded again from the server (its rows are built anew); opening asks the
        // other way round.
        waitFor("the reload", () -> switchOf(list, "C101-01") != weekend);
        Switch weekendAgain = switchOf(list, "C101-01");
        assertFalse(weekendAgain.isChecked());
        weekendAgain.performClick();
        assertEquals("确认打开活动", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the open", () -> "开启邀约成功！".equals(latestToast()));
        assertEquals(1, store().invite("C101-01").status);
    }

    @Test
    public void rowOpensTheInviteDetail() throws Exception {
        signIn("13800000001");
        InvitationEmpty1Activity list = openList(2);
        waitForRows(list, 4);
        click(row(list, "双十一到店礼"));
        Activity detail = startNext(list);
        assertEquals(EditCustomerInviteActivity.class, detail.getClass());
        Intent intent = detail.getIntent();
        // The detail gets the row's uid, status and task status; task status 5 marks the ended
        // invite.
        assertEquals("C101-04", intent.getStringExtra(EditCustomerInviteActivity.UUID));
        assertEquals(1, intent.getIntExtra(EditCustomerInviteActivity.STATUS, 0));
        assertEquals(5, intent.getIntExtra(EditCustomerInviteActivity.TASK_STATUS, 0));
        waitFor("the detail", () -> visibleTexts(detail).contains("已滤近3天已邀约客户"));
    }
}
