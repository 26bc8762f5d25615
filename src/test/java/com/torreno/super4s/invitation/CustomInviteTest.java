/*
 * Walks the custom invite editor from the custom list (`openList(2)`) through every section and
 * into the saved invite. `CustomInvitationActivity` opens one child screen per row: basics, the
 * group, discount and part pickers, and scripts, which opens the template picker. Each child is
 * fetched with `child`, filled in and confirmed, and its result is handed back with
 * `returnResult`. The editor then counts one more "已配置". Saved data is checked in `store()`, where
 * scripts hold variables such as ${customerName} in place of the display names the screens show.
 * Editing from the detail screen, an invite without scripts and template paging are covered too.
 */
package com.torreno.super4s.invitation;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.torreno.super4s.App;
import com.torreno.super4s.R;
import com.torreno.super4s.common.view.EditTextLayout;
import com.torreno.super4s.view.invitation.BasicsInviteActivity;
import com.torreno.super4s.view.invitation.CommunicationStyleActivity;
import com.torreno.super4s.view.invitation.CustomInvitationActivity;
import com.torreno.super4s.view.invitation.InvitationEmpty1Activity;
import com.torreno.super4s.view.invitation.RelationDiscountActivity;
import com.torreno.super4s.view.invitation.SelectTemplateActivity;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

import backend.InvitationApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CustomInviteTest extends InvitationTestSupport {

    /**
     * Counts rows marked "已配置". A new invite starts at 0 and reaches 5 when all five sections are
     * set.
     */
    static int configured(CustomInvitationActivity create) {
        return Collections.frequency(visibleTexts(create), "已配置");
    }

    /** Picks rows of the group / discount / part screen by name and confirms. */
    static void choose(CustomInvitationActivity create, String label, String... names) throws Exception {
        click(row(create, label));
        RelationDiscountActivity choice = (RelationDiscountActivity) child(create);
        waitFor(label + " rows", () -> visibleTexts(choice).contains(names[0]));
        for (String name : names) {
            click(row(choice, name));
        }
        click(choice, "确  定");
        returnResult(create, choice);
    }

    @Test
    public void createACustomInviteThroughEveryScreenAndSaveIt() throws Exception {
        signIn("13800000001");
        InvitationEmpty1Activity list = InvitationListTest.openList(2);
        InvitationListTest.waitForRows(list, 4);
        click(list, "新建邀约");
        CustomInvitationActivity create = (CustomInvitationActivity) startNext(list);
        assertTrue(visibleTexts(create).containsAll(List.of("基础设置", "活动人群", "关联优惠项目", "关联配件", "沟通方式和话术")));
        // Nothing is configured yet, so preview stays disabled.
        assertEquals(0, configured(create));
        assertFalse(shownText(create, "预  览").isEnabled());

        // Basics: a weekly cycle on Wednesdays at 09:45 in the first half of 2027, not to
        // customers invited in the last 10 days.
        click(row(create, "基础设置"));
        BasicsInviteActivity basics = (BasicsInviteActivity) child(create);
        TextView sure = basics.findViewById(R.id.tv_sure);
        assertFalse(sure.isEnabled());
        EditText name = ((EditTextLayout) basics.findViewById(R.id.et_name)).getEditText();
        name.setText("会员日保养邀约");
        // The name alone enables confirm here; the periodic settings chosen below are only checked
        // in the saved invite.
        assertTrue(sure.isEnabled());
        click(basics.findViewById(R.id.rl_send));
        clickInDialog("周期发送");
        click(basics.findViewById(R.id.rl_cycle_select));
        clickInDialog("每周");
        click(basics.findViewById(R.id.rl_cycle_send_date));
        click(basics, "周三");
        click(basics, "确定");
        assertTrue(visibleTexts(basics).contains("每周三"));
        click(basics.findViewById(R.id.rl_time_select));
        // `pick(hour, minute)` answers the open time picker, and the label shows it zero-padded as
        // 09:45.
        pick(9, 45);
        assertEquals("09:45", ((TextView) basics.findViewById(R.id.tv_cycle_time)).getText().toString());
        click(basics.findViewById(R.id.rl_star_date));
        pick(2027, 1, 1);
        click(basics.findViewById(R.id.rl_end_date));
        pick(2027, 6, 30);
        // The custom filter takes a day count. After its confirm the row reads "自定义(近10天)", and
        // the invite is saved with `filterType` 10.
        click(row(basics, "自定义"));
        ((EditTextLayout) basics.findViewById(R.id.et_layout)).getEditText().setText("10");
        click(basics.findViewById(R.id.tv_sure_filter));
        assertTrue(visibleTexts(basics).contains("自定义(近10天)"));
        click(sure);
        returnResult(create, basics);
        assertEquals(1, configured(create));

        choose(create, "活动人群", "本月生日客户");
        choose(create, "关联优惠项目", "空调清洗消毒99元");
        choose(create, "关联配件", "机油", "空气滤清器");
        // Four of the five sections are set; without scripts, save stays disabled.
        assertFalse("scripts are still missing", shownText(create, "保  存").isEnabled());

        // Scripts: the SMS from a template found by its label, the phone script typed in.
        click(row(create, "沟通方式和话术"));
        CommunicationStyleActivity scripts = (CommunicationStyleActivity) child(create);
        click(scripts.findViewById(R.id.ll_sms));
        click(row(scripts, "模板"));
        SelectTemplateActivity templates = (SelectTemplateActivity) child(scripts);
        // Templates show variables by their display names, e.g. 客户姓名 where the store holds
        // ${customerName}.
        waitFor("the templates", () -> visibleTexts(templates).contains("尊敬的客户姓名，您的爱车车牌号保养将于保养到期日到期，欢迎到门店名称保养。"));
        assertFalse(visibleTexts(templates).contains("生日祝福"));
        // The label "生日祝福" is not visible until this arrow opens the label bar.
        click(templates.findViewById(R.id.iv_opn_down));
        click(templates, "生日祝福");
        // Waits until a template from another label has left the list, so the filter has been
        // applied before the birthday one is checked.
        waitFor("the birthday templates", () -> !visibleTexts(templates).contains("客户姓名您好，门店名称祝您节日快乐，出行平安！"));
        assertTrue(visibleTexts(templates).contains("亲爱的客户姓名，门店名称全体员工祝您生日快乐！"));
        // Confirm stays disabled until a template is tapped.
        assertFalse(shownText(templates, "确  定").isEnabled());
        click(templates, "亲爱的客户姓名，门店名称全体员工祝您生日快乐！");
        click(templates, "确  定");
        returnResult(scripts, templates);
        waitFor("the SMS card", () -> visibleTexts(scripts).contains("亲爱的客户姓名，门店名称全体员工祝您生日快乐！"));

        click(scripts.findViewById(R.id.ll_phone));
        // After the phone channel is opened, the first `EditText` in the tree is the phone script
        // and the second the number of days to complete it.
        List<EditText> fields = views(scripts.getWindow().getDecorView(), EditText.class);
        fields.get(0).setText("客户姓名您好，车牌号的保养已到期，请回电门店电话。");
        // A completion time of 0 is refused with a toast and the screen stays open; 3 is accepted
        // below.
        fields.get(1).setText("0");
        click(scripts, "确  定");
        assertEquals("任务发布后多少天完成必须大于0", latestToast());
        assertFalse(scripts.isFinishing());
        fields.get(1).setText("3");
        click(scripts, "确  定");
        returnResult(create, scripts);
        assertEquals(5, configured(create));

        click(create, "预  览");
        waitFor("the preview", () -> dialogShows("邀约预览"));
        assertTrue(visibleTexts(dialogView()).containsAll(List.of("执行时间", "暂无", "本月生日客户", "空调清洗消毒99元",
                "机油,空气滤清器", "短信话术", "亲爱的客户姓名，门店名称全体员工祝您生日快乐！",
                "电话话术", "客户姓名您好，车牌号的保养已到期，请回电门店电话。")));
        clickInDialog("关  闭");

        click(create, "保  存");
        // Save first asks for confirmation in a "邀约保存" dialog; only "确定" sends the request, and
        // success shows the countdown dialog.
        assertTrue(dialogShows("邀约保存"));
        clickInDialog("确定");
        waitFor("the countdown", () -> dialogShows("邀约活动已保存\n回到邀约列表页面查看活动详情"));

        InvitationApi.Invite saved = null;
        // Picks the invite named 会员日保养邀约 out of store 101's type-2 invites.
        for (InvitationApi.Invite invite : store().invites("101", 2)) {
            saved = "会员日保养邀约".equals(invite.inviteName) ? invite : saved;
        }
        assertEquals(1, saved.status);
        // `sendType` 3 is periodic send and `executeType` 2 is weekly. `executeDate` "3" is 周三,
        // the numbering that makes 周日 7 in `InvitationRulesTest`.
        assertEquals(3, saved.sendType);
        assertEquals(2, saved.executeType);
        assertEquals("3", saved.executeDate);
        assertEquals("09:45", saved.sendTime);
        assertEquals("2027-01-01", saved.startDate);
        assertEquals("2027-06-30", saved.endDate);
        // The filter saves the typed day count itself.
        assertEquals(10, saved.filterType);
        assertEquals("G04", saved.customerGroupId);
        assertEquals("R02", saved.repairItemDescId);
        // Parts keep the order they were tapped in: 机油 (P01), then 空气滤清器 (P03).
        assertEquals(List.of("P01", "P03"), saved.partItemDescId);
        // Display names typed or chosen on screen are stored as ${...} variables, and the
        // template's id S04 goes with its text.
        assertEquals("亲爱的${customerName}，${storeName}全体员工祝您生日快乐！", saved.speech.get(0).speechContent);
        assertEquals("S04", saved.speech.get(0).speechId);
        assertEquals("${customerName}您好，${plateNumber}的保养已到期，请回电${storePhone}。", saved.speech.get(1).speechContent);
        assertEquals(3, saved.speech.get(1).completeTime);

        // The list shows it; the screen stays until the countdown ends, then closes.
        InvitationListTest.waitForRows(list, 5);
        assertTrue(visibleTexts(list).contains("会员日保养邀约"));
        // Back is ignored while the countdown runs. After 3.1 seconds of looper time the screen
        // finishes by itself.
        create.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(create.isFinishing());
        idle(3100);
        assertTrue(create.isFinishing());
    }

    @Test
    public void editAnInviteFromItsDetailAndSeeTheChange() throws Exception {
        signIn("13800000001");
        InvitationEmpty1Activity list = InvitationListTest.openList(2);
        InvitationListTest.waitForRows(list, 4);
        com.torreno.super4s.view.invitation.EditCustomerInviteActivity detail = openDetail(list, "空调清洗月", "空调清洗消毒99元");
        click(detail, "编  辑");
        CustomInvitationActivity edit = (CustomInvitationActivity) startNext(detail);
        assertTrue(visibleTexts(edit).contains("空调清洗月"));
        // The stored invite has no parts, so one section is unconfigured while save is already
        // enabled.
        assertEquals("all but the parts are set", 4, configured(edit));
        assertTrue(shownText(edit, "保  存").isEnabled());

        click(row(edit, "基础设置"));
        BasicsInviteActivity basics = (BasicsInviteActivity) child(edit);
        EditText name = ((EditTextLayout) basics.findViewById(R.id.et_name)).getEditText();
        assertEquals("空调清洗月", name.getText().toString());
        assertTrue(visibleTexts(basics).containsAll(List.of("定时发送", "2026-06-01 09:00:00")));
        name.setText("空调清洗季");
        click(basics.findViewById(R.id.rl_time_date));
        // Five arguments set date and time. The row shows no seconds, and the saved value gets :00
        // appended (see below).
        pick(2027, 6, 1, 8, 30);
        assertTrue(visibleTexts(basics).contains("2027-06-01 08:30"));
        click(basics, "确  定");
        returnResult(edit, basics);
        choose(edit, "关联配件", "刹车片");

        click(edit, "保  存");
        clickInDialog("确定");
        waitFor("the countdown", () -> dialogShows("邀约活动已保存\n回到邀约列表页面查看活动详情"));
        com.google.gson.JsonObject sent = store().received("invite-center/update").get(0);
        // The update request carries the group's name under `customerGroupName`.
        assertEquals("the group's name, not the invite's", "保养到期客户", sent.get("customerGroupName").getAsString());
        InvitationApi.Invite changed = store().invite("C101-02");
        assertEquals("空调清洗季", changed.inviteName);
        assertEquals("2027-06-01 08:30:00", changed.sendDateTime);
        // The stored invite had no parts, so the single pick gives exactly P04; the group and
        // discount stay as stored.
        assertEquals(List.of("P04"), changed.partItemDescId);
        assertEquals("G01", changed.customerGroupId);
        assertEquals("R02", changed.repairItemDescId);
        assertEquals("${customerName}您好，六月空调清洗消毒仅需99元，详询${storePhone}。", changed.speech.get(0).speechContent);

        // The list reloads with the same 4 rows, one of them renamed.
        InvitationListTest.waitForRows(list, 4);
        waitFor("the renamed row", () -> visibleTexts(list).contains("空调清洗季"));
        // After the countdown, both the editor and the detail screen it came from finish, leaving
        // the list on top.
        idle(3100);
        assertTrue(edit.isFinishing());
        assertTrue(detail.isFinishing());
        click(row(list, "空调清洗季"));
        com.torreno.super4s.view.invitation.EditCustomerInviteActivity again =
                (com.torreno.super4s.view.invitation.EditCustomerInviteActivity) startNext(list);
        waitFor("the changed detail", () -> visibleTexts(again).containsAll(List.of("空调清洗季", "定时发送",
                "2027-06-01 08:30:00", "制动-刹车片", "客户姓名您好，六月空调清洗消毒仅需99元，详询门店电话。")));
    }

    @Test
    public void anInviteWithoutScriptsShowsItsDetailEditAndPreview() throws Exception {
        signIn("13800000001");
        // The scripts are cleared in the store before the list loads, so the detail omits "沟通方式"
        // and the preview has no SMS script.
        store().invite("C101-02").speech.clear();
        InvitationEmpty1Activity list = InvitationListTest.openList(2);
        InvitationListTest.waitForRows(list, 4);
        com.torreno.super4s.view.invitation.EditCustomerInviteActivity detail = openDetail(list, "空调清洗月", "空调清洗消毒99元");
        assertFalse(visibleTexts(detail).contains("沟通方式"));
        click(detail, "编  辑");
        CustomInvitationActivity edit = (CustomInvitationActivity) startNext(detail);
        click(edit, "预  览");
        waitFor("the preview", () -> dialogShows("邀约预览"));
        List<String> texts = visibleTexts(dialogView());
        assertTrue(texts.toString(), texts.containsAll(List.of("执行时间", "保养到期客户", "空调清洗消毒99元")));
        assertFalse(texts.contains("短信话术"));
    }

    @Test
    public void templatesComeInPagesOf100AndFilterByLabel() throws Exception {
        signIn("13800000001");
        // The 101 templates of speech type 1 under label L2 are added to the four the store
        // already holds, giving 105 rows once both pages load.
        for (int i = 1; i <= 101; i++) {
            store().addTemplate(1, "L2", "${customerName}您好，节日问候第" + i + "条");
        }
        Intent intent = new Intent(App.instance, SelectTemplateActivity.class);
        intent.putExtra(SelectTemplateActivity.SPEECH_TYPE, 1);
        SelectTemplateActivity templates = launch(SelectTemplateActivity.class, intent);
        android.support.v7.widget.RecyclerView rv = templates.findViewById(R.id.myRecyclerView);
        // The first page holds 100 rows.
        waitFor("page 1", () -> rows(rv) == 100);
        // Scrolling to the end and dragging up asks for the next page.
        rv.scrollToPosition(100);
        idle(100);
        // A refused page 2 is asked for again by the next drag.
        store().listRefusal = "服务繁忙";
        drag(rv, 500, 200);
        waitFor("the refusal", () -> "服务繁忙".equals(latestToast()));
        drag(rv, 500, 200);
        waitFor("page 2 under page 1", () -> rows(rv) == 4 + 101);

        // Tapping a label filters the list to it; tapping the same label again clears the filter
        // and reloads the first page of 100.
        click(templates, "保养提醒");
        waitFor("the templates of that label", () -> rows(rv) == 2);
        assertTrue(visibleTexts(templates).containsAll(List.of("尊敬的客户姓名，您的爱车车牌号保养将于保养到期日到期，欢迎到门店名称保养。",
                "客户姓名您好，本月车型保养工时八折，预约电话门店电话。")));
        click(templates, "保养提醒");
        waitFor("all templates again", () -> rows(rv) == 100);
    }

    /**
     * Returns -1 until an adapter is set, so a wait for any count cannot pass before the first
     * load.
     */
    static int rows(android.support.v7.widget.RecyclerView rv) {
        return rv.getAdapter() == null ? -1 : ((com.torreno.super4s.common.adapter.HeaderFooterRecyclerAdapter<?>) rv.getAdapter()).getDataCount();
    }
}
