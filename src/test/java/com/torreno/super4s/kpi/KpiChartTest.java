/*
 * Tests the KPI chart for one member of a dimension by comparing the chart option the screen
 * builds with the server's graph data, fetched again by the test. Helpers flatten an option into
 * strings: series as "name:type:axis", and each y axis as its label formatter. `assertPoints` and
 * `assertRows` check each point against the server value times a scale, with zeros drawn as gaps.
 * The main test goes from the monthly tab to the yearly tab and back, then to another member and
 * another period. The second test taps the yearly tab before the data arrives.
 */
package com.torreno.super4s.kpi;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torreno.super4s.R;
import com.torreno.super4s.common.dialog.TitleSelectDialog;
import com.torreno.super4s.view.kpi.KpiDetailActivity;
import com.torreno.super4s.view.kpi.KpiDetailChartActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The KPI chart of one dimension member: monthly and yearly tabs, member switch and period. */
public class KpiChartTest extends KpiScreens {

    static JsonObject graph(KpiScreens test, String path, String body) {
        // The body is wrapped in braces so callers pass only fields, for example the `member`
        // fragment plus `period(...)`.
        return test.serverPost("indicator-center/kpi/data/graph/" + path, "{" + body + "}").getAsJsonObject();
    }

    static List<String> strings(JsonArray array) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : array) {
            out.add(e.getAsString());
        }
        return out;
    }

    /** The series' names, types and y axes in the option, e.g. "2026年:bar:0". */
    static List<String> series(JsonObject option) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : option.getAsJsonArray("series")) {
            JsonObject s = e.getAsJsonObject();
            // A series without `yAxisIndex` counts as axis 0, so a line on the main axis reads
            // like "目标值:line:0".
            out.add(s.get("name").getAsString() + ":" + s.get("type").getAsString() + ":" + (s.has("yAxisIndex") ? s.get("yAxisIndex").getAsInt() : 0));
        }
        return out;
    }

    /** The label formatter of each y axis, "" for none. */
    static List<String> axes(JsonObject option) {
        List<String> out = new ArrayList<>();
        for (JsonElement axis : option.getAsJsonArray("yAxis")) {
            JsonElement f = axis.getAsJsonObject().getAsJsonObject("axisLabel").get("formatter");
            // An axis with no formatter yields "", which keeps the list aligned with the option's
            // y axes by index.
            out.add(f == null ? "" : f.getAsString());
        }
        return out;
    }

    /** A series' points equal the server's values times the factor; zeros are gaps. */
    static void assertPoints(String what, JsonArray values, JsonObject series, double factor) {
        JsonArray points = series.getAsJsonArray("data");
        // Lengths must match first, so a missing trailing point fails here and not as an index
        // error.
        assertEquals(what, values.size(), points.size());
        for (int i = 0; i < values.size(); i++) {
            double v = values.get(i).getAsDouble();
            // A server 0 must become JSON null, so the chart leaves a gap instead of drawing a
            // point at zero.
            if (v == 0) {
                assertTrue(what + " gap at " + i, points.get(i).isJsonNull());
            } else {
                // The 0.006 tolerance allows for rounding to two decimals, e.g. a ratio of 0.1234
                // times 100 may be drawn as 12.34 while the exact product is 12.34 too, and 12345
                // times 1/10000 as 1.23 against 1.2345.
                assertEquals(what + " at " + i, v * factor, points.get(i).getAsDouble(), 0.006);
            }
        }
    }

    /** Each series' points are its server row's values times the factor given for it. */
    static void assertRows(JsonObject option, JsonArray rows, double... factors) {
        // One factor per series, and series i is checked against server row i, so order matters in
        // both.
        assertEquals(factors.length, option.getAsJsonArray("series").size());
        for (int i = 0; i < factors.length; i++) {
            assertPoints("series " + i, rows.get(i).getAsJsonObject().getAsJsonArray("dataList"),
                    option.getAsJsonArray("series").get(i).getAsJsonObject(), factors[i]);
        }
    }

    static JsonArray monthlyRows(JsonObject graph) {
        return graph.getAsJsonObject("monthlyGraphData").getAsJsonArray("monthlyData");
    }

    static JsonArray yearlyRows(JsonObject graph) {
        return graph.getAsJsonObject("yearlyGraphData").getAsJsonArray("yearlyData");
    }

    /** The monthly chart: this year and last year as bars and the target as line, all scaled to 万 when a bar is above 10000. */
    static void assertMonthly(JsonObject option, JsonObject graph, int year) {
        JsonObject monthly = graph.getAsJsonObject("monthlyGraphData");
        // The x axis categories are the server's own labels, in the same order.
        assertEquals(strings(monthly.getAsJsonArray("axisDataList")),
                strings(option.getAsJsonArray("xAxis").get(0).getAsJsonObject().getAsJsonArray("data")));
        assertEquals(List.of(year + "年:bar:0", (year - 1) + "年:bar:0", "目标值:line:0"), series(option));
        JsonArray rows = monthly.getAsJsonArray("monthlyData");
        // Only the first two rows, this year and last year, set the maximum. The target line then
        // takes the same scale, so all three share one axis.
        double max = 0;
        for (int i = 0; i < 2; i++) {
            for (JsonElement v : rows.get(i).getAsJsonObject().getAsJsonArray("dataList")) {
                max = Math.max(max, v.getAsDouble());
            }
        }
        // Example: a bar of 12000 gives a scale of 1/10000, so 12000 is drawn as 1.2. If the
        // largest bar is exactly 10000, nothing is scaled.
        double scale = max > 10000 ? 1 / 10000.0 : 1;
        assertRows(option, rows, scale, scale, scale);
    }

    @Test
    public void chartShowsMonthlyAndYearlyTabsAndSwitchesMemberAndPeriod() throws Exception {
        openKpiTab();
        clickable(shownText(tab, "工时收入")).performClick();
        Activity detail = openFromHome();
        waitFor("the detail", () -> visibleTexts(detail).contains("张伟"));
        // Lets the detail's rows settle before a row is looked up by its member name.
        idle(600);
        View name = shownText(detail.findViewById(R.id.ll_content), "张伟");
        ViewGroup column = (ViewGroup) name.getParent();
        // The member's chart row is the sibling right after its name cell in the same column.
        column.getChildAt(column.indexOfChild(name) + 1).performClick();
        Activity chart = startNext(detail);
        assertEquals(KpiDetailChartActivity.class, chart.getClass());
        // `pill` formats the period as the screen shows it, so the chart must open on the detail's
        // period.
        assertTrue(visibleTexts(chart).containsAll(List.of("张伟", "工时收入", pill(DEFAULT.getYear(), DEFAULT.getMonthValue()))));

        int year = DEFAULT.getYear();
        String member = "\"kpiCode\":\"laborIncome\",\"dimensionName\":\"顾问\",\"dimensionMember\":";
        JsonObject graph = graph(this, "list", member + "\"张伟\"," + period(year, DEFAULT.getMonthValue()));
        // The monthly option is what the screen draws first; `finishPageLoad` returns it once the
        // page has drawn.
        JsonObject monthly = finishPageLoad(chart);
        assertMonthly(monthly, graph, year);

        // The yearly tab: year-to-date total and target as bars in 万, completion and growth as percent lines on the right axis.
        chart.findViewById(R.id.tv_year).performClick();
        // `nextOption` is given the previous option so that it can wait for a different one to be
        // drawn.
        JsonObject yearly = nextOption(chart, monthly);
        assertEquals(List.of("本年累计:bar:0", "累计目标:bar:0", "完成率:line:1", "同比增长:line:1"), series(yearly));
        // Totals and targets are divided by 10000 to show 万, and the ratios are multiplied by 100
        // to show percent, e.g. 0.25 is plotted as 25.
        assertRows(yearly, yearlyRows(graph), 1 / 10000.0, 1 / 10000.0, 100, 100);
        assertEquals(List.of("{value}万", "{value}%"), axes(yearly));
        // A short idle between tab taps, so the tap back is not taken as part of the previous one.
        idle(10);
        chart.findViewById(R.id.tv_month).performClick();
        // Going back to the monthly tab must draw exactly the same option as before.
        assertEquals(monthly, nextOption(chart, yearly));

        // Another member of the dimension: the current one is marked in the picker.
        clickable(shownText(chart.getWindow().getDecorView(), "张伟")).performClick();
        TitleSelectDialog picker = dialog(TitleSelectDialog.class);
        // The member list is fetched for the same KPI, dimension and period the chart shows, so
        // the picker must list exactly these names.
        JsonArray members = serverData("GET", "indicator-center/kpi/data/dimension/member/list?dimension=%E9%A1%BE%E9%97%AE"
                + "&kpiCode=laborIncome&year=" + year + "&month=" + DEFAULT.getMonthValue(), null).getAsJsonArray();
        assertEquals(strings(members), visibleTexts(content(picker)));
        for (String m : strings(members)) {
            // Only the current member, "张伟", is in the primary color; every other name is plain
            // black.
            assertEquals(m, ContextCompat.getColor(chart, m.equals("张伟") ? R.color.colorPrimary : R.color.colorTxtBlack),
                    shownText(content(picker), m).getCurrentTextColor());
        }
        shownText(content(picker), "李娜").performClick();
        JsonObject other = nextOption(chart, monthly);
        assertTrue(visibleTexts(chart).contains("李娜"));
        // A new member means a new graph request; the expected data is fetched again for "李娜".
        assertMonthly(other, graph(this, "list", member + "\"李娜\"," + period(year, DEFAULT.getMonthValue())), year);

        // Another period.
        pickPeriod(chart.getWindow().getDecorView(), year - 1, 3);
        JsonObject march = nextOption(chart, other);
        assertTrue(visibleTexts(chart).contains(pill(year - 1, 3)));
        // The year passed in is `year - 1`, so the series names follow the chosen period's year,
        // not the current one.
        assertMonthly(march, graph(this, "list", member + "\"李娜\"," + period(year - 1, 3)), year - 1);
    }

    @Test
    public void theYearTabTappedBeforeTheGraphArrivesIsDrawnWhenItDoes() {
        // This user opens the chart straight from an intent, without going through the home tab or
        // the detail.
        signIn("13800000003");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KpiDetailChartActivity.class)
                .putExtra(KpiDetailActivity.KPI_CODE, "laborIncome").putExtra(KpiDetailActivity.KPI_NAME, "工时收入")
                .putExtra(KpiDetailActivity.YEAR, DEFAULT.getYear()).putExtra(KpiDetailActivity.MONTH, DEFAULT.getMonthValue());
        Activity chart = launch(KpiDetailChartActivity.class, intent);
        // The tap comes before the graph data has loaded, so the screen must remember the chosen
        // tab and draw it once the data arrives.
        chart.findViewById(R.id.tv_year).performClick();
        JsonObject yearly = finishPageLoad(chart);
        assertEquals(List.of("本年累计:bar:0", "累计目标:bar:0", "完成率:line:1", "同比增长:line:1"), series(yearly));
    }
}
