/*
 * Checks the rules the KPI screens depend on. Indicator rows are built by KpiIndicatorAdapter from
 * hand-written JSON, and their value text and ratio badges are compared. The default period and
 * the month picker are checked in the device's zone, and again in a custom zone that lands in
 * January when one is within reach. Chart options from KpiDetailChartActivity are checked for one
 * amount KPI and one ratio KPI, and getWanChange is called directly. Because a test changes the
 * JVM default zone, the zone in force at construction is saved and restored after every test.
 */
package com.torreno.super4s.kpi;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torreno.super4s.R;
import com.torreno.super4s.common.dialog.DateSelectDialog;
import com.torreno.super4s.common.view.CustomerRecyclerView;
import com.torreno.super4s.enity.IndicatorCenterDataBean;
import com.torreno.super4s.view.kpi.KpiDetailChartActivity;
import com.torreno.super4s.view.kpi.adapter.KpiIndicatorAdapter;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules the KPI screens rest on: value formats and badges, the default period, the chart's series and the 万 scaling. */
public class KpiRulesTest extends KpiScreens {
    /**
     * Captured when the test instance is built, before any test body can change the default.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        // Runs after each test, including failed ones, so a January zone never leaks into later
        // tests.
        TimeZone.setDefault(zone);
    }

    /** Binds one indicator row from the JSON the server would send. */
    private static View row(Activity activity, String json) {
        // The row JSON is wrapped in a success envelope with a one-element data array, the shape
        // IndicatorCenterDataBean is read from.
        IndicatorCenterDataBean bean = new Gson().fromJson("{\"code\":\"00000\",\"data\":[" + json + "]}", IndicatorCenterDataBean.class);
        KpiIndicatorAdapter adapter = new KpiIndicatorAdapter(bean.getData(), activity);
        FrameLayout parent = new FrameLayout(activity);
        // The holder is created with view type 1 and bound at position 0, the only item.
        CustomerRecyclerView.CachedViewHolder holder = adapter.onCreateViewHolder(parent, 1);
        adapter.onBindViewHolder(holder, 0);
        return holder.itemView;
    }

    private static String value(double v, String dataType, String unit) {
        // Returns a fragment that starts with a comma, so it can follow "kpiName"; value(3.5,
        // "number", "万元") gives
        // ,"currentMonthValue":{"value":3.5,"dataType":"number","unit":"万元"}.
        return ",\"currentMonthValue\":{\"value\":" + v + ",\"dataType\":\"" + dataType + "\",\"unit\":\"" + unit + "\"}";
    }

    private static String ratios(double chain, double yoy) {
        return ",\"chainRelativeRatio\":{\"value\":" + chain + "},\"yearOnYearRatio\":{\"value\":" + yoy + "}";
    }

    private static void assertRow(Activity activity, String json, String value, String chain, String yoy) {
        // Fragments are appended after "kpiName":"x", so each must be empty or start with a comma.
        View row = row(activity, "{\"kpiName\":\"x\"" + json + "}");
        assertEquals(value, text(row, R.id.tv_value));
        assertEquals(chain, badge(row, R.id.tv_ratio, R.id.iv_ratio));
        assertEquals(yoy, badge(row, R.id.tv_compare, R.id.iv_compare));
    }

    @Test
    public void valueFormatsAndRatioBadges() {
        // A plain Activity is enough as the adapter's context.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Percent: the fraction times 100 with one decimal; ratios to two decimals, trailing zeros dropped;
        // rises red, falls and zero green.
        assertRow(activity, value(0.3333, "percent", "percent") + ratios(0.1234, -0.05), "33.3%", "↑12.34%", "↓-5%");
        // A ratio of exactly 0 still gets the down arrow and green text, unlike an absent ratio;
        // 0.105 shows as "↑10.5%".
        assertRow(activity, value(0.7, "percent", "percent") + ratios(0, 0.105), "70%", "↓0%", "↑10.5%");
        // 万元 always with two decimals; an absent ratio is a neutral 0%.
        assertRow(activity, value(3.5, "number", "万元") + ",\"chainRelativeRatio\":{\"value\":0.08}", "3.50万元", "↑8%", "0%");
        // Counts as they are below 10000, in 万 with one decimal from 10000.
        assertRow(activity, value(165, "number", "台"), "165台", "0%", "0%");
        // 12345 / 10000 = 1.2345, kept to one decimal as "1.2万台"; 268000 likewise gives 26.8 with
        // the 元 unit.
        assertRow(activity, value(12345, "number", "台"), "1.2万台", "0%", "0%");
        assertRow(activity, value(268000, "number", "元"), "26.8万元", "0%", "0%");
        // No current value at all.
        assertRow(activity, "", "0", "0%", "0%");
    }

    /** A zone that puts the device in January when the real date is near enough to one; else none. */
    private static TimeZone januaryZone() {
        // Twenty-four days in milliseconds, about 2.07e9. This keeps any offset below
        // Integer.MAX_VALUE for the int cast further down.
        long limit = 24L * 24 * 3600 * 1000;
        long now = System.currentTimeMillis();
        int year = LocalDate.now(ZoneOffset.UTC).getYear();
        // Both this year's January and next year's are tried, so a date late in December can still
        // reach forward into January.
        for (int y = year; y <= year + 1; y++) {
            // The device reads local time as now plus the offset, so an offset in [from, to] puts
            // it between noon of 1 and 31 January of year y.
            long from = Instant.parse(y + "-01-01T12:00:00Z").toEpochMilli() - now;
            long to = Instant.parse(y + "-01-31T12:00:00Z").toEpochMilli() - now;
            long lo = Math.max(from, -limit);
            long hi = Math.min(to, limit);
            // The allowed window is intersected with ±limit and its midpoint is used. At noon UTC
            // on 10 February, from is -40 days and to is -10 days, so lo is -24 and hi is -10, and
            // the offset of -17 days puts the device on 24 January.
            if (lo <= hi) {
                return new SimpleTimeZone((int) ((lo + hi) / 2), "January");
            }
        }
        // Reached when the real date is more than 24 days from any such window, as in mid-year.
        return null;
    }

    /** The month the device is in, in its default zone. */
    private static YearMonth thisMonth() {
        long now = System.currentTimeMillis();
        // Adds the default zone's offset at now, then reads the shifted instant as UTC. This gives
        // the local year and month for any zone, the custom one included.
        return YearMonth.from(Instant.ofEpochMilli(now + TimeZone.getDefault().getOffset(now)).atZone(ZoneOffset.UTC));
    }

    /** The tab opens on the previous month, and the picker offers completed months only. */
    private void assertDefaultPeriod() {
        YearMonth now = thisMonth();
        YearMonth previous = now.minusMonths(1);
        // Sets up home itself instead of calling openKpiTab, and does not wait for the indicator
        // list, because this runs twice in one test.
        signIn("13800000003");
        homeController = Robolectric.buildActivity(com.torreno.super4s.view.HomePageActivity.class).setup();
        home = homeController.get();
        idle(100);
        clickable(shownText(home.findViewById(R.id.ll_bottom), "KPI")).performClick();
        idle(100);
        View kpi = home.findViewById(R.id.c_title);
        assertTrue(visibleTexts(kpi).toString(), visibleTexts(kpi).contains(pill(previous.getYear(), previous.getMonthValue())));
        clickable(shownText(kpi, pill(previous.getYear(), previous.getMonthValue()))).performClick();
        DateSelectDialog dialog = dialog(DateSelectDialog.class);
        View picker = content(dialog);
        // The picker opens on the default period's year; in January that is the previous year.
        assertEquals(previous.getYear() + "年", text(picker, R.id.tv_year));
        // This year only the months before the current one; earlier years all; later years none.
        for (int year = previous.getYear(); year <= now.getYear() + 1; year++) {
            assertEquals(year + "年", text(picker, R.id.tv_year));
            for (int m = 1; m <= 12; m++) {
                TextView cell = shownText(picker, String.format("%02d月", m));
                boolean pickable = year < now.getYear() || year == now.getYear() && m < now.getMonthValue();
                // A cell counts as pickable when its parent has a click listener; the message
                // names the failing year and month.
                assertEquals(year + "/" + m, pickable, ((View) cell.getParent()).hasOnClickListeners());
            }
            picker.findViewById(R.id.tv_right).performClick();
            idle(10);
        }
        dialog.dismiss();
        // Home is torn down so the second pass can build it afresh under the new zone.
        homeController.pause().stop().destroy();
    }

    @Test
    public void defaultPeriodIsThePreviousMonthAndInJanuaryDecemberOfLastYear() {
        assertDefaultPeriod();
        TimeZone january = januaryZone();
        // When no January zone is within reach, only the current month's case is checked.
        if (january != null) {
            TimeZone.setDefault(january);
            // Confirms the custom zone really puts the device in January before the second pass.
            assertEquals(1, thisMonth().getMonthValue());
            assertDefaultPeriod();
        }
    }

    /** Opens the total chart of a KPI from its detail, reached from the KPI tab, once the detail shows that KPI. */
    private Activity totalChart(Activity detail, String kpiCode) throws Exception {
        // The detail's total spark line for the default period is fetched, and sparkLabel of its
        // last value is what the first card should show. Waiting for that label means the detail
        // has loaded this KPI and not the one shown before.
        JsonArray spark = serverPost("indicator-center/kpi/data/detail/list", "{\"kpiCode\":\"" + kpiCode + "\","
                + period(DEFAULT.getYear(), DEFAULT.getMonthValue()) + "}").getAsJsonObject()
                .getAsJsonObject("totalData").getAsJsonObject("sparkLineData").getAsJsonArray("dataList");
        String end = KpiDetailTest.sparkLabel(spark.get(spark.size() - 1).getAsDouble());
        ViewGroup content = detail.findViewById(R.id.ll_content);
        waitFor(kpiCode, () -> content.getChildCount() > 0 && text(content.getChildAt(0), R.id.tv_spark_end).equals(end));
        content.getChildAt(0).performClick();
        // Tapping the first card starts the chart, and startNext returns the activity it launched.
        return startNext(detail);
    }

    @Test
    public void chartSeriesPerKpiCodeAndTabWithThe万Scaling() throws Exception {
        openKpiTab();
        int year = DEFAULT.getYear();
        String period = period(year, DEFAULT.getMonthValue());

        // An amount under 10000: bars as they are, also on the yearly tab; lines there on the right percent axis.
        clickable(shownText(tab, "售后产值")).performClick();
        Activity detail = openFromHome();
        Activity chart = totalChart(detail, "afterSalesOutput");
        JsonObject graph = KpiChartTest.graph(this, "total", "\"kpiCode\":\"afterSalesOutput\"," + period);
        // Firing onPageFinished hands the page its first option, which is the monthly view.
        JsonObject monthly = finishPageLoad(chart);
        KpiChartTest.assertMonthly(monthly, graph, year);
        assertEquals(List.of(""), KpiChartTest.axes(monthly));
        chart.findViewById(R.id.tv_year).performClick();
        // Switching to the yearly tab must produce a new option that differs from the monthly one.
        JsonObject yearly = nextOption(chart, monthly);
        // Entries read name:type:axis index. Bars sit on axis 0, while completion and growth lines
        // sit on axis 1, whose labels carry a percent sign.
        assertEquals(List.of("本年累计:bar:0", "累计目标:bar:0", "完成率:line:1", "同比增长:line:1"), KpiChartTest.series(yearly));
        KpiChartTest.assertRows(yearly, KpiChartTest.yearlyRows(graph), 1, 1, 100, 100);
        assertEquals(List.of("", "{value}%"), KpiChartTest.axes(yearly));
        chart.finish();

        // A ratio KPI: every series in percent on one axis, on both tabs; in the yearly tab the line stays on it.
        clickable(shownText(detail.getWindow().getDecorView(), "售后产值")).performClick();
        // The KPI is switched through the title selector dialog opened from the detail's title.
        shownText(content(dialog(com.torreno.super4s.common.dialog.TitleSelectDialog.class)), "毛利率").performClick();
        // totalChart waits until the detail's spark end label matches grossProfitRatio's data, so
        // the stale card is not tapped.
        chart = totalChart(detail, "grossProfitRatio");
        graph = KpiChartTest.graph(this, "total", "\"kpiCode\":\"grossProfitRatio\"," + period);
        monthly = finishPageLoad(chart);
        assertEquals(List.of(year + "年:bar:0", (year - 1) + "年:bar:0", "目标值:line:0"), KpiChartTest.series(monthly));
        KpiChartTest.assertRows(monthly, KpiChartTest.monthlyRows(graph), 100, 100, 100);
        assertEquals(List.of("{value}%"), KpiChartTest.axes(monthly));
        // The tooltip's third value, the target line, must be suffixed with a percent sign.
        assertTrue(monthly.getAsJsonObject("tooltip").get("formatter").getAsString().endsWith("{c2}%"));
        chart.findViewById(R.id.tv_year).performClick();
        yearly = nextOption(chart, monthly);
        assertEquals(List.of("本年累计:bar:0", "目标值:bar:0", "去年累计:line:0"), KpiChartTest.series(yearly));
        KpiChartTest.assertRows(yearly, KpiChartTest.yearlyRows(graph), 100, 100, 100);
        assertEquals(List.of("{value}%"), KpiChartTest.axes(yearly));

        // The 万 scaling itself: to 10000s with two decimals, trailing zeros dropped, gaps kept.
        assertEquals(Arrays.asList("12.35", null, null, "0.5", "1"),
                ((KpiDetailChartActivity) chart).getWanChange(new ArrayList<>(Arrays.asList(123456f, null, "", 5000, 10000.0))));
    }
}
