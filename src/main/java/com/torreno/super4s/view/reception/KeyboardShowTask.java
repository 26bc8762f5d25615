package com.torreno.super4s.view.reception;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

/**
 * Shows the soft keyboard for editText. It runs on the Timer's thread once the delay passes.
 */
class KeyboardShowTask extends TimerTask {

    final ReceptionSearchActivity activity;
    final EditText editText;

    KeyboardShowTask(ReceptionSearchActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void run() {
        InputMethodManager inputManager = (InputMethodManager)
                editText.getContext().
                        getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 requests the keyboard with no extra show options.
        inputManager.showSoftInput(editText, 0);
    }
}
