/*
 * Exercises the reception search screen opened from the home page's header. It covers searching by
 * customer mobile through the keyboard's search key, the chips of past searches, and starting a
 * waiting reception from a result. openSearch signs in, follows the home page's start intent into
 * ReceptionSearchActivity and waits for its unfiltered 20 rows. The other helpers act on the
 * search and list fields it sets. The history behind the chips lives in SearchHistoryStore, so
 * clearing and capping are checked in that store as well as on screen.
 */
package com.torreno.super4s.reception;

import android.app.Dialog;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.torreno.super4s.App;
import com.torreno.super4s.R;
import com.torreno.super4s.common.dialog.ReceptionDialog;
import com.torreno.super4s.common.view.CustomerRecyclerView;
import com.torreno.super4s.common.view.SearchBackGroundView;
import com.torreno.super4s.data.local.SearchHistoryStore;
import com.torreno.super4s.enity.ReceptionQueryPageBean;
import com.torreno.super4s.view.HomePageActivity;
import com.torreno.super4s.view.reception.ReceptionDetailActivity;
import com.torreno.super4s.view.reception.ReceptionSearchActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Searching receptions by the customer's mobile, with the search history (J5). */
public class ReceptionSearchTest extends ReceptionTestBase {

    /**
     * Both are set by openSearch and used by every helper below, so openSearch must run first.
     */
    private ReceptionSearchActivity search;
    private CustomerRecyclerView list;

    private void openSearch() throws Exception {
        signIn("13800000002");
        HomePageActivity home = launch(HomePageActivity.class);
        tap(home.findViewById(R.id.rl_head));
        search = launch(ReceptionSearchActivity.class, started(home, ReceptionSearchActivity.class));
        list = search.findViewById(R.id.custom_recycler_view);
        waitFor("the unfiltered list", () -> rows(list).size() == 20);
    }

    /** Types the word and presses the keyboard's search key. */
    private void typeAndSearch(String word) {
        EditText box = search.findViewById(R.id.et_ser);
        box.setText(word);
        // Calling onEditorAction with the search action runs the same handler the keyboard's key
        // does; idle(0) then runs the work it posted so the request starts.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle(0);
    }

    private List<String> chips() {
        // Returns the chips as their visible texts in layout order, which is the order the user
        // sees.
        return visibleTexts(search.findViewById(R.id.history_auto_wrap));
    }

    private void waitForOnly(String mobile, int count) throws Exception {
        // Waits on both the count and the first row's mobile, so an earlier list that happens to
        // have the same size can't pass. The loop then checks every row.
        waitFor("the rows of " + mobile, () -> rows(list).size() == count && rows(list).get(0).getCustomerMobile().equals(mobile));
        for (ReceptionQueryPageBean.DataBean row : rows(list)) {
            assertEquals(mobile, row.getCustomerMobile());
        }
    }

    @Test
    public void searchByMobileWithHistoryChips() throws Exception {
        openSearch();
        assertTrue("no history yet", chips().isEmpty());

        typeAndSearch("13900000002");
        // This mobile has 2 receptions and the next has 1, so each search must replace the rows
        // rather than add to them.
        waitForOnly("13900000002", 2);
        typeAndSearch("13900000009");
        waitForOnly("13900000009", 1);
        // Running a search hides the history panel.
        assertFalse(search.findViewById(R.id.history_search_view).isShown());

        // Tapping the box again shows the history, newest first; a chip searches again.
        tap(search.findViewById(R.id.view_bg));
        // Words over 10 characters show their ends only.
        assertEquals(Arrays.asList("13900...00009", "13900...00002"), chips());
        tap(shownText(search, "13900...00002"));
        waitForOnly("13900000002", 2);
        tap(search.findViewById(R.id.view_bg));
        // Searching again from a chip moves that word to the front without adding a second copy.
        assertEquals(Arrays.asList("13900...00002", "13900...00009"), chips());

        // Clearing empties the one store the chips come from.
        tap(search.findViewById(R.id.tv_history_word_delete));
        assertTrue(chips().isEmpty());
        // The stored history string is empty afterwards, not only the chips.
        assertEquals("", SearchHistoryStore.getInstance(App.instance).getSearchHistory());

        // A match that is still waiting: its card, then 接待 starts it and opens the detail.
        typeAndSearch("13900000009");
        waitForOnly("13900000009", 1);
        tap(rowView(list, 0));
        Dialog card = shownDialog(ReceptionDialog.class, null);
        tap(shownText(card.getWindow().getDecorView(), "接待"));
        startedForResult(search, ReceptionDetailActivity.class);
        // Taking the reception from the search result sets R0010's status to 2 on the server.
        assertEquals(2, reception("R0010").i("status"));
        // The single result row then shows status 2, so the search list reloads after the start.
        waitFor("the row after starting", () -> rows(list).size() == 1 && rows(list).get(0).getStatus() == 2);

        // 取消 leaves the search screen.
        tap(search.findViewById(R.id.tv_cancel));
        assertTrue(search.isFinishing());
    }

    /** History: newest first, no duplicates, at most 20 chips; long words shortened but searched whole. */
    @Test
    public void historyOrderAndCapRule() throws Exception {
        openSearch();
        // Saves words through the search view itself, so the same code that stores the history
        // also orders and caps it.
        SearchBackGroundView box = search.findViewById(R.id.head_search_view);
        for (int i = 1; i <= 25; i++) {
            box.saveSearchHistory("word" + i);
        }
        // word10 is saved a second time after word25, so it must move to the front and not appear
        // twice.
        box.saveSearchHistory("word10");
        box.saveSearchHistory("139-0000-0002");
        box.openSearch();
        List<String> chips = chips();
        assertEquals(20, chips.size());
        // The 13-character word is shown as 139-0...-0002. word10 comes next because of its second
        // save, then word25 and word24, and word1 to word6 fall off to leave 20.
        assertEquals(Arrays.asList("139-0...-0002", "word10", "word25", "word24"), chips.subList(0, 4));
        assertEquals(1, chips.stream().filter("word10"::equals).count());
        String[] stored = SearchHistoryStore.getInstance(App.instance).getSearchHistory().split("&&&");
        // The store is split on its "&&&" separator and may hold up to 21 entries, one more than
        // the chips show.
        assertTrue(stored.length <= 21);
        tap(shownText(search, "139-0...-0002"));
        // A shortened chip fills the box with the whole word, and the background view that reopens
        // the history stays shown.
        assertEquals("139-0000-0002", ((EditText) search.findViewById(R.id.et_ser)).getText().toString());
        assertTrue(search.findViewById(R.id.view_bg).isShown());
    }
}
