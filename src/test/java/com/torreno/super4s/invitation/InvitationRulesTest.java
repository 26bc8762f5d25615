/*
 * Checks the rules behind the invite settings screens, each launched on its own with the intent
 * extras it reads. Basics gets its settings as a JSON map plus an invite type. Scripts gets speech
 * JSON, and the picker gets a title and preselected ids. The tests cover turning display names
 * into ${...} variables and back, how send cycles are coded and shown, when confirm is enabled,
 * and choosing parts by whole id. They also cover which settings a routine invite locks, the
 * locked state of an ended invite, and a save refused by the server. Results are read from each
 * screen's result intent once it finishes.
 */
package com.torreno.super4s.invitation;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torreno.super4s.App;
import com.torreno.super4s.R;
import com.torreno.super4s.common.view.EditTextLayout;
import com.torreno.super4s.view.invitation.BasicsInviteActivity;
import com.torreno.super4s.view.invitation.CommunicationStyleActivity;
import com.torreno.super4s.view.invitation.CustomInvitationActivity;
import com.torreno.super4s.view.invitation.EditCustomerInviteActivity;
import com.torreno.super4s.view.invitation.InvitationEmpty1Activity;
import com.torreno.super4s.view.invitation.RelationDiscountActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class InvitationRulesTest extends InvitationTestSupport {

    /**
     * A null invite type is passed for a new invite. `ROUTINE_TYPE` is passed for the stored
     * custom invite edited below.
     */
    static BasicsInviteActivity basics(String json, String inviteType) {
        Intent intent = new Intent(App.instance, BasicsInviteActivity.class);
        intent.putExtra(BasicsInviteActivity.HASPMAP_JSON, json);
        intent.putExtra(EditCustomerInviteActivity.INVITE_TYPE, inviteType);
        return launch(BasicsInviteActivity.class, intent);
    }

    /**
     * Asserts that the screen finished, then parses its "result" extra into a map. Gson reads JSON
     * numbers as `Double`, so the assertions against strings rely on the screen returning those
     * values as strings.
     */
    static Map<?, ?> result(Activity screen) {
        assertTrue(screen.isFinishing());
        String json = Shadows.shadowOf(screen).getResultIntent().getStringExtra("result");
        return new com.google.gson.Gson().fromJson(json, Map.class);
    }

    /**
     * `STATUS` is always 2 here. The wait for "沟通方式" only ends for invites that have scripts,
     * since that section is hidden without them.
     */
    static EditCustomerInviteActivity detail(String uid, String inviteType) {
        Intent intent = new Intent(App.instance, EditCustomerInviteActivity.class);
        intent.putExtra(EditCustomerInviteActivity.UUID, uid);
        intent.putExtra(EditCustomerInviteActivity.INVITE_TYPE, inviteType);
        intent.putExtra(EditCustomerInviteActivity.STATUS, 2);
        EditCustomerInviteActivity detail = launch(EditCustomerInviteActivity.class, intent);
        // Waits on the detail's text, so the call returns only once its data has loaded.
        waitFor("the detail of " + uid, () -> visibleTexts(detail).contains("沟通方式"));
        return detail;
    }

    @Test
    public void placeholdersShowAsDisplayNamesAndGoBackAsVariables() {
        signIn("13800000001");
        Intent intent = new Intent(App.instance, CommunicationStyleActivity.class);
        intent.putExtra(CommunicationStyleActivity.GSON,
                "[{\"speechType\":1,\"speechContent\":\"${customerName}您好，${oldColumn}欢迎到${storeName}\",\"speechId\":\"S9\"}]");
        CommunicationStyleActivity scripts = launch(CommunicationStyleActivity.class, intent);
        // Known variables show their display names; an unknown one shows nothing.
        waitFor("the SMS card", () -> visibleTexts(scripts).contains("客户姓名您好，欢迎到门店名称"));
        EditText sms = views(scripts.getWindow().getDecorView(), EditText.class).get(0);
        // Every display name typed is turned back into its variable, including the second 客户姓名.
        sms.setText("客户姓名您好，您的车型（车牌号）保养到期日到期，客户姓名请致电门店电话");
        click(scripts, "确  定");
        Intent back = Shadows.shadowOf(scripts).getResultIntent();
        // The returned JSON keeps `speechId` S9 and adds `completeTime` 0 for the SMS script.
        assertEquals("{\"completeTime\":0,\"speechContent\":\"${customerName}您好，您的${carModel}（${plateNumber}）"
                + "${maintainDate}到期，${customerName}请致电${storePhone}\",\"speechId\":\"S9\",\"speechType\":1}",
                back.getStringExtra(CommunicationStyleActivity.SPEECH_BEANS1));
        // Only the SMS channel is set, so the second speech extra is absent.
        assertNull(back.getStringExtra(CommunicationStyleActivity.SPEECH_BEANS2));
    }

    @Test
    public void sendTimeAndCycleRules() {
        signIn("13800000001");
        // A monthly cycle keeps the zero-padded day; a weekly one sends the day's number, 周日 = 7.
        BasicsInviteActivity monthly = basics("{\"inviteName\":\"月度关怀\",\"sendType\":\"3\",\"filterType\":\"0\"}", null);
        click(monthly.findViewById(R.id.rl_cycle_select));
        clickInDialog("每月");
        click(monthly.findViewById(R.id.rl_cycle_send_date));
        // The month grid holds 31 day labels plus one other `TextView` in `ll_date_label`.
        assertEquals(31 + 1, views(monthly.findViewById(R.id.ll_date_label), TextView.class).size());
        click(monthly, "05");
        click(monthly, "确定");
        assertTrue(visibleTexts(monthly).contains("每月05号"));
        click(monthly.findViewById(R.id.rl_time_select));
        pick(18, 5);
        click(monthly, "确  定");
        // `executeType` "3" marks a monthly cycle, and `executeDate` keeps the day as picked,
        // "05".
        Map<?, ?> month = result(monthly);
        assertEquals("3", month.get("executeType"));
        assertEquals("05", month.get("executeDate"));
        assertEquals("18:05", month.get("sendTime"));

        // A stored weekly invite comes in as numbers (6 = 周六), shows by name and goes back as
        // numbers; a tapped day is added to the stored one.
        BasicsInviteActivity weekly = basics("{\"inviteName\":\"周末保养特惠\",\"sendType\":3.0,\"executeType\":2.0,"
                + "\"executeDate\":\"6\",\"sendTime\":\"10:00\",\"filterType\":7.0}", EditCustomerInviteActivity.ROUTINE_TYPE);
        assertTrue(visibleTexts(weekly).containsAll(List.of("周期发送", "每周", "每周六", "10:00")));
        click(weekly.findViewById(R.id.rl_cycle_send_date));
        click(weekly, "周日");
        click(weekly, "确定");
        assertTrue(visibleTexts(weekly).contains("每周六,每周日"));
        click(weekly, "确  定");
        // The stored day and the tapped one go back comma-joined as numbers: 周六 then 周日 gives
        // "6,7".
        assertEquals("6,7", result(weekly).get("executeDate"));

        // The detail spells the rule out from executeType and executeDate.
        assertTrue(visibleTexts(detail("R101-01", EditCustomerInviteActivity.CUSTOM_TYPE)).contains("每天"));
        assertTrue(visibleTexts(detail("R101-07", EditCustomerInviteActivity.CUSTOM_TYPE)).contains("每月15号"));
        assertTrue(visibleTexts(detail("R101-08", EditCustomerInviteActivity.CUSTOM_TYPE)).contains("2026-10-20 10:00:00"));
    }

    @Test
    public void confirmIsEnabledOnlyWhenTheSettingsAreComplete() {
        signIn("13800000001");
        // `sendType` "1" is immediate send, which needs nothing but a name.
        BasicsInviteActivity basics = basics("{\"inviteName\":\"\",\"sendType\":\"1\",\"filterType\":\"0\"}", null);
        TextView sure = basics.findViewById(R.id.tv_sure);
        EditText name = ((EditTextLayout) basics.findViewById(R.id.et_name)).getEditText();
        assertFalse("no name", sure.isEnabled());
        name.setText("春季检测");
        assertTrue("a name and an immediate send", sure.isEnabled());
        click(basics.findViewById(R.id.rl_send));
        clickInDialog("定时发送");
        // Fixed send needs a date and time before confirm enables.
        assertFalse("no send date", sure.isEnabled());
        click(basics.findViewById(R.id.rl_time_date));
        pick(2027, 3, 1, 9, 0);
        assertTrue(sure.isEnabled());
        click(basics.findViewById(R.id.rl_send));
        clickInDialog("周期发送");
        assertFalse("no cycle", sure.isEnabled());
        click(basics.findViewById(R.id.rl_cycle_select));
        clickInDialog("每天");
        assertFalse("no send time", sure.isEnabled());
        click(basics.findViewById(R.id.rl_time_select));
        pick(8, 0);
        // A daily cycle needs only a send time; weekly and monthly also need days.
        assertTrue("daily needs no days", sure.isEnabled());
        click(basics.findViewById(R.id.rl_cycle_select));
        clickInDialog("每月");
        // Switching the cycle to monthly disables confirm again until a day is picked.
        assertFalse("no day of the month", sure.isEnabled());
        click(basics.findViewById(R.id.rl_cycle_send_date));
        click(basics, "28");
        click(basics, "确定");
        assertTrue(sure.isEnabled());
        // Clearing the name disables confirm again, so the check reruns on each change and not
        // just once.
        name.setText("");
        assertFalse(sure.isEnabled());

        // Launched with no extras: no channel is open, so confirm starts disabled.
        CommunicationStyleActivity scripts = launch(CommunicationStyleActivity.class);
        TextView scriptsSure = scripts.findViewById(R.id.tv_sure);
        assertFalse("no channel", scriptsSure.isEnabled());
        click(scripts.findViewById(R.id.ll_sms));
        assertFalse("an empty SMS", scriptsSure.isEnabled());
        views(scripts.getWindow().getDecorView(), EditText.class).get(0).setText("客户姓名您好");
        assertTrue(scriptsSure.isEnabled());
        // "清 空" empties the SMS text, which disables confirm again.
        click(scripts, "清 空");
        assertFalse(scriptsSure.isEnabled());

        Intent intent = new Intent(App.instance, RelationDiscountActivity.class);
        intent.putExtra(RelationDiscountActivity.TITLE, "活动人群");
        RelationDiscountActivity group = launch(RelationDiscountActivity.class, intent);
        waitFor("the groups", () -> visibleTexts(group).contains("本月生日客户"));
        assertFalse("a group must be chosen", shownText(group, "确  定").isEnabled());
        click(row(group, "本月生日客户"));
        // The group picker enables confirm once one row is chosen.
        assertTrue(shownText(group, "确  定").isEnabled());
        click(row(group, "本月生日客户"));
        assertFalse("tapped again, it is unchosen", shownText(group, "确  定").isEnabled());
    }

    @Test
    public void partsAreChosenByTheirWholeId() {
        signIn("13800000001");
        Intent intent = new Intent(App.instance, RelationDiscountActivity.class);
        intent.putExtra(RelationDiscountActivity.TITLE, "关联配件");
        // `GROUP_ID` carries the ids already chosen; here just P011.
        intent.putExtra(RelationDiscountActivity.GROUP_ID, "P011");
        RelationDiscountActivity parts = launch(RelationDiscountActivity.class, intent);
        waitFor("the parts", () -> visibleTexts(parts).contains("雨刮片"));
        // P011 holds the text P01 but is another part: 机油 (P01) is not chosen and can be added.
        assertEquals(1, views(row(parts, "雨刮片"), android.widget.ImageView.class).size());
        assertEquals(0, views(row(parts, "机油"), android.widget.ImageView.class).size());
        click(row(parts, "机油"));
        assertEquals(1, views(row(parts, "机油"), android.widget.ImageView.class).size());
        click(parts, "确  定");
        Intent back = Shadows.shadowOf(parts).getResultIntent();
        // The preselected id comes first and the tapped one after it, joined by commas; the names
        // come back as 机油,雨刮片.
        assertEquals("P011,P01", back.getStringExtra("result"));
        assertEquals("机油,雨刮片", back.getStringExtra("name"));
    }

    @Test
    public void routineInvitesOpenReadOnlySettingsAndCustomOnesEditable() throws Exception {
        signIn("13800000001");
        InvitationEmpty1Activity routineList = InvitationListTest.openList(1);
        InvitationListTest.waitForRows(routineList, 15);
        click(row(routineList, "年检提醒"));
        EditCustomerInviteActivity routine = (EditCustomerInviteActivity) startNext(routineList);
        // Rows of the routine list pass `CUSTOM_TYPE` and rows of the custom list `ROUTINE_TYPE`.
        // The `detail()` and `basics()` calls in this file follow the same pairing.
        assertEquals(EditCustomerInviteActivity.CUSTOM_TYPE, routine.getIntent().getStringExtra(EditCustomerInviteActivity.INVITE_TYPE));
        InvitationEmpty1Activity customList = InvitationListTest.openList(2);
        InvitationListTest.waitForRows(customList, 4);
        click(row(customList, "空调清洗月"));
        assertEquals(EditCustomerInviteActivity.ROUTINE_TYPE,
                startNext(customList).getIntent().getStringExtra(EditCustomerInviteActivity.INVITE_TYPE));

        // A routine invite keeps its name, send type and group; only the rest can be changed.
        waitFor("the detail", () -> visibleTexts(routine).contains("沟通方式"));
        click(routine, "编  辑");
        CustomInvitationActivity edit = (CustomInvitationActivity) startNext(routine);
        // The routine invite's editor marks its locked sections "不可修改".
        assertTrue(visibleTexts(edit).contains("不可修改"));
        click(row(edit, "基础设置"));
        BasicsInviteActivity basics = (BasicsInviteActivity) child(edit);
        // The name cannot be edited and the start date row is hidden.
        assertFalse(((EditTextLayout) basics.findViewById(R.id.et_name)).getEditText().isEnabled());
        assertFalse(basics.findViewById(R.id.rl_star_date).isShown());
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        click(basics.findViewById(R.id.rl_send));
        // Tapping the send row opens no dialog, so the latest dialog is still the one from before.
        assertEquals("no send type choice", before, ShadowDialog.getLatestDialog());
        click(row(edit, "活动人群"));
        RelationDiscountActivity group = (RelationDiscountActivity) child(edit);
        waitFor("the groups", () -> visibleTexts(group).contains("本月生日客户"));
        // The group rows have no click listeners and confirm stays disabled, so the stored group
        // cannot change.
        assertFalse("rows cannot be picked", ((View) shownText(group, "本月生日客户").getParent()).hasOnClickListeners());
        assertFalse(shownText(group, "确  定").isEnabled());

        // An ended invite can be neither switched nor edited.
        click(row(customList, "双十一到店礼"));
        EditCustomerInviteActivity ended = (EditCustomerInviteActivity) startNext(customList);
        // The ended invite's two action buttons are disabled.
        assertFalse(ended.findViewById(R.id.tv_yaoyue_pic).isEnabled());
        assertFalse(ended.findViewById(R.id.tv_yaoyue_act).isEnabled());
    }

    @Test
    public void aRefusedSaveShowsTheServerMessageAndKeepsTheScreen() throws Exception {
        signIn("13800000001");
        EditCustomerInviteActivity detail = detail("C101-02", EditCustomerInviteActivity.ROUTINE_TYPE);
        click(detail, "编  辑");
        CustomInvitationActivity edit = (CustomInvitationActivity) startNext(detail);
        click(row(edit, "基础设置"));
        BasicsInviteActivity basics = (BasicsInviteActivity) child(edit);
        ((EditTextLayout) basics.findViewById(R.id.et_name)).getEditText().setText("周末保养特惠");
        click(basics, "确  定");
        returnResult(edit, basics);
        click(edit, "保  存");
        clickInDialog("确定");
        waitFor("the refusal", () -> "邀约名称已存在".equals(latestToast()));
        // The refusal shows the server's message as a toast, and no success dialog or countdown
        // follows.
        assertFalse(dialogShows("邀约活动已保存\n回到邀约列表页面查看活动详情"));
        assertEquals("空调清洗月", store().invite("C101-02").inviteName);
        // Even after the countdown time passes, neither the editor nor the detail closes, and the
        // stored name stays unchanged.
        idle(3100);
        assertFalse(edit.isFinishing());
        assertFalse(detail.isFinishing());
    }
}
