/*
 * Tests two shared pieces on their own. RowAdapter is the smallest HeaderFooterRecyclerAdapter: it
 * keeps rows in a list and binds each one to a plain TextView, while the header and footer views
 * get holders of their own. The list test appends two pages and reads every adapter position after
 * a forced layout. The upload test sends a file whose name holds a percent sign and waits for its
 * callback.
 */
package com.torreno.super4s.home;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torreno.super4s.App;
import com.torreno.super4s.common.adapter.HeaderFooterRecyclerAdapter;
import com.torreno.super4s.net.ApiCallback;
import com.torreno.super4s.net.ApiEndpoints;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The parts every area shares: the header-and-footer list adapter and the file upload. */
public class SharedPartsTest extends HomeTestBase {

    static class RowAdapter extends HeaderFooterRecyclerAdapter<RecyclerView.ViewHolder> {
        /**
         * rows holds the adapter's data, and appendItems is handed this same list to add to.
         */
        final List<String> rows = new ArrayList<>();

        @Override
        public int getDataCount() {
            // Counts data rows only; the base adds the header and footer, so 2 rows give an item
            // count of 4.
            return rows.size();
        }

        /**
         * position is a data index, 0 for the first row, not the adapter position that includes
         * the header.
         */
        @Override
        public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(rows.get(position));
        }

        @Override
        public RecyclerView.ViewHolder createItemViewHolder(ViewGroup group, int viewType) {
            return new RecyclerView.ViewHolder(new TextView(group.getContext())) { };
        }

        @Override
        public RecyclerView.ViewHolder createHeaderFooterViewHolder(View view) {
            return new RecyclerView.ViewHolder(view) { };
        }
    }

    /** Pages appended to a list with a header and a footer show in order between them. */
    @Test
    public void appendedPagesShowBetweenHeaderAndFooter() {
        // A bare Activity supplies the context and window; no app screen is needed.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        RowAdapter adapter = new RowAdapter();
        adapter.setHeaderView(text(activity, "头"));
        adapter.setFooterView(text(activity, "尾"));
        list.setAdapter(adapter);
        List<Integer> inserted = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                // Records each insertion's count, so the test can check how the append was
                // announced.
                inserted.add(count);
            }
        });

        adapter.appendItems(adapter.rows, Arrays.asList("a", "b"));
        // On an empty list the first append is announced as one insertion whose count, 4, equals
        // the whole item count including header and footer.
        assertEquals(Arrays.asList(4), inserted);
        assertEquals(Arrays.asList("头", "a", "b", "尾"), rows(list));
        adapter.appendItems(adapter.rows, Arrays.asList("c", "d"));
        // The second page lands after b and before the footer.
        assertEquals(Arrays.asList("头", "a", "b", "c", "d", "尾"), rows(list));
    }

    private static TextView text(Activity activity, String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        return view;
    }

    private static List<String> rows(RecyclerView list) {
        // Measuring and laying out at 480x800 by hand makes the list create holders;
        // findViewHolderForAdapterPosition only finds laid-out positions, so all rows must fit in
        // 800 px.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView).getText().toString());
        }
        return texts;
    }

    @Test
    public void aFileWithAPercentSignInItsNameIsUploaded() throws Exception {
        signIn("13800000001");
        // The name holds a space and a percent sign; the upload only succeeds if both reach the
        // server intact.
        File photo = new File(App.instance.getCacheDir(), "front 100%.png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        AtomicReference<String> answer = new AtomicReference<>();
        // The callback may run off the test thread, so its answer is kept in an AtomicReference
        // and polled for.
        ApiEndpoints.uploadFile("R0010", photo.getPath(), new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                answer.set(response);
            }

            @Override
            public void onError(Throwable error) {
                answer.set("error " + error);
            }
        });
        waitFor("the upload's answer", () -> answer.get() != null);
        // An error is stored as text as well, so the assertion message shows it when 上传成功 is
        // missing.
        assertTrue(answer.get(), answer.get().contains("上传成功"));
    }
}
