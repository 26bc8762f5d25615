/*
 * Shared helpers for the reception tests, built on AppTestBase. call and reception read and change
 * server state over plain HTTP using the signed-in user's token. tap, shownDialog,
 * startedForResult, started, rows and rowView find and drive the app's views the way a user would.
 * The helpers that wait go through waitFor, polling until their condition holds instead of
 * assuming the app's asynchronous work is done. The token is read from SearchHistoryStore, so
 * signIn or signInAt must run before call.
 */
package com.torreno.super4s.reception;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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
import com.torreno.super4s.R;
import com.torreno.super4s.common.view.CTitle;
import com.torreno.super4s.common.view.CustomerRecyclerView;
import com.torreno.super4s.data.local.SearchHistoryStore;
import com.torreno.super4s.enity.ReceptionQueryPageBean;
import com.torreno.super4s.view.reception.ReceptionDetailActivity;
import com.torreno.super4s.view.reception.adapter.ReceptionAdapter;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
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
        // The path is appended to baseUrl with no separator, so callers pass it without a leading
        // slash.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + pathAndQuery).openConnection();
        c.setRequestMethod(method);
        // Reads the saved token on every call, so a store switch made by signInAt applies to the
        // very next request.
        c.setRequestProperty("Authorization", "HSBox " + SearchHistoryStore.getInstance(App.instance).getAccessToken());
        // A body is written only when one is given, so GET calls send none.
        if (jsonBody != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(jsonBody.getBytes(StandardCharsets.UTF_8));
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // HttpURLConnection throws from getInputStream on an HTTP error status, so such a status
        // ends the test before any JSON is parsed.
        try (InputStream in = c.getInputStream()) {
            byte[] buffer = new byte[4096];
            // Copies until read reports the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        }
        JsonObject answer = JsonParser.parseString(bytes.toString("UTF-8")).getAsJsonObject();
        // Any code other than "00000" fails the test, and the whole answer serves as the message.
        assertEquals(answer.toString(), "00000", answer.get("code").getAsString());
        return answer.get("data");
    }

    JsonCheck reception(String uid) throws Exception {
        // The uid is put into the query unencoded.
        return new JsonCheck(call("GET", "reception-center/app/query?uid=" + uid, null));
    }

    /** Signs in like signIn, at the account's store of that index. */
    void signInAt(String mobile, int storeIndex) {
        // signIn sets up the default session first. A new session is then opened for the store at
        // storeIndex and its token replaces the saved one, so later screens and calls act in that
        // store.
        signIn(mobile);
        backend.BackendServer.Account account = server.account(mobile);
        String token = server.openSession(account, account.stores.get(storeIndex)).accessToken;
        SearchHistoryStore.getInstance(App.instance).saveAuthToken(token);
    }

    /**
     * Reads fields of one JSON object; s and i fail when the element isn't an object or the named
     * field is missing.
     */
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

    /** Opens a used car's reception detail and waits for its title and history. */
    static ReceptionDetailActivity detail(String uid) {
        // Waits for both the title and the history, since each fills in only after its request
        // returns.
        ReceptionDetailActivity detail = launch(ReceptionDetailActivity.class,
                new Intent(App.instance, ReceptionDetailActivity.class).putExtra(ReceptionDetailActivity.UID, uid));
        CTitle title = detail.findViewById(R.id.c_title);
        waitFor("the detail", () -> title.getCenterTextView().length() > 0
                && !visibleTexts(detail.findViewById(R.id.ll_history)).isEmpty());
        return detail;
    }

    /** Waits until the activity asked for one of this type (skipping other requests, e.g. permissions). */
    static ShadowActivity.IntentForResult startedForResult(Activity from, Class<?> type) {
        ShadowActivity shadow = Shadows.shadowOf(from);
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        waitFor(type.getSimpleName(), () -> {
            // Drains the queue of requests made for a result. Requests of other types are consumed
            // and dropped, and requestCode >= 0 keeps only those made for a result.
            for (ShadowActivity.IntentForResult r; (r = shadow.getNextStartedActivityForResult()) != null; ) {
                if (r.requestCode >= 0 && r.intent.getComponent() != null
                        && r.intent.getComponent().getClassName().equals(type.getName())) {
                    // Stored in an array because the lambda can't assign a local variable.
                    found[0] = r;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    static Intent started(Activity from, Class<?> type) {
        ShadowActivity shadow = Shadows.shadowOf(from);
        // Doesn't wait. It consumes queued intents up to the first match, so skipped intents are
        // gone for later calls, and the test fails if none matches.
        for (Intent i; (i = shadow.getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                return i;
            }
        }
        fail(from.getClass().getSimpleName() + " started no " + type.getSimpleName());
        return null;
    }

    /** A tap as a user can make it; then the main looper runs (the debounced listeners re-arm there). */
    static void tap(View view) {
        // Refuses a hidden or disabled view, or one whose click no listener handled, as a user
        // couldn't tap it either.
        if (!view.isShown() || !view.isEnabled() || !view.performClick()) {
            fail("a user can't tap " + view);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Waits for a newly shown dialog of that type (the request spinner is a dialog too). */
    static <T extends Dialog> T shownDialog(Class<T> type, Dialog notThis) {
        Object[] found = new Object[1];
        waitFor("a " + type.getSimpleName(), () -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            // Searches from the newest dialog back and stops at the first one of the type that is
            // still showing and isn't notThis.
            for (int i = shown.size() - 1; i >= 0 && found[0] == null; i--) {
                if (type.isInstance(shown.get(i)) && shown.get(i) != notThis && shown.get(i).isShowing()) {
                    found[0] = shown.get(i);
                }
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    static List<ReceptionQueryPageBean.DataBean> rows(CustomerRecyclerView list) {
        // Reads the adapter's data, not the views, so the list must use a ReceptionAdapter or the
        // cast fails.
        return ((ReceptionAdapter) list.getRecyclerViewAdapter()).getDataList();
    }

    static View rowView(CustomerRecyclerView list, int position) {
        RecyclerView rv = list.recyclerView;
        rv.scrollToPosition(position);
        // Runs a layout pass so the scroll takes effect and the row at that position gets a bound
        // view holder before it is looked up.
        layout(rv);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static void layout(View view) {
        // Measures at the view's current size exactly and lays it out where it already sits, so
        // pending work runs without changing its bounds.
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        ShadowLooper.idleMainLooper();
    }
}
