/*
 * Tests the KPI detail screen against detail data fetched again from the test server. The screen's
 * first content child is the total row, with a spark line, end labels and two ratio badges. After
 * it come a scrolling row of dimension labels and, for the selected dimension, one spark row per
 * member placed next to the member's name. The main test checks all of this, then changes the
 * dimension, the period and the KPI, picks a month with no data, and returns home. Two further
 * tests cover a member with no spark points and how a spark line animates when drawn again.
 */
package com.torreno.super4s.kpi;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torreno.super4s.R;
import com.torreno.super4s.common.dialog.TitleSelectDialog;
import com.torreno.super4s.common.view.super4s.SparkView;
import com.torreno.super4s.common.view.super4s.animation.SparkLineAnimator;
import com.torreno.super4s.view.kpi.KpiDetailActivity;
import com.torreno.super4s.view.kpi.adapter.FloatSeriesAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The KPI detail: the total row with its spark line, the dimension labels and member rows, KPI switch and period. */
public class KpiDetailTest extends KpiScreens {

    private JsonObject detail(String code, int year, int month) {
        // Same request the screen makes, so the test compares against exactly the data it shows.
        return serverPost("indicator-center/kpi/data/detail/list",
                "{\"kpiCode\":\"" + code + "\"," + period(year, month) + "}").getAsJsonObject();
    }

    /** A spark line's end label: below 1000 one decimal at most, else thousands with "k". */
    static String sparkLabel(double v) {
        // Example: 2500 gives "2.5k" and 12345 gives "12.3k". Values below 1000 keep one decimal,
        // and `KpiTabTest.trim` then shortens that text.
        return v < 1000 ? KpiTabTest.trim(String.format("%.1f", v)) : String.format("%.1fk", v / 1000);
    }

    /** A spark row shows the first and last value of its series and both ratio badges. */
    private static void assertSparkRow(View row, JsonObject data) {
        JsonArray values = data.getAsJsonObject("sparkLineData").getAsJsonArray("dataList");
        // Uses the first and the last point, which needs at least one point;
        // `aMemberWithoutSparkPointsStillShowsItsRow` covers an empty list separately.
        assertEquals(sparkLabel(values.get(0).getAsDouble()), text(row, R.id.tv_spark_star));
        assertEquals(sparkLabel(values.get(values.size() - 1).getAsDouble()), text(row, R.id.tv_spark_end));
        KpiTabTest.assertBadge("环比", data.get("chainRelativeRatio"), row, R.id.tv_ratio, R.id.iv_ratio);
        KpiTabTest.assertBadge("同比", data.get("yearOnYearRatio"), row, R.id.tv_compare, R.id.iv_compare);
    }

    private static ViewGroup labels(Activity screen) {
        // Takes the first horizontal scroller in the content and then its single child, which
        // holds one label per dimension.
        return (ViewGroup) ((ViewGroup) all(screen.findViewById(R.id.ll_content), v -> v instanceof HorizontalScrollView).get(0)).getChildAt(0);
    }

    /** The labels are the KPI's dimensions with the given one selected, followed by that dimension's member rows. */
    private static void assertDimension(Activity screen, JsonObject detail, int selected) {
        JsonArray dimensions = detail.getAsJsonArray("dimensionDetailDataList");
        ViewGroup labels = labels(screen);
        assertEquals(dimensions.size(), labels.getChildCount());
        for (int i = 0; i < dimensions.size(); i++) {
            TextView label = (TextView) labels.getChildAt(i);
            assertEquals(dimensions.get(i).getAsJsonObject().get("dimensionName").getAsString(), label.getText().toString());
            // Only the selected label is white; every other label uses the plain text color.
            assertEquals(i == selected ? Color.WHITE : ContextCompat.getColor(screen, R.color.colorTxtBlack), label.getCurrentTextColor());
        }
        List<String> names = new ArrayList<>();
        for (JsonElement m : dimensions.get(selected).getAsJsonObject().getAsJsonArray("kpiDimensionData")) {
            String name = m.getAsJsonObject().get("dimensionMember").getAsString();
            names.add(name);
            TextView nameView = shownText(screen.findViewById(R.id.ll_content), name);
            ViewGroup column = (ViewGroup) nameView.getParent();
            // Each member's spark row is the view right after its name in the same column, so
            // names and rows are paired by position.
            assertSparkRow(column.getChildAt(column.indexOfChild(nameView) + 1), m.getAsJsonObject());
        }
        // The column of the first member's name holds all the names. Its text views, in order,
        // must be exactly the selected dimension's members, with none left over from another
        // dimension.
        ViewGroup column = (ViewGroup) shownText(screen.findViewById(R.id.ll_content), names.get(0)).getParent();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < column.getChildCount(); i++) {
            if (column.getChildAt(i) instanceof TextView) {
                shown.add(((TextView) column.getChildAt(i)).getText().toString());
            }
        }
        assertEquals(names, shown);
    }

    @Test
    public void kpiDetailShowsTotalSparkLineDimensionsAndSwitchesKpiAndPeriod() throws Exception {
        openKpiTab();
        clickable(shownText(tab, "工时收入")).performClick();
        Activity screen = openFromHome();
        assertEquals(KpiDetailActivity.class, screen.getClass());
        View content = screen.findViewById(R.id.ll_content);
        waitFor("the detail", () -> ((ViewGroup) content).getChildCount() > 0);
        // Lets the detail's rows and animations settle before the views are measured.
        idle(600);
        assertTrue(visibleTexts(screen).contains("工时收入"));
        assertTrue(visibleTexts(screen).contains(pill(DEFAULT.getYear(), DEFAULT.getMonthValue())));

        JsonObject detail = detail("laborIncome", DEFAULT.getYear(), DEFAULT.getMonthValue());
        // The total row is always the content's first child.
        View total = ((ViewGroup) content).getChildAt(0);
        assertSparkRow(total, detail.getAsJsonObject("totalData"));
        // The spark line spans the view, its highest value at the top and its lowest at the bottom.
        SparkView spark = total.findViewById(R.id.sparkview);
        // A zero size would make the bounds checks below pass trivially, or not at all, so the
        // view must have been laid out first.
        assertTrue(spark.getWidth() > 0 && spark.getHeight() > 0);
        RectF bounds = new RectF();
        spark.getSparkLinePath().computeBounds(bounds, true);
        // Half of 1.5 dp in pixels. Example: at density 2 the line keeps 1.5 px from each edge of
        // the view.
        float inset = 1.5f * screen.getResources().getDisplayMetrics().density / 2;
        // A 0.5 px tolerance on every edge. Left and right show the line spans the width; top and
        // bottom show the highest and lowest values reach the edges.
        assertEquals(inset, bounds.left, 0.5f);
        assertEquals(spark.getWidth() - inset, bounds.right, 0.5f);
        assertEquals(inset, bounds.top, 0.5f);
        assertEquals(spark.getHeight() - inset, bounds.bottom, 0.5f);

        assertDimension(screen, detail, 0);
        // Tapping the third label must switch the member rows to that dimension.
        clickable(labels(screen).getChildAt(2)).performClick();
        assertDimension(screen, detail, 2);

        // Another period reloads the detail.
        int year = DEFAULT.getYear() - 1;
        pickPeriod(screen.getWindow().getDecorView(), year, 3);
        JsonObject march = detail("laborIncome", year, 3);
        JsonArray marchTotal = march.getAsJsonObject("totalData").getAsJsonObject("sparkLineData").getAsJsonArray("dataList");
        String end = sparkLabel(marchTotal.get(marchTotal.size() - 1).getAsDouble());
        // Both conditions are needed: the period pill may change before the new data has replaced
        // the rows, and the end label only changes once the new data is drawn.
        waitFor("March", () -> visibleTexts(screen).contains(pill(year, 3))
                && text(((ViewGroup) content).getChildAt(0), R.id.tv_spark_end).equals(end));
        assertSparkRow(((ViewGroup) content).getChildAt(0), march.getAsJsonObject("totalData"));
        // The selected dimension, index 2, survives the reload for the new period.
        assertDimension(screen, march, 2);
        clickable(labels(screen).getChildAt(0)).performClick();
        assertDimension(screen, march, 0);

        // Another KPI through the title: the current one is marked; the new one, which lacks the dimension shown, opens on
        // its first one.
        clickable(shownText(screen.getWindow().getDecorView(), "工时收入")).performClick();
        // The KPI picker is the same dialog class as the chart's member picker, and the current
        // KPI is marked in the primary color.
        TitleSelectDialog picker = dialog(TitleSelectDialog.class);
        JsonArray categories = serverData("GET", "indicator-center/kpi/data/category/list", null).getAsJsonArray();
        List<String> kpis = new ArrayList<>();
        for (JsonElement c : categories) {
            String name = c.getAsJsonObject().get("kpiName").getAsString();
            kpis.add(name);
            assertEquals(name, ContextCompat.getColor(screen, name.equals("工时收入") ? R.color.colorPrimary : R.color.colorTxtBlack),
                    shownText(content(picker), name).getCurrentTextColor());
        }
        // The picker lists every category the server returns, in the server's order.
        assertEquals(kpis, visibleTexts(content(picker)));
        shownText(content(picker), "毛利率").performClick();
        // The new KPI is requested for the period already picked on this screen, not the default
        // one.
        JsonObject ratio = detail("grossProfitRatio", year, 3);
        String firstDimension = ratio.getAsJsonArray("dimensionDetailDataList").get(0).getAsJsonObject().get("dimensionName").getAsString();
        // The new KPI has only two dimensions, so the label count of 2 confirms the rows were
        // rebuilt. Because the previously selected dimension is missing, its first dimension is
        // shown.
        waitFor("毛利率", () -> visibleTexts(screen).contains("毛利率") && visibleTexts(content).contains(firstDimension)
                && labels(screen).getChildCount() == 2);
        assertSparkRow(((ViewGroup) content).getChildAt(0), ratio.getAsJsonObject("totalData"));
        assertDimension(screen, ratio, 0);

        // A month the server has no values for: its message, and the shown KPI stays.
        pickPeriod(screen.getWindow().getDecorView(), year - 2, 1);
        // The message names the empty period, e.g. "…年1月暂无数据" for January.
        waitFor("the answer", () -> (year - 2 + "年1月暂无数据").equals(latestToast()));
        // The previous KPI's data must stay on screen unchanged, not be cleared.
        assertSparkRow(((ViewGroup) content).getChildAt(0), ratio.getAsJsonObject("totalData"));

        // Back on the KPI tab, the list follows the period picked here.
        backToHome(screen);
        // The home tab takes over the period picked on the detail screen.
        assertTrue(visibleTexts(tab).contains(pill(year - 2, 1)));
        // For the empty period, the home tab hides its table and shows the empty view.
        waitFor("the tab's empty list", () -> !tab.findViewById(R.id.ll_table_kpi).isShown()
                && tab.findViewById(R.id.empty_data_view).isShown());
    }

    @Test
    public void aMemberWithoutSparkPointsStillShowsItsRow() {
        signIn("13800000003");
        JsonObject detail = detail("laborIncome", DEFAULT.getYear(), DEFAULT.getMonthValue());
        JsonObject member = detail.getAsJsonArray("dimensionDetailDataList").get(0).getAsJsonObject()
                .getAsJsonArray("kpiDimensionData").get(0).getAsJsonObject();
        // Only this member's points are emptied; the rest of the detail stays as the server
        // returned it.
        member.getAsJsonObject("sparkLineData").add("dataList", new JsonArray());
        // Makes the server answer with the modified detail, so the screen receives a member with
        // no points.
        server.post("indicator-center/kpi/data/detail/list", req -> detail);
        Activity screen = launch(KpiDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), KpiDetailActivity.class)
                .putExtra(KpiDetailActivity.KPI_CODE, "laborIncome").putExtra(KpiDetailActivity.KPI_NAME, "工时收入")
                .putExtra(KpiDetailActivity.YEAR, DEFAULT.getYear()).putExtra(KpiDetailActivity.MONTH, DEFAULT.getMonthValue()));
        String name = member.get("dimensionMember").getAsString();
        waitFor("the detail", () -> visibleTexts(screen).contains(name));
        TextView nameView = shownText(screen.findViewById(R.id.ll_content), name);
        ViewGroup column = (ViewGroup) nameView.getParent();
        View row = column.getChildAt(column.indexOfChild(nameView) + 1);
        // With no points, the end label is empty, but the row and its badges are still shown.
        assertEquals("", text(row, R.id.tv_spark_end));
        KpiTabTest.assertBadge("环比", member.get("chainRelativeRatio"), row, R.id.tv_ratio, R.id.iv_ratio);
    }

    @Test
    public void aSparkLineAnimatedAgainDrawsOnlyItsNewLine() {
        // An array, so the anonymous subclass can change the count, because a captured local must
        // be effectively final.
        int[] frames = {0};
        SparkView spark = new SparkView(RuntimeEnvironment.getApplication(), null) {
            @Override
            public void setAnimationPath(Path path) {
                // Counts each animation frame that reaches the view.
                frames[0]++;
                super.setAnimationPath(path);
            }
        };
        spark.setAdapter(new FloatSeriesAdapter(List.of(1f, 3f, 2f)));
        // Gives the view a size so the animator has a path to build.
        spark.layout(0, 0, 300, 100);
        SparkLineAnimator animator = new SparkLineAnimator();
        // This first animator is only created, never run, and the assertion below shows it adds no
        // frame.
        animator.createAnimator(spark);
        // New data replaces the first series before the second animator is created.
        spark.setAdapter(new FloatSeriesAdapter(List.of(2f, 1f, 4f)));
        ((ValueAnimator) animator.createAnimator(spark)).setCurrentFraction(0.5f);
        // Setting one fraction on the second animator draws exactly one frame, so only the new
        // line is drawn, not the old one as well.
        assertEquals(1, frames[0]);
    }
}
