/*
 * Helpers that act as the user for the sign-in tests, built on Robolectric shadows. They type into
 * EditTextLayout fields, tap with a main-looper idle after each click, find the dialog that is
 * showing, and read started intents while skipping the intents Robolectric records for permission
 * requests. They also answer the storage prompt with a grant. loginScreen chains these steps in
 * order: launch, allow storage, then tick the agreement through its dialog.
 */
package com.torreno.super4s.sign;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torreno.super4s.App;
import com.torreno.super4s.AppTestBase;
import com.torreno.super4s.R;
import com.torreno.super4s.common.view.EditTextLayout;
import com.torreno.super4s.common.view.RequestWaitingDialog;
import com.torreno.super4s.view.sign.LoginActivity;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** What the sign-in tests do as a user: type, tap, answer the permission prompt, read dialogs. */
abstract class SignTestSupport extends AppTestBase {

    /**
     * Sets the inner EditText's text, so its text watchers run as if the user had typed, which is
     * what enables or disables the buttons.
     */
    static void type(Activity activity, int layoutId, String text) {
        ((EditTextLayout) activity.findViewById(layoutId)).getEditText().setText(text);
    }

    /** Taps a view; the looper then runs so the tap's debounce ends as on a device. */
    static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    static void tap(Dialog dialog, int id) {
        tap(dialog.findViewById(id));
    }

    /**
     * Scans every dialog shown so far, not only the latest, because the waiting dialog may sit
     * under a newer one. A dismissed one does not count.
     */
    static boolean waitingShown() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof RequestWaitingDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the latest dialog is considered. An open dialog of the wanted type under a newer one,
     * or a closed one, gives null.
     */
    static <T extends Dialog> T shownDialog(Class<T> type) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return type.isInstance(dialog) && dialog.isShowing() ? type.cast(dialog) : null;
    }

    /** The next screen the activity asked for, past permission prompts; null if none yet. */
    static Intent started(Activity from) {
        // A permission request shows up as a started intent with no component and the
        // REQUEST_PERMISSIONS action. These are removed from the queue so that the peek reaches
        // the real screen, which is left in place.
        Intent intent = Shadows.shadowOf(from).peekNextStartedActivity();
        while (intent != null && intent.getComponent() == null
                && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            Shadows.shadowOf(from).getNextStartedActivity();
            intent = Shadows.shadowOf(from).peekNextStartedActivity();
        }
        return intent;
    }

    /** Waits until the activity asked for that screen and returns its intent. */
    static Intent waitForStart(Activity from, Class<? extends Activity> type) {
        waitFor(type.getSimpleName(), () -> started(from) != null);
        // Removes the intent from the queue, so a later call waits for a new start.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The user allows storage when the login screen asks. */
    static void allowStorage(LoginActivity login) {
        // Exactly one permission, storage, must have been asked for.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                Shadows.shadowOf(login).getLastRequestedPermission().requestedPermissions);
        // The grant is made on the app as well, so later permission checks see it, and the result
        // is then delivered under the activity's own request code.
        Shadows.shadowOf(App.instance).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        login.onRequestPermissionsResult(Shadows.shadowOf(login).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        started(login);
    }

    /** The login screen after the user allowed storage and agreed to the terms. */
    static LoginActivity loginScreen() {
        LoginActivity login = launch(LoginActivity.class);
        allowStorage(login);
        tap(login, R.id.ll_select_option);
        // The latest dialog here is the agreement opened by the tap, and tv_sure sets the tick.
        tap(ShadowDialog.getLatestDialog(), R.id.tv_sure);
        return login;
    }

    /** Types the account and taps 登录 on the password screen. */
    static void logIn(LoginActivity login, String mobile, String password) {
        type(login, R.id.edit_user_name, mobile);
        type(login, R.id.edit_user_pwd, password);
        tap(login, R.id.tv_login);
    }
}
