/*
 * Holds the user-level steps the KPI tests share on top of AppTestBase. openKpiTab sets
 * homeController, home and tab; openFromHome and backToHome rely on those, so openKpiTab must run
 * first. The view helpers search only views that are shown, and the dialog helpers take
 * Robolectric's latest dialog. The chart helpers read the javascript:setOption(...) URLs that a
 * chart activity loads into its WebView, then parse them into option JSON. serverData makes a
 * direct call as the signed-in user and returns the response envelope's data.
 */
package com.torreno.super4s.kpi;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torreno.super4s.App;
import com.torreno.super4s.AppTestBase;
import com.torreno.super4s.R;
import com.torreno.super4s.data.local.SearchHistoryStore;
import com.torreno.super4s.view.HomePageActivity;
import com.torreno.super4s.view.kpi.KPIFragment;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

/** What the KPI tests do as a user: open the KPI tab, tap, pick dates, and ask the stand-in what it holds. */
abstract class KpiScreens extends AppTestBase {
    /**
     * The home controller, its activity and the KPI fragment's root view, all set by openKpiTab.
     */
    ActivityController<HomePageActivity> homeController;
    HomePageActivity home;
    View tab;

    /** The period the KPI tab opens with: the month before today. */
    static final YearMonth DEFAULT = YearMonth.now().minusMonths(1);

    /** Signs in the KPI user, opens home and taps the KPI tab; returns once the indicator list is shown. */
    void openKpiTab() {
        signIn("13800000003");
        homeController = Robolectric.buildActivity(HomePageActivity.class).setup();
        home = homeController.get();
        idle(100);
        ViewGroup bottom = home.findViewById(R.id.ll_bottom);
        clickable(shownText(bottom, "KPI")).performClick();
        idle(100);
        // The root view of whichever KPIFragment the home activity holds becomes tab;
        // assertNotNull below catches the case where there is none.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof KPIFragment) {
                tab = f.getView();
            }
        }
        assertNotNull("KPI tab", tab);
        // The 售后产值 indicator appearing marks the list as loaded.
        waitFor("the indicator list", () -> visibleTexts(tab).contains("售后产值"));
    }

    /** The sub-screen the user opened from home, started as the system would; home goes to the back. */
    Activity openFromHome() throws Exception {
        // Home is paused and stopped first, in the order the system uses when another activity
        // covers it.
        homeController.pause().stop();
        return startNext(home);
    }

    /** Back from a sub-screen to home. */
    void backToHome(Activity screen) {
        screen.finish();
        // Restart, start and resume run home's lifecycle callbacks, so it can refresh, for example
        // to pick up a period changed on the sub-screen.
        homeController.restart().start().resume();
        idle(100);
    }

    /** The view itself or the nearest ancestor that reacts to a tap. */
    static View clickable(View v) {
        // Climbs the parents until one has a click listener. The climb ends with null at the root,
        // whose parent is not a View.
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        assertNotNull("nothing to tap", v);
        return v;
    }

    static List<View> all(View root, int id) {
        return all(root, v -> v.getId() == id);
    }

    /** The shown views under root that match, in layout order. */
    static List<View> all(View root, Predicate<View> match) {
        List<View> out = new ArrayList<>();
        // Pre-order walk, so a parent comes before its children. A view that is not shown is
        // skipped, and so are all views beneath it.
        if (root.isShown() && match.test(root)) {
            out.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) root).getChildAt(i), match));
            }
        }
        return out;
    }

    /** The texts of the shown views with this id under root. */
    static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        for (View v : all(root, id)) {
            out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    static String text(View root, int id) {
        // Unlike texts, this finds the first view with the id whether it is shown or not.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A ratio badge as "↑12%" (red), "↓-5%" (green) or "0%" (neutral, no arrow). */
    static String badge(View row, int textId, int iconId) {
        TextView text = row.findViewById(textId);
        ImageView icon = row.findViewById(iconId);
        // A gone icon means no arrow. The icon_up resource gives "↑", and any other drawable gives
        // "↓".
        String arrow = icon.getVisibility() == View.GONE ? ""
                : Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId() == R.mipmap.icon_up ? "↑" : "↓";
        // Expected colour: the black text resource without an arrow, #E75555 with "↑" and #2FBC3A
        // with "↓"; a mismatch fails, showing the badge text.
        int colour = arrow.isEmpty() ? ContextCompat.getColor(row.getContext(), R.color.colorTxtBlack)
                : Color.parseColor(arrow.equals("↑") ? "#E75555" : "#2FBC3A");
        assertEquals(text.getText().toString(), colour, text.getCurrentTextColor());
        return arrow + text.getText();
    }

    /** The title's date pill text for a period. */
    static String pill(int year, int month) {
        return year + "年 " + month + "月";
    }

    /** Waits for the latest dialog of that type to show, and returns it. */
    @SuppressWarnings("unchecked")
    static <T extends Dialog> T dialog(Class<T> type) {
        // The dialog must also be showing, because the latest dialog can be one already dismissed.
        waitFor("a " + type.getSimpleName(), () -> type.isInstance(ShadowDialog.getLatestDialog())
                && ShadowDialog.getLatestDialog().isShowing());
        return (T) ShadowDialog.getLatestDialog();
    }

    static View content(Dialog d) {
        return d.getWindow().getDecorView();
    }

    /** Taps the date pill in a screen's title, arrows to the year and picks the month. */
    static void pickPeriod(View screen, int year, int month) {
        clickable(datePill(screen)).performClick();
        View c = content(dialog(com.torreno.super4s.common.dialog.DateSelectDialog.class));
        // Steps one year per arrow tap toward the target; a picker showing three years past the
        // target takes three left taps.
        while (!text(c, R.id.tv_year).equals(year + "年")) {
            int shown = Integer.parseInt(text(c, R.id.tv_year).replace("年", ""));
            c.findViewById(shown > year ? R.id.tv_left : R.id.tv_right).performClick();
            idle(10);
        }
        // Month cells carry two-digit labels, so month 3 is found as "03月".
        clickable(shownText(c, String.format("%02d月", month))).performClick();
        idle(10);
    }

    private static View datePill(View screen) {
        // Exactly one text matching pill's format must be shown, otherwise the failure lists every
        // visible text.
        List<View> pills = all(screen, v -> v instanceof TextView && ((TextView) v).getText().toString().matches("\\d{4}年 \\d{1,2}月"));
        assertEquals(visibleTexts(screen).toString(), 1, pills.size());
        return pills.get(0);
    }

    static WebView chartPage(Activity chart) {
        // The chart's WebView is the first child of ll_web_view.
        return (WebView) ((ViewGroup) chart.findViewById(R.id.ll_web_view)).getChildAt(0);
    }

    /** Lets the chart page finish loading, as the WebView would, and returns the option it is then given. */
    static JsonObject finishPageLoad(Activity chart) {
        WebView web = chartPage(chart);
        // Checks that the page requested is the local chart asset before simulating the end of its
        // load.
        assertEquals("file:///android_asset/jsWeb/echartwordcloud.html", Shadows.shadowOf(web).getLastLoadedUrl());
        Shadows.shadowOf(web).getWebViewClient().onPageFinished(web, Shadows.shadowOf(web).getLastLoadedUrl());
        return nextOption(chart, null);
    }

    /** Waits until the page is handed an option other than the one given, and returns it. */
    static JsonObject nextOption(Activity chart, JsonObject previous) {
        WebView web = chartPage(chart);
        waitFor("setOption", () -> {
            String url = Shadows.shadowOf(web).getLastLoadedUrl();
            // A null URL is skipped. The option is compared as parsed JSON, so an equal option
            // does not count as new; with previous null, any option qualifies.
            return url != null && url.startsWith("javascript:setOption(") && !option(url).equals(previous);
        });
        return option(Shadows.shadowOf(web).getLastLoadedUrl());
    }

    private static JsonObject option(String url) {
        // Strips the "javascript:setOption(" prefix and the closing parenthesis, leaving the
        // option's JSON.
        String json = url.substring("javascript:setOption(".length(), url.length() - 1);
        // The app writes nulls as empty array slots; read them back as nulls.
        json = json.replaceAll(",(?=[,\\]])", ",null").replace("[,", "[null,");
        return JsonParser.parseString(json).getAsJsonObject();
    }

    /** The envelope's data of a call to the stand-in as the signed-in user. */
    JsonElement serverData(String method, String path, String json) {
        try {
            // Opens a new connection per call, authorised with "HSBox " and the access token
            // stored for the signed-in user.
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("Authorization", "HSBox " + SearchHistoryStore.getInstance(App.instance).getAccessToken());
            // A body is sent only when json is given; with null the request has no body.
            if (json != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
            }
            JsonObject answer = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            // Any code other than "00000" fails the test, with the whole answer as the message.
            assertEquals(answer.toString(), "00000", answer.get("code").getAsString());
            return answer.get("data");
        } catch (java.io.IOException e) {
            // I/O failures become assertion errors, so callers need not declare IOException.
            throw new AssertionError(e);
        }
    }

    JsonElement serverPost(String path, String json) {
        return serverData("POST", path, json);
    }

    static String period(int year, int month) {
        // Returns a fragment without braces for embedding in a request body: period(y, 3) gives
        // "year":y,"month":3.
        return "\"year\":" + year + ",\"month\":" + month;
    }
}
