/*
 * Robolectric tests of the two screens reached from a reception detail: the car owner's info and
 * the customer label picker. Each test signs in as an advisor and opens a detail by reception uid
 * through openDetail, which waits until labels have loaded. It then takes the Intent the detail
 * started and launches that screen from it. The picker's outcome is checked on the server with
 * call, and the detail receives the picker's result through receiveResult by hand, because
 * Robolectric does not route results back between activities.
 */
package com.torreno.super4s.reception;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.torreno.super4s.R;
import com.torreno.super4s.common.view.CTitle;
import com.torreno.super4s.view.reception.MastSelectTemplateActivity;
import com.torreno.super4s.view.reception.ReceptionDetailActivity;
import com.torreno.super4s.view.reception.VehicleOwnerInfoActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The car owner's info (J7) and the customer labels (J8), both reached from the detail. */
public class ReceptionCustomerTest extends ReceptionTestBase {

    private ReceptionDetailActivity openDetail(String uid) {
        ReceptionDetailActivity detail = detail(uid);
        // A car with labels fills the label group, and a car without any shows tv_add instead.
        // Either one means loading has ended.
        waitFor("the labels", () -> ((ViewGroup) detail.findViewById(R.id.auto_wrapview_group)).getChildCount() > 0
                || detail.findViewById(R.id.tv_add).isShown());
        return detail;
    }

    private static List<String> chips(Activity activity, int group) {
        // The visible chip texts of one group, in layout order, so whole lists can be compared.
        return visibleTexts(activity.findViewById(group));
    }

    @Test
    public void ownerInfoWithChurnBadgeAndDialling() throws Exception {
        signIn("13800000001");
        ReceptionDetailActivity detail = openDetail("R0002");
        CTitle title = detail.findViewById(R.id.c_title);
        // Reception R0002's car carries the churn-risk badge in the detail's title.
        assertTrue(visibleTexts(title).contains("高流失风险"));
        // Tapping the title's centre text starts the owner screen; started returns that Intent so
        // it can be launched.
        tap(title.getCenterTextView());
        VehicleOwnerInfoActivity owner = launch(VehicleOwnerInfoActivity.class, started(detail, VehicleOwnerInfoActivity.class));
        waitFor("the owner's rows", () -> visibleTexts(owner).contains("上次服务顾问"));
        // The whole visible sequence of labels and values is compared, so both missing rows and
        // reordered rows fail.
        assertEquals(Arrays.asList("车主信息", "高流失风险", "车主姓名", "李丽娟", "车牌号", "苏AJ1645", "电话", "13900000002",
                "地区", "江苏省南京市鼓楼区", "车型", "甲品牌 天籁 2.0L", "车龄", "2年", "上次服务顾问", "李娜"), visibleTexts(owner));

        tap((View) shownText(owner, "13900000002").getParent());
        Intent dial = Shadows.shadowOf(owner).getNextStartedActivity();
        // Other activities may have been started from the owner screen before this one. The loop
        // skips queued Intents until it reaches the dial Intent.
        while (!Intent.ACTION_DIAL.equals(dial.getAction())) {
            dial = Shadows.shadowOf(owner).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial Intent carries the shown number as a tel: URI.
        assertEquals("tel:13900000002", dial.getDataString());

        // No badge for a car without churn risk.
        ReceptionDetailActivity other = openDetail("R0001");
        tap(((CTitle) other.findViewById(R.id.c_title)).getCenterTextView());
        VehicleOwnerInfoActivity calm = launch(VehicleOwnerInfoActivity.class, started(other, VehicleOwnerInfoActivity.class));
        waitFor("the rows", () -> visibleTexts(calm).contains("王建国"));
        assertFalse(visibleTexts(calm).contains("高流失风险"));
    }

    @Test
    public void labelsAreChosenSavedAndReloadedOnTheDetail() throws Exception {
        signIn("13800000001");
        ReceptionDetailActivity detail = openDetail("R0002");
        // Reception R0002's car starts with two stored labels.
        assertEquals(Arrays.asList("注重服务", "家庭用车"), chips(detail, R.id.auto_wrapview_group));

        tap(detail.findViewById(R.id.tv_add_labels));
        ShadowActivity.IntentForResult request = startedForResult(detail, MastSelectTemplateActivity.class);
        // The picker is started for a result and keyed by the car id C002, not by the reception
        // uid.
        assertEquals("C002", request.intent.getStringExtra(MastSelectTemplateActivity.CAR_ID));
        MastSelectTemplateActivity labels = launch(MastSelectTemplateActivity.class, request.intent);
        // Thirteen labels can be chosen and two are preselected. Waiting for both counts keeps the
        // taps below from running against a half-filled screen.
        waitFor("the labels", () -> chips(labels, R.id.auto_wrapview_group_show).size() == 13
                && chips(labels, R.id.auto_wrapview_group_select).size() == 2);
        assertEquals(Arrays.asList("注重服务", "家庭用车"), chips(labels, R.id.auto_wrapview_group_select));

        // Tapping a chosen label in the full list deselects it, and tapping a new one adds it. The
        // long label appears in its shortened form, and tapping it in the selected group removes
        // it again. The selection ends as 家庭用车 and 老客户.
        tap(shownText(labels.findViewById(R.id.auto_wrapview_group_show), "注重服务"));
        tap(shownText(labels.findViewById(R.id.auto_wrapview_group_show), "老客户"));
        tap(shownText(labels.findViewById(R.id.auto_wrapview_group_show), "关注保险续...业务的客户"));
        tap(shownText(labels.findViewById(R.id.auto_wrapview_group_select), "关注保险续...业务的客户"));
        assertEquals(Arrays.asList("家庭用车", "老客户"), chips(labels, R.id.auto_wrapview_group_select));

        tap(labels.findViewById(R.id.tv_sure));
        // The picker finishes only after the save succeeds, so waiting for that orders the toast
        // and the server check after it.
        waitFor("the saved labels", labels::isFinishing);
        assertEquals("标签保存成功", latestToast());
        List<String> stored = new ArrayList<>();
        for (JsonElement label : call("GET", "customer-center/customer/label/list/by/car/id?id=C002", null).getAsJsonArray()) {
            stored.add(new JsonCheck(label).s("labelName"));
        }
        assertEquals(Arrays.asList("家庭用车", "老客户"), stored);

        // The picker's result code goes back to the detail under the original request, which makes
        // the detail reload its labels.
        Shadows.shadowOf(detail).receiveResult(request.intent, Shadows.shadowOf(labels).getResultCode(), null);
        waitFor("the detail's labels", () -> chips(detail, R.id.auto_wrapview_group).equals(Arrays.asList("家庭用车", "老客户")));
    }

    @Test
    public void aCarWithoutLabelsAndCancel() throws Exception {
        signIn("13800000001");
        ReceptionDetailActivity detail = openDetail("R0005");
        // Reception R0005's car has no labels, so its detail offers tv_add instead of the edit
        // link.
        tap(detail.findViewById(R.id.tv_add));
        MastSelectTemplateActivity labels = launch(MastSelectTemplateActivity.class,
                startedForResult(detail, MastSelectTemplateActivity.class).intent);
        waitFor("the labels", () -> chips(labels, R.id.auto_wrapview_group_show).size() == 13);
        // The empty-selection note shows while nothing is chosen and hides after the first pick.
        assertTrue(labels.findViewById(R.id.tv_add_note).isShown());
        tap(shownText(labels.findViewById(R.id.auto_wrapview_group_show), "会员客户"));
        assertFalse(labels.findViewById(R.id.tv_add_note).isShown());
        tap(labels.findViewById(R.id.tv_cancel));
        assertTrue(labels.isFinishing());
        // Cancel finishes with RESULT_CANCELED and stores nothing; the car still has zero labels
        // on the server.
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(labels).getResultCode());
        assertEquals(0, call("GET", "customer-center/customer/label/list/by/car/id?id=C005", null).getAsJsonArray().size());
    }
}
