/*
 * Robolectric tests of the KPI tab, built on the screen helpers of KpiScreens (openKpiTab,
 * serverPost, waitFor, visibleTexts and the like). Each test asks the server for the same period
 * the tab shows, with serverPost and a period(year, month) body, and checks the rendered rows
 * against text that valueText, trim and assertBadge build on their own from that JSON. The tests
 * cover three paths: the default month's list and its pull-to-refresh, driven by synthetic
 * touches; a month picked on the date pill, which must reload both the diagnosis and the indicator
 * lists; and the diagnosis cards with their expand and collapse toggle.
 */
package com.torreno.super4s.kpi;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torreno.super4s.R;
import com.torreno.super4s.common.view.CustomerRecyclerView;
import com.torreno.super4s.view.kpi.adapter.KpiIndicatorAdapter;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The KPI tab: the indicator list, the period picker and the diagnosis sub-tab. */
public class KpiTabTest extends KpiScreens {

    /** The list's value text for a currentMonthValue: percent, 万元 or a count with its unit. */
    static String valueText(JsonObject v) {
        // The value is formatted by the first rule that fits: a percent type, then the 万元 unit,
        // then any other unit. For example, percent 0.125 gives "12.5%", 0.1 gives "10.0" trimmed
        // to "10%", and 3.5 万元 gives "3.50万元" with no trimming.
        double value = v.get("value").getAsDouble();
        String unit = v.get("unit").getAsString();
        if ("percent".equals(v.get("dataType").getAsString())) {
            return trim(String.format("%.1f", value * 100)) + "%";
        }
        if ("万元".equals(unit)) {
            return String.format("%.2f", value) + unit;
        }
        // Plain counts under 10000 print without trailing zeros, so 850.0 with unit 台 gives
        // "850台". From 10000 up they are scaled to one decimal of 万, so 25000 gives "2.5万台".
        return (value < 10000 ? trim(String.valueOf(value)) : String.format("%.1f万", value / 10000)) + unit;
    }

    static String trim(String decimal) {
        // The regex drops trailing zeros and then the dot if nothing is left after it, so "12.50"
        // gives "12.5" and "10.0" gives "10". The contains check keeps whole numbers such as "100"
        // from losing their own zeros.
        return decimal.contains(".") ? decimal.replaceAll("\\.?0+$", "") : decimal;
    }

    /** A ratio badge: red up above zero, green down at or below zero, neutral "0%" when the ratio is absent. */
    static void assertBadge(String what, JsonElement ratio, View row, int textId, int iconId) {
        // An absent ratio counts as 0 but expects the neutral "0%". A present zero takes the down
        // branch instead: "0.00" is trimmed to "0" and gives "↓0%". A ratio of 0.0325 gives
        // "↑3.25%".
        double r = ratio == null ? 0 : ratio.getAsJsonObject().get("value").getAsDouble();
        String expected = ratio == null ? "0%" : (r > 0 ? "↑" : "↓") + trim(String.format("%.2f", r * 100)) + "%";
        assertEquals(what, expected, badge(row, textId, iconId));
    }

    /** Every indicator of the stand-in for that period is a row with its value and both badges. */
    void assertIndicatorRows(int year, int month) {
        // The expected rows come from the server for the same period the tab should be showing.
        // Checking the size first keeps an empty answer from passing the loop below without
        // testing anything.
        JsonArray expected = serverPost("indicator-center/kpi/data/list", "{" + period(year, month) + "}").getAsJsonArray();
        assertTrue(expected.size() > 0);
        View list = tab.findViewById(R.id.ll_total_kpi);
        assertTrue(tab.findViewById(R.id.ll_table_kpi).isShown());
        for (JsonElement e : expected) {
            JsonObject kpi = e.getAsJsonObject();
            String name = kpi.get("kpiName").getAsString();
            // shownText finds the visible name label, and its grandparent is the row that also
            // holds the value and the two badges.
            View row = (View) shownText(list, name).getParent().getParent();
            assertEquals(name, valueText(kpi.getAsJsonObject("currentMonthValue")), text(row, R.id.tv_value));
            assertBadge(name + " 环比", kpi.get("chainRelativeRatio"), row, R.id.tv_ratio, R.id.iv_ratio);
            assertBadge(name + " 同比", kpi.get("yearOnYearRatio"), row, R.id.tv_compare, R.id.iv_compare);
        }
    }

    private static void touch(View v, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event at x=200, with equal down and event times. It is recycled after
        // dispatch because obtain takes it from the shared pool.
        MotionEvent e = MotionEvent.obtain(now, now, action, 200, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void kpiTabShowsLastMonthsIndicatorsAndPullingReloadsThem() {
        openKpiTab();
        assertTrue(visibleTexts(tab).contains(pill(DEFAULT.getYear(), DEFAULT.getMonthValue())));
        assertIndicatorRows(DEFAULT.getYear(), DEFAULT.getMonthValue());

        CustomerRecyclerView list = tab.findViewById(R.id.customer_recycler_kpi);
        List<?> rows = ((KpiIndicatorAdapter) list.getRecyclerViewAdapter()).getDataList();
        // The first row object is kept so the wait below can tell a reloaded list by identity.
        // After a reload the content is the same, so comparing content would not show it.
        Object shownBefore = rows.get(0);
        View recycler = list.getRecyclerView();
        // The drag runs from y=100 through twenty moves to y=1100, so the header is pulled far
        // enough to switch to its release-to-refresh text before the finger lifts.
        touch(recycler, MotionEvent.ACTION_DOWN, 100);
        for (int y = 150; y <= 1100; y += 50) {
            touch(recycler, MotionEvent.ACTION_MOVE, y);
        }
        assertTrue(visibleTexts(list).contains("松开立即刷新"));
        touch(recycler, MotionEvent.ACTION_UP, 1100);
        assertTrue(visibleTexts(list).contains("引擎发动中"));
        waitFor("the list answered again", () -> rows.size() > 0 && rows.get(0) != shownBefore);
        // The reloaded list must hold exactly the seven indicators the server returns for the
        // default month.
        assertEquals(7, rows.size());
        assertIndicatorRows(DEFAULT.getYear(), DEFAULT.getMonthValue());
        // The idle gives the refresh header time to close after the data arrives. Before it
        // passes, the loading text may still be visible.
        idle(500);
        assertFalse(visibleTexts(list).contains("引擎发动中"));
    }

    private static String banner(JsonObject diagnosis) {
        // Builds the exact banner text the diagnosis tab shows from the two counts, so the wait
        // below can match it as a whole string.
        return "本月预警指标数量 " + diagnosis.get("currentAlarmCount").getAsString() + " 个，上月 "
                + diagnosis.get("lastMonthAlarmCount").getAsString() + " 个";
    }

    @Test
    public void pickingAMonthOnTheDatePillReloadsBothLists() {
        openKpiTab();
        // The diagnosis sub-tab is opened before picking, so the new period must reach the list
        // that is showing and also the hidden indicator list.
        clickable(shownText(tab, "会诊")).performClick();
        waitFor("the diagnosis", () -> visibleTexts(tab).toString().contains("本月预警指标数量"));
        int year = DEFAULT.getYear() - 1;
        pickPeriod(tab, year, 3);
        // Choosing a month must also close the picker dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        assertTrue(visibleTexts(tab).contains(pill(year, 3)));
        String banner = banner(serverPost("indicator-center/kpi/diagnosis/list", "{" + period(year, 3) + "}").getAsJsonObject());
        waitFor("the diagnosis of March", () -> visibleTexts(tab).contains(banner));
        clickable(shownText(tab, "指标")).performClick();
        JsonObject first = serverPost("indicator-center/kpi/data/list", "{" + period(year, 3) + "}")
                .getAsJsonArray().get(0).getAsJsonObject();
        String firstValue = valueText(first.getAsJsonObject("currentMonthValue"));
        // The first row's value appearing shows that the indicator list has reloaded; only then
        // are all of March's rows compared.
        waitFor("the indicators of March", () -> visibleTexts(tab).contains(firstValue));
        assertIndicatorRows(year, 3);
    }

    @Test
    public void diagnosisTabShowsAlarmsWithCardsThatExpandAndCollapse() {
        openKpiTab();
        clickable(shownText(tab, "会诊")).performClick();
        JsonObject expected = serverPost("indicator-center/kpi/diagnosis/list",
                "{" + period(DEFAULT.getYear(), DEFAULT.getMonthValue()) + "}").getAsJsonObject();
        String banner = banner(expected);
        waitFor("the diagnosis", () -> visibleTexts(tab).contains(banner));
        View diagnosis = tab.findViewById(R.id.ll_total_diagnosis);
        // The indicator panel is hidden while the diagnosis panel is shown.
        assertFalse(tab.findViewById(R.id.ll_total_kpi).isShown());

        JsonArray groups = expected.getAsJsonArray("diagnosisDataList");
        List<View> cards = all(diagnosis, R.id.ll_table);
        assertEquals(groups.size(), cards.size());
        boolean toggled = false;
        for (int i = 0; i < groups.size(); i++) {
            JsonObject group = groups.get(i).getAsJsonObject();
            int alarms = group.get("alarmCount").getAsInt();
            int total = group.get("totalCount").getAsInt();
            // cards holds each card's ll_table; its parent is the whole card, with the title and
            // the show-more toggle.
            View card = (View) cards.get(i).getParent();
            assertEquals(group.get("metricGroup").getAsString() + "（" + alarms + "/" + total + "）", text(card, R.id.tv_table_name));
            List<String> alarmed = new ArrayList<>();
            List<String> all = new ArrayList<>();
            for (JsonElement item : group.getAsJsonArray("diagnosisItemList")) {
                String name = item.getAsJsonObject().get("metricName").getAsString();
                all.add(name);
                // An alarmFlag of 1 marks an alarmed item. Its row, three levels above the name,
                // must show the marker view.
                if (item.getAsJsonObject().get("alarmFlag").getAsInt() == 1) {
                    alarmed.add(name);
                    // The alarm marker of the row.
                    assertTrue(name, ((View) shownText(cards.get(i), name).getParent().getParent().getParent())
                            .findViewById(R.id.view).isShown());
                }
            }
            // A collapsed card lists only the alarmed names, in server order.
            assertEquals(alarmed, texts(cards.get(i), R.id.tv_name));
            if (alarms == 0) {
                assertEquals("[暂无预警指标]", visibleTexts(cards.get(i)).toString());
            }
            View toggle = card.findViewById(R.id.ll_show_more);
            // The toggle appears only when some items are not alarmed. With 2 of 5 alarmed it is
            // shown; with 3 of 3 it is hidden.
            assertEquals(alarms != total, toggle.isShown());
            if (alarms != total) {
                ImageView arrow = card.findViewById(R.id.iv_show_more);
                // The arrow's resource flips from down to up and back. The name list grows to
                // every item and then shrinks to the alarmed ones again.
                assertEquals(R.mipmap.jiantou_down, Shadows.shadowOf(arrow.getDrawable()).getCreatedFromResId());
                toggle.performClick();
                assertEquals(all, texts(cards.get(i), R.id.tv_name));
                assertEquals(R.mipmap.jiantou_up, Shadows.shadowOf(arrow.getDrawable()).getCreatedFromResId());
                toggle.performClick();
                assertEquals(alarmed, texts(cards.get(i), R.id.tv_name));
                assertEquals(R.mipmap.jiantou_down, Shadows.shadowOf(arrow.getDrawable()).getCreatedFromResId());
                toggled = true;
            }
        }
        // Fails if no card in the data had a toggle, since then the expand path would go untested.
        assertTrue("some card expands", toggled);
    }
}
