/*
 * Shared helpers for the invitation UI tests, all running on Robolectric's main looper. Taps go
 * through `click`, which fails on a disabled view and then idles the looper so posted work
 * finishes before the caller asserts. Lookups walk the shown view tree: `views` collects views by
 * type, and `row` climbs from a text to its clickable ancestor. Screens and dialogs are reached
 * through `startNext` and `ShadowDialog`. `child` and `returnResult` are called in that order, to
 * hand a finished screen's result back to its parent.
 */
package com.torreno.super4s.invitation;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torreno.super4s.AppTestBase;
import com.torreno.super4s.view.invitation.EditCustomerInviteActivity;
import com.torreno.super4s.view.invitation.InvitationEmpty1Activity;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import backend.InvitationApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** What the invitation tests share: finding views by text, taps, drags and child screens. */
abstract class InvitationTestSupport extends AppTestBase {

    InvitationApi.Store store() {
        // Reads invite state from the test server's store, so tests can check what a tap changed
        // on the backend, not just what the screen shows.
        return InvitationApi.store(server);
    }

    /**
     * Depth-first, so views come out in layout order; `pick` relies on that order to match values
     * to wheels.
     */
    static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // Hidden views are skipped, but their children are still walked; a child of a hidden
        // parent is dropped by its own `isShown` check.
        if (type.isInstance(root) && root.isShown()) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    static void click(View view) {
        assertTrue("tapped view is enabled", view.isEnabled());
        view.performClick();
        // Without idling, handlers and dialogs posted by the click would not run before the next
        // assertion.
        ShadowLooper.idleMainLooper();
    }

    static void click(Activity activity, String text) {
        click(shownText(activity, text));
    }

    /** The row (a clickable ancestor) that holds the text. */
    /** Opens an invite from its list row and waits until its detail shows the given text. */
    static EditCustomerInviteActivity openDetail(InvitationEmpty1Activity list, String name, String shown) throws Exception {
        // The tap only queues the start intent; `startNext` builds the queued screen. The wait
        // covers the detail's asynchronous load.
        click(row(list, name));
        EditCustomerInviteActivity detail = (EditCustomerInviteActivity) startNext(list);
        waitFor("the detail of " + name, () -> visibleTexts(detail).contains(shown));
        return detail;
    }

    static View row(Activity activity, String text) {
        View view = shownText(activity, text);
        // Climbs parent by parent until a view has a click listener, so tapping a label inside a
        // row taps the row.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    static View dialogView() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // `getLatestDialog` can still return a dismissed dialog, so it must also be showing.
        assertTrue("a dialog shows", dialog != null && dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    /** Whether the latest dialog shows and holds the text. */
    static boolean dialogShows(String text) {
        // Unlike `dialogView`, this returns false instead of failing, so it can be used both
        // inside `assertTrue` and as a check.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && visibleTexts(dialog.getWindow().getDecorView()).contains(text);
    }

    static void clickInDialog(String text) {
        click(shownText(dialogView(), text));
    }

    /** Sets the wheels of the time picker stand-in that shows, in order, and confirms. */
    static void pick(int... values) {
        List<android.widget.NumberPicker> wheels = views(dialogView(), android.widget.NumberPicker.class);
        // One value per wheel. A length mismatch fails before any wheel is changed.
        assertEquals(values.length, wheels.size());
        for (int i = 0; i < values.length; i++) {
            // `setValue` does not fire a tap, so the dialog reads the values only when "确定" is
            // clicked.
            wheels.get(i).setValue(values[i]);
        }
        clickInDialog("确定");
    }

    /** The child screen that the parent started for a result, started as the system would. */
    static Activity child(Activity parent) throws Exception {
        // Kept apart from `startNext` so that tests read as parent and child; the screen must
        // already have been queued by a tap.
        return startNext(parent);
    }

    /** The child has finished with RESULT_OK: its result goes back to the parent. */
    static void returnResult(Activity parent, Activity child) {
        // The child must have called finish itself; this helper only delivers the result and does
        // not end the screen.
        assertTrue(child.getClass().getSimpleName() + " finished", child.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(child).getResultCode());
        // The child's own start intent is passed back as the request to match, so the parent's
        // result handler sees the same request it sent.
        Shadows.shadowOf(parent).receiveResult(child.getIntent(), Activity.RESULT_OK, Shadows.shadowOf(child).getResultIntent());
        ShadowLooper.idleMainLooper();
    }
}
