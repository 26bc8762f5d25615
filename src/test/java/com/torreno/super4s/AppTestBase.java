/*
 * Shared setup and helpers for the app's Robolectric tests. Before each test a BackendServer is
 * started and ApiEndpoints.baseUrl is set to its address; after each test the server is stopped.
 * The helpers let a test sign in without the login screens, launch activities and follow the ones
 * they start. They also pump the main looper while network answers arrive, and find or drag views
 * by what they show.
 */
package com.torreno.super4s;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torreno.super4s.data.local.SearchHistoryStore;
import com.torreno.super4s.net.ApiEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.fail;

/**
 * Base of the app's tests: each test gets a fresh backend stand-in on a loopback port, and the app
 * is pointed at it before anything is started.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Replaced before every test by startBackend. Tests use it to look up accounts and open
     * sessions.
     */
    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        // Port 0 lets the operating system pick a free port, so parallel or back-to-back runs do
        // not collide on a fixed one.
        server = BackendServer.start(0);
        ApiEndpoints.baseUrl = server.baseUrl();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** Runs the main looper until the condition holds; answers arrive from OkHttp's threads. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // A 10-second wall-clock limit, checked before each round, so a condition that never holds
        // fails the test instead of hanging.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            // Runs any messages already due on the main looper, such as callbacks posted from
            // network threads. The 10 ms sleep gives those threads time to progress.
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One more idle after the condition holds, to run work queued alongside the answer that
        // made it true.
        ShadowLooper.idleMainLooper();
    }

    /** Lets the main looper's delayed messages due within the time run. */
    protected static void idle(long millis) {
        // Advances Robolectric's clock by millis, so a delayed message such as the 500 ms
        // load-more one runs without real waiting.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** What the login screens store after a completed login of this account at its first store. */
    protected void signIn(String mobile) {
        // The mobile must belong to a known account, and stores.get(0) requires the account to
        // have at least one store.
        BackendServer.Account account = server.account(mobile);
        BackendServer.StoreInfo store = account.stores.get(0);
        BackendServer.Session session = server.openSession(account, store);
        SearchHistoryStore prefs = SearchHistoryStore.getInstance(App.instance);
        prefs.saveAccount(mobile);
        prefs.saveAuthToken(session.accessToken);
        prefs.saveUserId(account.userId);
        prefs.saveUserName(account.userName);
        // The shop label is the three names joined with no separator between them.
        prefs.saveShop(store.groupName + store.brandName + store.storeName);
        // Builds the menu answer as a JSON string. Example: menus [a, b] give data
        // [{"menuUrl":"a"},{"menuUrl":"b"}].
        StringBuilder menu = new StringBuilder("{\"code\":\"00000\",\"message\":\"ok\",\"data\":[");
        for (int i = 0; i < account.menus.size(); i++) {
            menu.append(i == 0 ? "" : ",").append("{\"menuUrl\":\"").append(account.menus.get(i)).append("\"}");
        }
        prefs.saveAdminMenu(menu.append("]}").toString());
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        // setup() drives the activity through create, start, resume and visible before it is
        // returned.
        return Robolectric.buildActivity(type).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the activity the given one asked for, with its intent, as the system would. */
    protected static Activity startNext(Activity from) throws Exception {
        // getNextStartedActivity consumes the recorded intent, so a second call returns the next
        // one recorded, or null.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            fail(from.getClass().getSimpleName() + " started no activity");
        }
        // The class is loaded from the intent's component. An intent without an explicit component
        // therefore throws here instead of launching.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return launch(type, intent);
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts (or hints of empty fields) of the views shown under this one. */
    protected static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        // isShown also requires every ancestor to be visible, so one hidden parent drops its whole
        // subtree.
        if (!view.isShown()) {
            return texts;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            } else if (hint != null && hint.length() > 0) {
                // Hints are wrapped in parentheses to tell them apart from real text. Example: an
                // empty field hinted Phone yields (Phone).
                texts.add("(" + hint + ")");
            }
        }
        // Recursion is depth-first in child order, so the list reads top to bottom through the
        // view tree.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(visibleTexts(group.getChildAt(i)));
            }
        }
        return texts;
    }

    /** A finger drag from one height to another over the view, slow enough not to fling. */
    protected static void drag(View view, float fromY, float toY) {
        // Every event's time is an offset from t, so the gesture is synthetic and no real waiting
        // happens.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        // Ten moves 200 ms apart. Example: dragging from 100 to 600 advances 50 px per step, which
        // is 250 px per second.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 200, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
        }
        // The UP arrives 500 ms after the last move and at the target height, so the finger rests
        // before lifting.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 2500, MotionEvent.ACTION_UP, x, toY, 0));
        // Runs anything the gesture posted to the main looper, such as a refresh callback.
        ShadowLooper.idleMainLooper();
    }

    /** The first shown TextView under root whose text is exactly this; fails when none is. */
    protected static TextView shownText(View root, String text) {
        TextView found = firstShownText(root, text);
        if (found == null) {
            fail("no view shows \"" + text + "\" in " + visibleTexts(root));
        }
        return found;
    }

    /**
     * Returns null instead of failing, so shownText can list every visible text in its failure
     * message.
     */
    private static TextView firstShownText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        // Only the full text counts, and hints never match, unlike in visibleTexts.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        // The view itself is checked before its children, and the first match in depth-first child
        // order wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = firstShownText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected static TextView shownText(Activity activity, String text) {
        // Starts from the decor view, so the whole window content is searched.
        return shownText(activity.getWindow().getDecorView(), text);
    }

    protected static List<String> visibleTexts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }
}
