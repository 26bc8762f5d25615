/*
 * Swallows the back key on a mandatory-update prompt by returning true for KEYCODE_BACK, for both
 * key down and key up. All other keys are passed through to the dialog.
 */
package com.torreno.super4s.b;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ForceUpdateKeyListener implements DialogInterface.OnKeyListener {
    final AppUpdater updater;

    ForceUpdateKeyListener(AppUpdater updater) {
        this.updater = updater;
    }

    @Override
    public boolean onKey(DialogInterface self, int key, KeyEvent event) {
        return key == KeyEvent.KEYCODE_BACK;
    }
}
