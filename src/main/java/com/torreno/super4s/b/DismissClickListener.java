/*
 * Button handler for the missing-storage alert that just closes the alert.
 */
package com.torreno.super4s.b;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final SdCardCheckTask task;

    DismissClickListener(SdCardCheckTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
