/*
 * Watches the editor actions of the query screen's input field and acts only on the search key.
 */
package com.torreno.super4s.view.reception;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's search action reloads the list from page 1 with the typed phone number.
 */
class ReceptionEditorActionListener implements TextView.OnEditorActionListener
{
    final ReceptionQueryActivity activity;

    ReceptionEditorActionListener(ReceptionQueryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        // Returning true marks the search action as consumed. Any other action returns false, so
        // the framework applies its default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.crvReception.startRefresh(true);
            return true;
        }
        return false;
    }
}
