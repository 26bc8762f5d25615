/*
 * Helpers the home-area tests share, built on AppTestBase. They sign in and launch the home
 * screen, read and tap its bottom tabs, find the fragment on the pager's current page, and read or
 * click the dialog on top. Tabs are matched by label text and reached by their index in the bottom
 * bar, so the order of labels is the order of tabs.
 */
package com.torreno.super4s.home;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torreno.super4s.App;
import com.torreno.super4s.AppTestBase;
import com.torreno.super4s.R;
import com.torreno.super4s.view.HomePageActivity;

import org.junit.After;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.fail;

/** What the home area's tests share: the home screen's tabs and the dialog on top. */
abstract class HomeTestBase extends AppTestBase {

    /** Glide keeps one instance per process; each test is a fresh app, so it gets a fresh Glide. */
    @After
    public void tearDownGlide() throws Exception {
        // tearDown is not public, so it is reached by reflection; the null receiver works because
        // it is static.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
    }

    protected HomePageActivity openHome(String mobile) {
        signIn(mobile);
        return launch(HomePageActivity.class);
    }

    protected static LinearLayout bottomBar(HomePageActivity home) {
        return home.findViewById(R.id.ll_bottom);
    }

    protected static List<String> tabNames(HomePageActivity home) {
        List<String> names = new ArrayList<>();
        LinearLayout bar = bottomBar(home);
        for (int i = 0; i < bar.getChildCount(); i++) {
            // Each tab child must hold its label in R.id.textview; a child without one throws
            // here.
            names.add(((TextView) bar.getChildAt(i).findViewById(R.id.textview)).getText().toString());
        }
        return names;
    }

    protected static void tapTab(HomePageActivity home, String name) {
        // A missing label fails with the list of labels that do exist.
        int index = tabNames(home).indexOf(name);
        if (index < 0) {
            fail("no tab " + name + " in " + tabNames(home));
        }
        // idle(0) lets what the click posted run before the caller asserts.
        bottomBar(home).getChildAt(index).performClick();
        idle(0);
    }

    /** The fragment on the pager's current page. */
    protected static Fragment shownFragment(HomePageActivity home) {
        ViewPager pager = home.findViewById(R.id.vp_main);
        // Relies on the pager's adapter being a FragmentPagerAdapter; any other adapter makes this
        // cast throw.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    protected static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // ShadowDialog keeps the last dialog even after it is dismissed, so a dialog only counts
        // while isShowing; otherwise the result is null.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    protected static List<String> dialogTexts() {
        Dialog dialog = shownDialog();
        // With no dialog up, an empty list makes contains and containsAll checks fail plainly
        // instead of throwing.
        return dialog == null ? new ArrayList<>() : visibleTexts(dialog.getWindow().getDecorView());
    }

    /** Clicks the shown view under root whose text is exactly this one. */
    protected static void clickText(View root, String text) {
        shownText(root, text).performClick();
        idle(0);
    }

    protected static void clickInDialog(String text) {
        Dialog dialog = shownDialog();
        if (dialog == null) {
            fail("no dialog is shown");
        }
        clickText(dialog.getWindow().getDecorView(), text);
    }

    protected static App app() {
        return App.instance;
    }
}
