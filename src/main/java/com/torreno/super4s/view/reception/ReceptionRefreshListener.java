package com.torreno.super4s.view.reception;

import com.torreno.super4s.util.KeyboardHeightObserver;

/**
 * Closes the edit panel when the soft keyboard is hidden.
 */
class ReceptionRefreshListener implements KeyboardHeightObserver.KeyboardListener
{
    final ReceptionDetailActivity activity;

    ReceptionRefreshListener(ReceptionDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onKeyboardHidden()
    {
        activity.hideEditPanel();
    }
}
