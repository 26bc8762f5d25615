/*
 * Dialog in the wait_dialog style holding only an indeterminate ProgressBar; since it cannot be
 * cancelled, the code that shows it must dismiss it.
 */
package com.torreno.super4s.common.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.torreno.super4s.R;

/**
 * The spinner shown while a request is running.
 */
public class RequestWaitingDialog extends Dialog {

    public RequestWaitingDialog(Context context) {
        super(context, R.style.wait_dialog);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }
}
