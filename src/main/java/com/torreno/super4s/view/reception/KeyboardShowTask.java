package com.torreno.super4s.view.reception;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Shows the soft keyboard for editText. It runs on the Timer's thread once the delay passes, then
 * cancels that Timer.
 */
class KeyboardShowTask extends TimerTask {

    final ReceptionSearchActivity activity;
    final EditText editText;
    final Timer timer;

    KeyboardShowTask(ReceptionSearchActivity activity, EditText editText, Timer timer) {
        this.activity = activity;
        this.editText = editText;
        this.timer = timer;
    }

    @Override
    public void run() {
        InputMethodManager inputManager = (InputMethodManager)
                editText.getContext().
                        getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 requests the keyboard with no extra show options.
        inputManager.showSoftInput(editText, 0);
        // The timer runs only this task, so its thread ends here.
        timer.cancel();
    }
}
