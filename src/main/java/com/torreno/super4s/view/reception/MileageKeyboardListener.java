/*
 * Bridges the keyboard height observer to the reception detail screen. Only onKeyboardHidden is
 * overridden, and it forwards to the activity it was built with.
 */
package com.torreno.super4s.view.reception;

import com.torreno.super4s.util.KeyboardHeightObserver;

/**
 * Closes the edit panel when the soft keyboard is hidden.
 */
class MileageKeyboardListener implements KeyboardHeightObserver.KeyboardListener
{
    final ReceptionDetailActivity activity;

    MileageKeyboardListener(ReceptionDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onKeyboardHidden()
    {
        activity.hideEditPanel();
    }
}
