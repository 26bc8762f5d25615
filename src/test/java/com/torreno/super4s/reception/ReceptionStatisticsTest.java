/*
 * Checks the statistics tab against the numbers the server returns: the counter headers for today
 * and for 7 days, the per-advisor rows and their four sort orders, a pull reload, and the chart
 * the 7-day page fills in a WebView. saRows reads each advisor row as its visible texts (name,
 * count, time), and names keeps only the first of these. sortBy picks an order through the sort
 * dialog and confirms the label the list then shows. sortOrdersRule tests the adapter's comparator
 * directly on random data, apart from any screen.
 */
package com.torreno.super4s.reception;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torreno.super4s.R;
import com.torreno.super4s.common.dialog.ReceptionSortDialog;
import com.torreno.super4s.common.view.CustomerRecyclerView;
import com.torreno.super4s.enity.ReceptionApp7DayStatisticsBean;
import com.torreno.super4s.view.HomePageActivity;
import com.torreno.super4s.view.reception.adapter.ReceptionRecordAdapter;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The 统计 tab: today and 7 days, counters, chart, per-SA rows and their sort orders (J3). */
public class ReceptionStatisticsTest extends ReceptionTestBase {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The SA rows of a statistics list: name, count and time of each. */
    private static List<List<String>> saRows(CustomerRecyclerView list) {
        // findViewById returns the first ll_item under the list, and each of its children is one
        // advisor row.
        ViewGroup items = list.findViewById(R.id.ll_item);
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < items.getChildCount(); i++) {
            rows.add(visibleTexts(items.getChildAt(i)));
        }
        return rows;
    }

    private static List<String> names(CustomerRecyclerView list) {
        List<String> names = new ArrayList<>();
        for (List<String> row : saRows(list)) {
            names.add(row.get(0));
        }
        return names;
    }

    private static void sortBy(CustomerRecyclerView list, String order) {
        tap(list.findViewById(R.id.ll_sort));
        Dialog dialog = shownDialog(ReceptionSortDialog.class, null);
        assertTrue(visibleTexts(dialog.getWindow().getDecorView()).containsAll(
                Arrays.asList("接待完成数升序", "接待完成数降序", "接待时长升序", "接待时长降序")));
        // Taps the label's parent, because tap fails when performClick returns false and the
        // clickable view is the row around the text.
        tap((View) shownText(dialog.getWindow().getDecorView(), order).getParent());
        assertFalse(dialog.isShowing());
        // The dialog closes and the list's sort label shows the chosen order.
        assertEquals(order, text(list, R.id.tv_sort_view));
    }

    @Test
    public void todayAndSevenDaysWithChartAndSortedAdvisors() throws Exception {
        signIn("13800000002");
        HomePageActivity home = launch(HomePageActivity.class);
        tap(home.findViewById(R.id.rl_reception_statistics));
        CustomerRecyclerView day = home.findViewById(R.id.crv_one);
        // Waits both for the row container to exist and for it to hold rows, since it appears only
        // after the data binds.
        waitFor("today's statistics", () -> day.findViewById(R.id.ll_item) != null && saRows(day).size() > 0);

        // Each counter on screen must equal the server's sumData value read as a string.
        JsonObject today = call("GET", "reception-center/app/todayStatistics", null).getAsJsonObject();
        JsonCheck sum = new JsonCheck(today.get("sumData"));
        assertEquals(sum.s("recognitionCount"), text(day, R.id.tv_car_discern));
        assertEquals(sum.s("matchingCount"), text(day, R.id.tv_car_matching));
        assertEquals(sum.s("receptionCount"), text(day, R.id.tv_car_reception));
        // The chart WebView is hidden on the one-day view.
        assertFalse("no chart for one day", day.findViewById(R.id.webview).isShown());
        // 张伟: 4 receptions, 30 minutes on average; 李娜: 2, 45 minutes. Default: count, descending.
        assertEquals(Arrays.asList(Arrays.asList("张伟", "4", "30分钟"), Arrays.asList("李娜", "2", "45分钟")), saRows(day));

        // With counts 4 and 2 and times of 30 and 45 minutes, each order is checked by the name
        // that comes first: count ascending puts the 2-count advisor first, time ascending puts
        // the 30-minute one first.
        sortBy(day, "接待完成数升序");
        assertEquals(Arrays.asList("李娜", "张伟"), names(day));
        sortBy(day, "接待时长升序");
        assertEquals(Arrays.asList("张伟", "李娜"), names(day));
        sortBy(day, "接待时长降序");
        assertEquals(Arrays.asList("李娜", "张伟"), names(day));
        sortBy(day, "接待完成数降序");
        assertEquals(Arrays.asList("张伟", "李娜"), names(day));

        // Pulling the day list reloads it from the server.
        call("POST", "reception-center/reception", "{\"uid\":\"R0010\"}");
        // A downward drag across the day list's height acts as the pull that reloads it.
        drag(day.recyclerView, 20, day.recyclerView.getHeight() - 20);
        waitFor("the reloaded counters", () -> text(day, R.id.tv_car_reception).equals("7"));
        assertEquals(Arrays.asList("李娜", "3", "45分钟"), saRows(day).get(1));

        // 7 days: counters and the chart the page is given once it has loaded.
        tap(home.findViewById(R.id.ll_item_7day));
        CustomerRecyclerView week = home.findViewById(R.id.crv_7one);
        waitFor("7-day statistics", () -> week.findViewById(R.id.ll_item) != null && saRows(week).size() > 0);
        // Switching to 7 days hides the day list.
        assertFalse(day.isShown());
        JsonObject seven = call("GET", "reception-center/app/7dStatistics", null).getAsJsonObject();
        assertEquals(new JsonCheck(seven.get("sumData")).s("recognitionCount"), text(week, R.id.tv_car_discern));
        assertEquals(Arrays.asList("张伟", "李娜"), names(week));

        WebView webView = week.findViewById(R.id.webview);
        assertTrue(webView.isShown());
        ShadowWebView shadow = Shadows.shadowOf(webView);
        // The page first loads a local asset. The options are only pushed once onPageFinished
        // runs, which the test calls itself because the shadow WebView never finishes a page.
        assertEquals("file:///android_asset/jsWeb/echartwordcloud2.html", shadow.getLastLoadedUrl());
        shadow.getWebViewClient().onPageFinished(webView, shadow.getLastLoadedUrl());
        // After onPageFinished, the last loaded URL is the javascript: call that carries the
        // options.
        String js = shadow.getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:setOption(") && js.endsWith(")"));
        // Removes the "javascript:setOption(" prefix and the closing parenthesis, leaving the
        // option JSON to parse.
        JsonObject option = JsonParser.parseString(js.substring("javascript:setOption(".length(), js.length() - 1)).getAsJsonObject();
        JsonObject graph = seven.getAsJsonObject("graphData");
        // The x axis data must equal the server's axisDataList.
        assertEquals(graph.get("axisDataList"), option.getAsJsonArray("xAxis").get(0).getAsJsonObject().get("data"));
        JsonArray series = option.getAsJsonArray("series");
        String[] names = {"识别数", "匹配数", "接待数"};
        String[] keys = {"recognitionCount", "matchingCount", "receptionCount"};
        for (int i = 0; i < 3; i++) {
            JsonObject bar = series.get(i).getAsJsonObject();
            assertEquals(names[i], bar.get("name").getAsString());
            // Removing ".0" lets values written as doubles, such as 3.0, match the server's
            // integer 3, series by series in the order of names and keys.
            assertEquals(graph.getAsJsonObject("dataList").get(keys[i]).toString(), bar.get("data").toString().replace(".0", ""));
        }
    }

    /** Each of the four orders compares every pair by its key, ties equal (a broken contract fails here). */
    @Test
    public void sortOrdersRule() {
        ReceptionRecordAdapter adapter = new ReceptionRecordAdapter(new ArrayList<>(), null);
        // The fixed seed gives the same 40 beans on every run. Counts from 0 to 5 and times of 0
        // to 50 in steps of 10 make many ties, and equal keys must compare as 0.
        Random random = new Random(7);
        List<ReceptionApp7DayStatisticsBean.SaReceptionListBean> list = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            ReceptionApp7DayStatisticsBean.SaReceptionListBean sa = new ReceptionApp7DayStatisticsBean.SaReceptionListBean();
            sa.setReceptionCount(random.nextInt(6));
            sa.setAverageTime(random.nextInt(6) * 10);
            list.add(sa);
        }
        for (String order : Arrays.asList("接待完成数升序", "接待完成数降序", "接待时长升序", "接待时长降序")) {
            // SaReceptionComparator is an inner class, so it is built through an adapter instance;
            // the adapter's data and listener play no part here.
            ReceptionRecordAdapter.SaReceptionComparator comparator = adapter.new SaReceptionComparator(order);
            for (ReceptionApp7DayStatisticsBean.SaReceptionListBean a : list) {
                for (ReceptionApp7DayStatisticsBean.SaReceptionListBean b : list) {
                    int keyA = order.contains("完成数") ? a.getReceptionCount() : a.getAverageTime();
                    int keyB = order.contains("完成数") ? b.getReceptionCount() : b.getAverageTime();
                    // Only the sign is expected. For example, counts 2 and 4 in ascending order
                    // give signum(2 - 4) = -1, and the comparator must return some negative value.
                    int expected = Integer.signum(order.contains("升序") ? keyA - keyB : keyB - keyA);
                    assertEquals(order, expected, Integer.signum(comparator.compare(a, b)));
                }
            }
        }
    }
}
