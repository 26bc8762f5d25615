/*
 * Drives the home screen's update check against the `server` field, which sets the offered version
 * and whether the update is forced. Each test opens the home screen and checks the dialog that
 * appears, the dialog text, the progress dialog, the installer intent and the downloaded file.
 * `startWithStorage` grants and mounts external storage and points `AppConfig.rootDir` at it
 * before `openHome`. Without that, the update dialog waits for the permission answer, as
 * `theUpdateDialogComesOnceStorageIsGranted` shows. `waitFor` and `idle` run the main looper until
 * a condition holds, so background answers reach the UI inside a test.
 */
package com.torreno.super4s.home;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torreno.super4s.R;
import com.torreno.super4s.b.DownloadProgressDialog;
import com.torreno.super4s.util.config.AppConfig;
import com.torreno.super4s.view.HomePageActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class UpdateTest extends HomeTestBase {

    /**
     * The grant and the mount must come before `openHome`: the update dialog is held back until
     * storage is granted, and the downloaded file is written under `rootDir`.
     */
    private HomePageActivity startWithStorage(String mobile) {
        Shadows.shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // AppConfig picks its folder once per process; each test is a fresh install of the app.
        AppConfig.rootDir = Environment.getExternalStorageDirectory() + File.separator + "appfiles" + File.separator;
        return openHome(mobile);
    }

    /**
     * `dialogTexts().contains` matches a whole string, so the text must equal one shown string
     * exactly, not just part of one.
     */
    private static void waitForDialog(String text) {
        waitFor("a dialog showing " + text, () -> dialogTexts().contains(text));
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        // A second argument of 0 makes the update optional, with "下次再说" offered.
        // `aForcedUpdateOffersNoLaterAndIgnoresBack` passes 1, which swaps that button for
        // "退出APP".
        server.setAppVersion("1.0.1", 0);
        HomePageActivity home = startWithStorage("13800000001");
        waitForDialog("发现最新版本1.0.1");
        assertTrue(dialogTexts().containsAll(Arrays.asList("1. 修复已知问题\n2. 优化使用体验", "下次再说", "立即升级")));

        clickInDialog("立即升级");
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof DownloadProgressDialog);
        // The installer is started only once the download has finished, so waiting for its intent
        // also waits out the download. By then progress reads 100 and the dialog has been
        // dismissed.
        waitFor("the installer", () -> Shadows.shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(100, ((ProgressBar) progress.findViewById(R.id.dowloadPregress)).getProgress());
        assertEquals("100%", ((TextView) progress.findViewById(R.id.dowloadText)).getText().toString());
        assertTrue(((TextView) progress.findViewById(R.id.dowloadLength)).getText().toString().endsWith("MB"));
        assertFalse(progress.isShowing());

        Intent install = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        Uri uri = install.getData();
        assertEquals("content", uri.getScheme());
        assertEquals("com.torreno.super4s.fileprovider", uri.getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The same file is fetched from `appUrl` again and compared byte for byte with the saved
        // copy. This shows the install intent points at the complete download.
        byte[] served = read(new URL(server.appUrl()).openStream());
        assertArrayEquals(served, Files.readAllBytes(new File(AppConfig.rootDir + " Super4s.apk").toPath()));
        // The intent's content URI must equal the one `FileProvider` builds for that file and
        // authority. The read-grant flag checked above lets the installer open it.
        assertEquals(uri, FileProvider.getUriForFile(app(), "com.torreno.super4s.fileprovider",
                new File(AppConfig.rootDir + " Super4s.apk")));
    }

    @Test
    public void aForcedUpdateOffersNoLaterAndIgnoresBack() {
        server.setAppVersion("1.0.1", 1);
        startWithStorage("13800000001");
        waitForDialog("发现最新版本1.0.1");
        assertTrue(dialogTexts().containsAll(Arrays.asList("退出APP", "立即升级")));
        assertFalse(dialogTexts().contains("下次再说"));
        Dialog dialog = shownDialog();
        // Both key down and key up are sent, because a dialog acts on Back at key up. `idle(0)`
        // then runs any queued dismissal before the check that the dialog still shows.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(0);
        assertTrue(dialog.isShowing());
        clickInDialog("退出APP");
        // Robolectric's `ShadowProcess` records the kill instead of ending the test JVM, so the
        // exit can be asserted.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    /** The answer may come while storage permission is still being asked for (W12). */
    @Test
    public void theUpdateDialogComesOnceStorageIsGranted() throws Exception {
        server.setAppVersion("1.0.1", 0);
        // `openHome` is called without the storage grant, so the version answer arrives but no
        // dialog may show yet.
        HomePageActivity home = openHome("13800000001");
        ShadowActivity shadow = Shadows.shadowOf(home);
        // Gives the server's reply time to arrive, then checks that nothing was shown while
        // permission is pending.
        answered();
        assertNull(shownDialog());

        Shadows.shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The grant is set in the shadow app first, then the result is delivered with the request
        // code the activity itself last used, so its callback accepts it.
        home.onRequestPermissionsResult(shadow.getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        idle(0);
        assertTrue(dialogTexts().contains("发现最新版本1.0.1"));
    }

    @Test
    public void theSameVersionShowsNothingOnStartAndMeCheckSaysUpToDate() throws Exception {
        // No version is set here, so the offer matches the installed v1.0.0 and only the Me-tab
        // check reports anything.
        HomePageActivity home = startWithStorage("13800000001");
        answered();
        assertNull(shownDialog());

        tapTab(home, "我的");
        home.findViewById(R.id.rl_set_check).performClick();
        waitForDialog("当前已是最新版本");
        assertTrue(dialogTexts().contains("当前版本号: v1.0.0"));
        // The up-to-date dialog keeps its cancel button hidden and offers only "确定".
        assertFalse(shownDialog().findViewById(R.id.bt_cancel).isShown());
    }

    /** The offered version counts as newer by its parts, compared number by number. */
    @Test
    public void versionComparison() {
        HomePageActivity home = startWithStorage("13800000001");
        tapTab(home, "我的");
        // Parts compare as numbers. 0.9.10 against 1.0.0 loses at 0<1, while 1.10.0 wins at 10>0.
        // "1.0" counts as equal to 1.0.0, and "1.1" wins by its second part.
        List<String> notNewer = Arrays.asList("1.0.0", "0.9.9", "0.9.10", "1.0");
        List<String> newer = Arrays.asList("1.0.1", "1.10.0", "2.0.0", "1.1");
        for (String version : notNewer) {
            server.setAppVersion(version, 0);
            home.findViewById(R.id.rl_set_check).performClick();
            waitForDialog("当前已是最新版本");
            // Each dialog is closed before the next check, so `waitForDialog` sees the new answer
            // and not the previous dialog.
            clickInDialog("确定");
        }
        for (String version : newer) {
            server.setAppVersion(version, 0);
            home.findViewById(R.id.rl_set_check).performClick();
            waitForDialog("发现最新版本" + version);
            clickInDialog("下次再说");
        }
        // Dismissing optional updates with "下次再说" never kills the process.
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void downloadErrors() throws Exception {
        server.setAppVersion("1.0.1", 0);
        HomePageActivity home = startWithStorage("13800000001");
        waitForDialog("发现最新版本1.0.1");

        // no storage: the check tells so on the main thread and nothing is fetched
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // Storage was mounted when the dialog appeared but is removed now, so only the download's
        // own storage check fails.
        clickInDialog("立即升级");
        assertTrue(dialogTexts().contains("当前设备无SD卡,数据无法下载"));
        clickInDialog("确定");

        // the server can't be reached: the progress dialog goes and the error is told
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        tapTab(home, "我的");
        home.findViewById(R.id.rl_set_check).performClick();
        waitForDialog("发现最新版本1.0.1");
        // The server is stopped only after the offer is shown, so the version check succeeds and
        // the download request fails.
        server.stop();
        clickInDialog("立即升级");
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof DownloadProgressDialog);
        waitFor("the download error", () -> "下载错误".equals(latestToast()));
        assertFalse(progress.isShowing());
        // A failed download starts no installer.
        assertNull(Shadows.shadowOf(home).getNextStartedActivity());
    }

    /** The stand-in answers on loopback within milliseconds. */
    private static void answered() throws InterruptedException {
        Thread.sleep(500);
        idle(0);
    }

    /**
     * Reads the stream in 8 KB chunks to its end, closes it and returns the collected bytes.
     */
    private static byte[] read(InputStream in) throws Exception {
        assertNotNull(in);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
