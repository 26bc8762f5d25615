/*
 * Opens the KPI tab's diagnosis sub-tab and taps the first listed metric to reach
 * KpiDiagnosisActivity. It then checks that screen against what the server returns from the
 * diagnosis detail call for the same metric and period. dimensions fetches the expected dimension
 * list, and assertDimensionShown compares one dimension's banner, card title and alarmed members
 * with the recycler. The test then opens the second dimension, expands its members, reads its
 * note, and switches to another period. It expects that period to carry back to the KPI tab. At
 * least two dimensions must come back for both periods.
 */
package com.torreno.super4s.kpi;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torreno.super4s.R;
import com.torreno.super4s.common.dialog.KpiNoteDialog;
import com.torreno.super4s.view.kpi.KpiDiagnosisActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The diagnosis detail of one metric, opened from a row of the diagnosis sub-tab. */
public class KpiDiagnosisDetailTest extends KpiScreens {

    /**
     * Posts the metric and period, then returns the diagnosisDimensionInfoList array from the
     * envelope's data. Each element supplies the dimension name, its counts, noteContent and
     * diagnosisDimensionItemList, which the assertions below read.
     */
    private JsonArray dimensions(String metric, int year, int month) {
        return serverPost("indicator-center/kpi/diagnosis/detail/list",
                "{\"metricName\":\"" + metric + "\"," + period(year, month) + "}")
                .getAsJsonObject().getAsJsonArray("diagnosisDimensionInfoList");
    }

    /** The banner, the card title and the alarmed members of one dimension as the screen shows them. */
    private static void assertDimensionShown(Activity screen, JsonObject dimension) {
        View list = screen.findViewById(R.id.customer_recycler);
        String name = dimension.get("dimension").getAsString();
        // currentAlarmCount is read as a string, so the banner must show it exactly as sent; a
        // dimension "X" with 3 gives "本月预警的X 3 个".
        assertTrue(visibleTexts(list).contains("本月预警的" + name + " " + dimension.get("currentAlarmCount").getAsString() + " 个"));
        // The title is the name, then alarmCount/totalCount in full-width parentheses, then a
        // trailing space; 2 alarmed of 5 gives "X（2/5） ".
        assertEquals(name + "（" + dimension.get("alarmCount").getAsInt() + "/" + dimension.get("totalCount").getAsInt() + "） ",
                text(list, R.id.tv_table_name));
        // Only members with alarmFlag 1 are expected, in server order. texts collects shown views
        // only, so collapsed members that are hidden do not count.
        List<String> alarmed = new ArrayList<>();
        for (JsonElement m : dimension.getAsJsonArray("diagnosisDimensionItemList")) {
            if (m.getAsJsonObject().get("alarmFlag").getAsInt() == 1) {
                alarmed.add(m.getAsJsonObject().get("dimensionMember").getAsString());
            }
        }
        assertEquals(alarmed, texts(list, R.id.tv_name));
    }

    @Test
    public void diagnosisDetailShowsATabPerDimensionItsMembersNoteAndPeriod() throws Exception {
        openKpiTab();
        clickable(shownText(tab, "会诊")).performClick();
        // The diagnosis rows load asynchronously. Once they appear, the first shown tv_name in the
        // tab is taken as the metric.
        waitFor("the diagnosis", () -> !all(tab, R.id.tv_name).isEmpty());
        String metric = ((TextView) all(tab, R.id.tv_name).get(0)).getText().toString();
        // The tap is limited to the ll_total_diagnosis container, so a matching text elsewhere in
        // the tab is not hit.
        clickable(shownText(tab.findViewById(R.id.ll_total_diagnosis), metric)).performClick();
        Activity screen = openFromHome();
        assertEquals(KpiDiagnosisActivity.class, screen.getClass());

        // Expected data uses DEFAULT because the screen opens on the tab's default period.
        JsonArray expected = dimensions(metric, DEFAULT.getYear(), DEFAULT.getMonthValue());
        JsonObject first = expected.get(0).getAsJsonObject();
        // The first dimension's name appearing marks the load as finished; the assertions below
        // would race the request without this wait.
        waitFor("the dimensions", () -> visibleTexts(screen).contains(first.get("dimension").getAsString()));
        assertTrue(visibleTexts(screen).contains(metric));
        assertTrue(visibleTexts(screen).contains(pill(DEFAULT.getYear(), DEFAULT.getMonthValue())));
        ViewGroup tabs = screen.findViewById(R.id.ll_tab);
        // Each dimension has exactly one tab view, and the tabs follow the server's order.
        assertEquals(expected.size(), tabs.getChildCount());
        for (int i = 0; i < expected.size(); i++) {
            assertEquals(expected.get(i).getAsJsonObject().get("dimension").getAsString(),
                    ((TextView) tabs.getChildAt(i)).getText().toString());
        }
        assertDimensionShown(screen, first);

        // Another dimension's tab, its members expanded, and its note.
        JsonObject second = expected.get(1).getAsJsonObject();
        tabs.getChildAt(1).performClick();
        // Idling lets the tab switch rebind the list before it is read again.
        idle(100);
        assertDimensionShown(screen, second);
        View list = screen.findViewById(R.id.customer_recycler);
        // The show-more control is only used when some members are not alarmed. Once tapped, all
        // totalCount members must be shown.
        if (second.get("alarmCount").getAsInt() < second.get("totalCount").getAsInt()) {
            list.findViewById(R.id.ll_show_more).performClick();
            assertEquals(second.get("totalCount").getAsInt(), texts(list, R.id.tv_name).size());
        }
        list.findViewById(R.id.ll_note).performClick();
        KpiNoteDialog note = dialog(KpiNoteDialog.class);
        assertEquals(second.get("noteContent").getAsString(), text(content(note), R.id.tv_kpi_note));
        // Closing through kpi_guanbi must dismiss the note dialog.
        content(note).findViewById(R.id.kpi_guanbi).performClick();
        assertFalse(note.isShowing());

        // Another period reloads this screen, and the KPI tab follows it on return.
        int year = DEFAULT.getYear() - 1;
        pickPeriod(screen.getWindow().getDecorView(), year, 3);
        // Index 1 is expected again, so the second tab stays selected across the period reload.
        JsonObject march = dimensions(metric, year, 3).get(1).getAsJsonObject();
        String banner = "本月预警的" + march.get("dimension").getAsString() + " " + march.get("currentAlarmCount").getAsString() + " 个";
        // The wait covers both the pill and the banner, because the pill can change before the
        // list reloads.
        waitFor("March", () -> visibleTexts(screen).contains(pill(year, 3)) && visibleTexts(list).contains(banner));
        assertDimensionShown(screen, march);

        // After home resumes, its KPI tab title must show the period picked on the sub-screen.
        backToHome(screen);
        assertTrue(visibleTexts(tab).contains(pill(year, 3)));
    }
}
