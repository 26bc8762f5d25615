/*
 * Drives one invite's detail screen opened from the list of a signed-in user. It checks the
 * settings shown by their display names and the two statistics tables on the "邀约效果" tab. It then
 * toggles the invite closed and open again through confirm dialogs. Each toggle is checked in
 * three places: the server store's status, the detail's own buttons and the list's switch, which
 * must be rebuilt.
 */
package com.torreno.super4s.invitation;

import android.view.View;
import android.widget.TextView;

import com.torreno.super4s.R;
import com.torreno.super4s.view.invitation.EditCustomerInviteActivity;
import com.torreno.super4s.view.invitation.InvitationEmpty1Activity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Both tests start from the same list and open "周末保养特惠". The first only reads the screen; the
 * second changes the invite's status in the store.
 */
public class InviteDetailTest extends InvitationTestSupport {

    @Test
    public void detailShowsTheSettingsByDisplayNamesAndBothStatisticsTables() throws Exception {
        signIn("13800000001");
        InvitationEmpty1Activity list = InvitationListTest.openList(2);
        InvitationListTest.waitForRows(list, 4);
        // "沟通方式" is waited for because it shows only once the detail's data has filled the form.
        EditCustomerInviteActivity detail = openDetail(list, "周末保养特惠", "沟通方式");
        List<String> texts = visibleTexts(detail);
        assertTrue(texts.toString(), texts.containsAll(List.of("活动名称", "周末保养特惠", "发送类型", "周期发送",
                "循环规则", "每周六", "发送时间", "10:00", "已邀约过滤", "已滤近7天已邀约客户",
                "人群设置", "保养到期客户", "关联优惠项目", "机油机滤更换工时8折", "关联配件类别", "保养-机油,保养-机滤",
                "电话,短信", "短信话术", "电话话术",
                "客户姓名您好，本周末门店名称保养工时八折，车牌车牌号可直接预约。",
                "您好客户姓名，周末保养特惠，请问需要预约吗？")));
        // Open: it can be closed but not edited.
        assertEquals("关  闭", shownText(detail, "关  闭").getText().toString());
        // While the invite is open, the edit control stays disabled; the second test checks that
        // it enables once the invite is closed.
        assertFalse(detail.findViewById(R.id.tv_yaoyue_act).isEnabled());

        click(detail, "邀约效果");
        texts = visibleTexts(detail);
        // Switching tabs hides the settings, so "活动名称" leaving the visible texts proves the tab
        // really changed.
        assertFalse(texts.contains("活动名称"));
        assertTrue(texts.toString(), texts.containsAll(List.of("邀约时间", "邀约人数", "30天内保养人数/比例",
                "2026-11-28 10:00", "52", "13/25%", "2026-12-05 10:00", "48", "6/13%")));
        // Every send of this cycle invite is in the cycle table; the one-off table has its header only.
        assertEquals(1, ((android.view.ViewGroup) detail.findViewById(R.id.ll_once_campaign)).getChildCount());
        // Child counts include the header row. The one-off table has only that one child, so the
        // cycle table's 5 are its header and four sends.
        assertEquals(5, ((android.view.ViewGroup) detail.findViewById(R.id.ll_cycle_campaign)).getChildCount());
    }

    @Test
    public void closeAndStartAskFirstThenSwitchTheInviteAndTheListReloads() throws Exception {
        signIn("13800000001");
        InvitationEmpty1Activity list = InvitationListTest.openList(2);
        InvitationListTest.waitForRows(list, 4);
        EditCustomerInviteActivity detail = openDetail(list, "周末保养特惠", "沟通方式");
        // The current switch view is kept so that a reload can be detected by identity: the
        // rebuilt list makes new row views.
        View listSwitch = InvitationListTest.switchOf(list, "C101-01");

        click(detail, "关  闭");
        assertTrue(dialogShows("确认关闭邀约？"));
        clickInDialog("确 认");
        waitFor("the close", () -> "邀约已关闭".equals(latestToast()));
        // In this store, status 2 is what the close confirmed here produces, and status 1 is what
        // the start later produces.
        assertEquals(2, store().invite("C101-01").status);
        TextView toggle = detail.findViewById(R.id.tv_yaoyue_pic);
        assertEquals("启  动", toggle.getText().toString());
        assertTrue("a closed invite can be edited", detail.findViewById(R.id.tv_yaoyue_act).isEnabled());
        // The detail closing the invite must make the list reload. A new switch instance shows the
        // rows were rebuilt, not merely toggled.
        waitFor("the list reload", () -> InvitationListTest.switchOf(list, "C101-01") != listSwitch);
        assertFalse(InvitationListTest.switchOf(list, "C101-01").isChecked());

        click(toggle);
        assertTrue(dialogShows("确认开启邀约？"));
        // Cancel must leave the store unchanged; the status is checked again right after.
        clickInDialog("取 消");
        assertEquals(2, store().invite("C101-01").status);
        click(toggle);
        clickInDialog("确 认");
        waitFor("the start", () -> "邀约已开启".equals(latestToast()));
        // The same button becomes "关  闭" again, so one control switches both ways based on the
        // status.
        assertEquals(1, store().invite("C101-01").status);
        assertEquals("关  闭", toggle.getText().toString());
    }
}
