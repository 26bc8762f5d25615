/*
 * Sends clicks on the reception detail screen's type views to the activity's clickType.
 * ButterKnife's DebouncingOnClickListener suppresses rapid repeat clicks.
 */
package com.torreno.super4s.view.reception;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ReceptionTypeClickListener extends DebouncingOnClickListener
{
    final ReceptionDetailActivity_ViewBinding bindings;
    final ReceptionDetailActivity activity;

    ReceptionTypeClickListener(ReceptionDetailActivity_ViewBinding bindings, ReceptionDetailActivity activity)
    {
        this.bindings = bindings;
        this.activity = activity;
    }

    @Override
    public void doClick(View v)
    {
        activity.clickType(v);
    }
}
