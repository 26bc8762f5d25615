package com.torreno.super4s.reception;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torreno.super4s.App;
import com.torreno.super4s.AppTestBase;
import com.torreno.super4s.common.view.CustomerRecyclerView;
import com.torreno.super4s.data.local.SearchHistoryStore;
import com.torreno.super4s.enity.ReceptionQueryPageBean;
import com.torreno.super4s.view.reception.adapter.ReceptionAdapter;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/** What the reception tests share: asking the stand-in what it holds, finding and driving views. */
abstract class ReceptionTestBase extends AppTestBase {

    /** Calls the stand-in as the signed-in user; returns the answer's data, failing on an error code. */
    JsonElement call(String method, String pathAndQuery, String jsonBody) throws Exception {
        JsonObject answer = callRaw(method, pathAndQuery, jsonBody);
        assertEquals(answer.toString(), "00000", answer.get("code").getAsString());
        return answer.get("data");
    }

    JsonObject callRaw(String method, String pathAndQuery, String jsonBody) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + pathAndQuery).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", "HSBox " + SearchHistoryStore.getInstance(App.instance).getAccessToken());
        if (jsonBody != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(jsonBody.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return JsonParser.parseString(bytes.toString("UTF-8")).getAsJsonObject();
        }
    }

    /** Signs in like signIn, at the account's store of that index. */
    void signInAt(String mobile, int storeIndex) {
        signIn(mobile);
        backend.BackendServer.Account account = server.account(mobile);
        String token = server.openSession(account, account.stores.get(storeIndex)).accessToken;
        SearchHistoryStore.getInstance(App.instance).saveAuthToken(token);
    }

    /** A JSON object's fields as the test reads them. */
    static class JsonCheck {
        final JsonObject o;

        JsonCheck(JsonElement e) {
            o = e.getAsJsonObject();
        }

        String s(String name) {
            return o.get(name).getAsString();
        }

        int i(String name) {
            return o.get(name).getAsInt();
        }
    }

    /** The reception as the stand-in shows it to the signed-in user. */
    JsonObject reception(String uid) throws Exception {
        return call("GET", "reception-center/app/query?uid=" + uid, null).getAsJsonObject();
    }

    /** A tap: the click, then the main looper runs (the debounced listeners re-arm there). */
    static void tap(View view) {
        if (!view.performClick()) {
            fail("nothing handles a tap on " + view);
        }
        ShadowLooper.idleMainLooper();
    }

    /** The shown view whose text is exactly this, under root. */
    static TextView textView(View root, String text) {
        List<TextView> found = new ArrayList<>();
        collect(root, text, found);
        if (found.isEmpty()) {
            fail("no view shows \"" + text + "\" in " + visibleTexts(root));
        }
        return found.get(0);
    }

    static TextView textView(Activity activity, String text) {
        return textView(activity.getWindow().getDecorView(), text);
    }

    private static void collect(View view, String text, List<TextView> found) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }

    static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            fail("no dialog is showing");
        }
        return dialog;
    }

    static List<ReceptionQueryPageBean.DataBean> rows(CustomerRecyclerView list) {
        return ((ReceptionAdapter) list.getRecyclerViewAdapter()).getDataList();
    }

    /** The list row view of a data position (laid out, so it can be tapped). */
    static View rowView(CustomerRecyclerView list, int position) {
        RecyclerView rv = list.recyclerView;
        rv.scrollToPosition(position);
        layout(rv);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            fail("row " + position + " is not shown");
        }
        return holder.itemView;
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth() > 0 ? view.getWidth() : 720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight() > 0 ? view.getHeight() : 1000, View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        ShadowLooper.idleMainLooper();
    }

    /** A finger drag on the view, from one height to another, in a few moves. */
    static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 5; i++) {
            float y = fromY + (toY - fromY) * i / 5;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, toY, 0));
        ShadowLooper.idleMainLooper();
    }
}
