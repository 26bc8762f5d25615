/*
 * Robolectric tests of the reception detail screen: the proposal tab with its labels, mileage and
 * projects, the photo grid with picking, upload, preview and delete, and the checklist step. All
 * helpers read the shared detail field, so each test first opens a detail by uid, either directly
 * or through openPhotos and openChecklist, which chain into the photo and checklist steps. For the
 * picker, the nested Media provider is registered under the MediaStore authority, so the image
 * picker lists the PNGs the test writes. Results pass between activities through receiveResult,
 * and every change is then confirmed on the server with call.
 */
package com.torreno.super4s.reception;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.lwkandroid.imagepicker.ImagePickerActivity;
import com.torreno.super4s.App;
import com.torreno.super4s.R;
import com.torreno.super4s.common.dialog.CustomDialog;
import com.torreno.super4s.common.view.CTitle;
import com.torreno.super4s.common.view.CustomerRecyclerView;
import com.torreno.super4s.common.view.EditTextLayout;
import com.torreno.super4s.common.view.RequestWaitingDialog;
import com.torreno.super4s.enity.ReceptionAppQueryFileBean;
import com.torreno.super4s.util.RoundedCornersTransformation;
import com.torreno.super4s.view.me.PhotoDetailActivity;
import com.torreno.super4s.view.reception.ReceptionDetailActivity;
import com.torreno.super4s.view.reception.adapter.SelectImageAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The reception detail: proposal, mileage, projects, photos and the checklist (J6). */
public class ReceptionDetailTest extends ReceptionTestBase {

    /**
     * Set by openDetail and read by every helper below, so it must be assigned before any of them
     * runs.
     */
    private ReceptionDetailActivity detail;

    private void openDetail(String uid) {
        detail = detail(uid);
    }

    private String text(int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    private int labelsShown() {
        // Counts the chip views laid out right now, not the car's total labels, which is why it
        // shows 8 collapsed and 10 expanded.
        return ((ViewGroup) detail.findViewById(R.id.auto_wrapview_group)).getChildCount();
    }

    @Test
    public void proposalMileageAndProjects() throws Exception {
        signIn("13800000001");
        openDetail("R0001");
        JsonCheck r = reception("R0001");
        // Both the labels and the campaign items load on their own, so the wait covers both before
        // any assertion.
        waitFor("labels and campaign items", () -> labelsShown() > 0 && visibleTexts(detail).contains("免费洗车"));
        assertTrue(((CTitle) detail.findViewById(R.id.c_title)).getCenterTextView().getText().toString().startsWith(r.s("plateId")));
        // The forecast mileage is shown with a thousands separator: 10700 reads as "10,700".
        assertEquals("10,700", text(R.id.tv_licheng));
        List<String> texts = visibleTexts(detail);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList(r.s("lastDateMaint"), "8,000km", "90天", "2700km",
                "10,700km", r.s("nextDateMaint"), "13,000km", "2300km",
                "刹车油更换", "机油,机油滤清器,空气滤清器", "机油、机油滤清器", "首保", "1,000km", "机油保养套餐")));
        // Campaign items that are used up or expired must not be offered among the ones shown.
        assertFalse("used or expired items are not offered", texts.contains("过期的四轮定位券") || texts.contains("已用完的打蜡券"));
        assertFalse(((CTitle) detail.findViewById(R.id.c_title)).getRightTextView().isShown());

        // Ten labels: eight until expanded; the eye hides and shows them.
        assertEquals(8, labelsShown());
        tap(detail.findViewById(R.id.iv_opn_down));
        assertEquals(10, labelsShown());
        tap(detail.findViewById(R.id.iv_opn_down));
        assertEquals(8, labelsShown());
        tap(detail.findViewById(R.id.iv_show_customer));
        assertFalse(detail.findViewById(R.id.ll_show_labels).isShown());
        tap(detail.findViewById(R.id.iv_show_customer));
        assertTrue(detail.findViewById(R.id.ll_show_labels).isShown());

        // Mileage: empty input is refused, a number is stored and shown.
        tap(detail.findViewById(R.id.iv_edit));
        View panel = detail.findViewById(R.id.rl_edit);
        assertTrue(panel.isShown());
        // Confirming an empty field only shows a toast. The panel stays open and the server keeps
        // 10700.
        tap(detail.findViewById(R.id.tv_sure));
        assertEquals("请输入公里数", latestToast());
        assertTrue(panel.isShown());
        assertEquals("10700", reception("R0001").s("mileageForecast"));
        ((EditTextLayout) detail.findViewById(R.id.et_layout)).getEditText().setText("12345");
        tap(detail.findViewById(R.id.tv_sure));
        assertFalse(panel.isShown());
        waitFor("the new mileage", () -> text(R.id.tv_licheng).equals("12,345"));
        assertEquals("预计里程已修改", latestToast());
        assertEquals("12345", reception("R0001").s("mileageForecast"));

        // Projects: every item type with its parts.
        tap(detail.findViewById(R.id.tv_maintain_checkout));
        waitFor("the projects", () -> visibleTexts(detail).contains("制动系统"));
        assertTrue(visibleTexts(detail).containsAll(Arrays.asList("常规保养", "机油", "每5000公里", "刹车片", "每30000公里")));
        // Switching to the proposal tab and back reloads the project list, and the projects must
        // appear again.
        tap(detail.findViewById(R.id.tv_proposal));
        waitFor("the proposal again", () -> labelsShown() > 0);
        tap(detail.findViewById(R.id.tv_project));
        waitFor("the projects again", () -> visibleTexts(detail).contains("制动系统"));
    }

    @Test
    public void anotherAdvisorsReceptionIsReadOnly() throws Exception {
        signIn("13800000001");
        openDetail("R0006");
        // Reception R0006 belongs to another advisor, so the mileage edit icon is hidden.
        assertFalse(detail.findViewById(R.id.iv_edit).isShown());
        tap(detail.findViewById(R.id.tv_camera_add));
        // The photo step inflates tv_next, so it is null until that step has loaded.
        waitFor("the photos", () -> detail.findViewById(R.id.tv_next) != null);
        tap(detail.findViewById(R.id.tv_next));
        ViewGroup rows = detail.findViewById(R.id.ll_item_content);
        waitFor("the checklist", () -> rows.getChildCount() > 0);
        // Read-only checklist rows take no taps, and submit stays disabled.
        assertFalse(rows.getChildAt(0).hasOnClickListeners());
        assertFalse(detail.findViewById(R.id.tv_submit).isEnabled());
    }

    /** The media store the picker lists: the images this test wrote. */
    public static class Media extends ContentProvider {
        /**
         * Static, so it survives between tests and must be cleared before each use. Each entry
         * becomes one row of the DATA column.
         */
        static final List<String> paths = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : paths) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private static String writeImage(String name, int color) throws Exception {
        // A solid 1200×900 image written as PNG into the app's files directory. The absolute path
        // is what the provider reports as DATA.
        Bitmap bitmap = Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(App.instance.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    private RecyclerView grid() {
        ViewGroup pics = detail.findViewById(R.id.ll_pic);
        // Null until the photo panel has a child. That child is a CustomerRecyclerView, and its
        // recyclerView field is the grid.
        return pics == null || pics.getChildCount() == 0 ? null : ((CustomerRecyclerView) pics.getChildAt(0)).recyclerView;
    }

    private View cell(int position, int id) {
        RecyclerView grid = grid();
        // Laying out first creates the view holders. Without it, findViewHolderForAdapterPosition
        // would have no holder to return.
        layout(grid);
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private void openPhotos(String uid) throws Exception {
        // The reception is posted to the server before its detail opens, and only then is the
        // photo step entered.
        call("POST", "reception-center/reception", "{\"uid\":\"" + uid + "\"}");
        openDetail(uid);
        tap(detail.findViewById(R.id.tv_camera_add));
        // At least one cell, the add cell, means the grid has loaded.
        waitFor("the photo grid", () -> grid() != null && grid().getAdapter().getItemCount() > 0);
    }

    @Test
    public void photosArePickedUploadedPreviewedAndDeleted() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Shadows.shadowOf(App.instance).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Clearing first keeps images written by an earlier test in the same JVM out of the
        // picker.
        Media.paths.clear();
        Media.paths.add(writeImage("front.png", Color.RED));
        Media.paths.add(writeImage("back.png", Color.BLUE));
        // Registered before the picker starts, so its image query reaches Media.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        signIn("13800000001");
        openPhotos("R0010");
        // With no photos uploaded, the grid holds only the add cell.
        assertEquals("only the add cell", 1, grid().getAdapter().getItemCount());

        // The add cell opens the picker; two images are picked.
        tap(cell(0, R.id.send_image));
        ShadowActivity.IntentForResult pick = startedForResult(detail, ImagePickerActivity.class);
        assertEquals(ReceptionDetailActivity.SELECT_IMAGE, pick.requestCode);
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, pick.intent).setup().get();
        ViewGroup pickerRoot = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        // The picker's image grid is found by position, as the second child of its content root.
        GridView images = (GridView) pickerRoot.getChildAt(1);
        // Clicks positions 1 and 2, picking two images, so the done button reads 完成(2/9).
        images.performItemClick(null, 1, 1);
        images.performItemClick(null, 2, 2);
        tap(shownText(picker, "完成(2/9)"));
        Intent picked = Shadows.shadowOf(picker).getResultIntent();
        Shadows.shadowOf(detail).receiveResult(pick.intent, Activity.RESULT_OK, picked);

        // Each is compressed and uploaded; the grid reloads from the server.
        waitFor("the uploaded photos", () -> grid() != null && grid().getAdapter().getItemCount() == 3);
        JsonArray stored = call("GET", "reception-center/app/query/file?uid=R0010", null).getAsJsonArray();
        assertEquals(2, stored.size());

        // A photo opens the preview at its place.
        tap(cell(1, R.id.send_image));
        Intent preview = started(detail, PhotoDetailActivity.class);
        assertEquals(1, preview.getIntExtra(PhotoDetailActivity.EXTRA_CURRENT_INDEX, -1));
        assertEquals(new JsonCheck(stored.get(1)).s("fileUrl"),
                ((ArrayList<?>) preview.getSerializableExtra(PhotoDetailActivity.EXTRA_PHOTO_LIST)).get(1));
        launch(PhotoDetailActivity.class, preview);

        // Deleting removes it on the server and from the grid.
        tap(cell(0, R.id.rl_all_delete));
        waitFor("the deletion", () -> grid().getAdapter().getItemCount() == 2);
        JsonArray left = call("GET", "reception-center/app/query/file?uid=R0010", null).getAsJsonArray();
        assertEquals(1, left.size());
        assertEquals(stored.get(1), left.get(0));
    }

    /** A grid cell reused from the add cell shows the photo's own badge, tap and picture. */
    @Test
    public void aReusedPhotoCellShowsOnlyItsOwnPhoto() throws Exception {
        signIn("13800000001");
        openDetail("R0001");
        String missing = new File(App.instance.getFilesDir(), "gone.png").getPath();
        // Three entries: a URL on the test server, a local path that does not exist, and an entry
        // with no fileUrl, which binds as the add cell.
        List<ReceptionAppQueryFileBean.DataBean> files = new Gson().fromJson("[{\"fileUrl\":\"" + server.baseUrl()
                + "a.png\"},{\"fileUrl\":\"" + missing + "\"},{}]", new TypeToken<List<ReceptionAppQueryFileBean.DataBean>>() {}.getType());
        SelectImageAdapter adapter = new SelectImageAdapter(files, 1, detail);
        CustomerRecyclerView.CachedViewHolder cell = adapter.createItemViewHolder(new FrameLayout(detail), 0);
        for (int position : new int[]{0, 1}) {
            // Binding position 2 first turns the cell into the add cell. Rebinding it to a photo
            // must then restore that photo's own delete badge.
            adapter.bindItemViewHolder(cell, 2);
            adapter.bindItemViewHolder(cell, position);
            assertEquals(View.VISIBLE, cell.getCachedView(R.id.rl_delete).getVisibility());
        }
        ImageView image = (ImageView) cell.getCachedView(R.id.send_image);
        // The last rebind was position 1, the missing file. Its cell must keep neither the add
        // cell's tap nor its picture.
        assertFalse("a missing local file opens no picker", image.hasOnClickListeners());
        assertNull("nor keeps the add cell's picture", image.getDrawable());
    }

    /** A tall photo in a square cell is cropped to a centred square, rounded alike each time. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photoCornersAreCroppedAndRoundedAlikeEachTime() {
        // NATIVE graphics mode, set on the test, lets the bitmap work produce real pixels.
        RoundedCornersTransformation corners = new RoundedCornersTransformation(App.instance, 10);
        Bitmap tall = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888);
        tall.eraseColor(Color.RED);
        Bitmap first = corners.transformBitmap(tall, 50, 50).get();
        // A 100×200 source is cropped to the centred 100×100 square, the shorter side, even though
        // the target asked for 50×50.
        assertEquals(100, first.getWidth());
        assertEquals(100, first.getHeight());
        assertEquals(Color.RED, first.getPixel(8, 8));
        // Running the same transform again must give the same pixel near the corner, so the
        // rounding repeats exactly.
        assertEquals(first.getPixel(8, 8), corners.transformBitmap(tall, 50, 50).get().getPixel(8, 8));
    }

    private static boolean waiting() {
        // True while any RequestWaitingDialog is still showing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof RequestWaitingDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aChecklistSubmitThatFailsLeavesTheScreenUsable() throws Exception {
        openChecklist();
        check("车身凹陷");
        // Stopping the server makes the submit request fail. The test passes once the waiting
        // dialog is dismissed.
        server.stop();
        tap(detail.findViewById(R.id.tv_submit));
        waitFor("the waiting indicator to go", () -> !waiting());
    }

    /** Opens the checklist step of reception R0009's photos and waits for its rows. */
    private ViewGroup openChecklist() throws Exception {
        signIn("13800000001");
        openPhotos("R0009");
        tap(detail.findViewById(R.id.tv_next));
        ViewGroup rows = detail.findViewById(R.id.ll_item_content);
        // Reception R0009's checklist has eleven rows once it has loaded.
        waitFor("the checklist", () -> rows.getChildCount() == 11);
        return rows;
    }

    private boolean checked(String name) {
        ViewGroup row = (ViewGroup) shownText(detail, name).getParent();
        // A row's second child holds the tick only when the item is checked.
        return ((ViewGroup) row.getChildAt(1)).getChildCount() > 0;
    }

    private List<String> checkedItems() {
        List<String> names = new ArrayList<>();
        // The names are checked in a fixed order, so the results compare as lists in that order.
        for (String name : Arrays.asList("无异常", "漆面划痕", "车身凹陷", "轮胎磨损", "玻璃破损", "灯光故障")) {
            if (checked(name)) {
                names.add(name);
            }
        }
        return names;
    }

    private void check(String name) {
        tap((View) shownText(detail, name).getParent());
    }

    @Test
    public void checklistIsExclusiveSubmittedAndFinishes() throws Exception {
        ViewGroup rows = openChecklist();
        assertFalse(detail.findViewById(R.id.tv_photograph_title).isShown());
        View submit = detail.findViewById(R.id.tv_submit);
        assertFalse("nothing checked yet", submit.isEnabled());
        // tv_step goes back to the photo step, and tv_next must then rebuild the checklist with
        // new row views.
        tap(detail.findViewById(R.id.tv_step));
        assertTrue(detail.findViewById(R.id.tv_photograph_title).isShown());
        View firstRows = rows.getChildAt(0);
        tap(detail.findViewById(R.id.tv_next));
        waitFor("the reloaded checklist", () -> rows.getChildCount() == 11 && rows.getChildAt(0) != firstRows);

        // Several issues can be checked together. 无异常 clears them all, and any issue clears 无异常.
        check("漆面划痕");
        check("轮胎磨损");
        assertEquals(Arrays.asList("漆面划痕", "轮胎磨损"), checkedItems());
        assertTrue(submit.isEnabled());
        check("无异常");
        assertEquals(Arrays.asList("无异常"), checkedItems());
        check("车身凹陷");
        assertEquals(Arrays.asList("车身凹陷"), checkedItems());
        // Tapping a checked item unchecks it. After 灯光故障 is added and 车身凹陷 is tapped again, only
        // 灯光故障 is left.
        check("灯光故障");
        check("车身凹陷");
        assertEquals(Arrays.asList("灯光故障"), checkedItems());
        // 车身凹陷 is checked again, so the submit sends 车身凹陷 and 灯光故障. On the server these become the
        // two items with bindingFlag 1, and the status becomes 3.
        check("车身凹陷");
        tap(submit);
        Dialog dialog = shownDialog(CustomDialog.class, null);
        assertEquals("环检结果提交成功", latestToast());
        assertEquals(3, reception("R0009").i("status"));
        List<String> bound = new ArrayList<>();
        call("GET", "reception-center/app/query/addition?uid=R0009", null).getAsJsonArray().forEach(item -> {
            if (new JsonCheck(item).i("bindingFlag") == 1) {
                bound.add(new JsonCheck(item).s("additionName"));
            }
        });
        assertEquals(Arrays.asList("车身凹陷", "灯光故障"), bound);

        // Only its confirm closes the dialog, and the detail then finishes with RESULT_OK.
        View dialogView = dialog.getWindow().getDecorView();
        assertTrue(visibleTexts(dialogView).contains("环检结果已提交"));
        assertFalse(dialogView.findViewById(R.id.bt_cancel).isShown());
        // A full back-key press must not dismiss the dialog, and it has no cancel button.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());
        tap(dialogView.findViewById(R.id.bt_sure));
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(detail).getResultCode());
    }
}
