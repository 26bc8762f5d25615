/*
 * Sends clicks on views bound for the template screen to the activity's clickView. ButterKnife's
 * DebouncingOnClickListener suppresses rapid repeat clicks before doClick is reached.
 */
package com.torreno.super4s.view.reception;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MastSelectTemplateClickListener extends DebouncingOnClickListener
{
    final MastSelectTemplateActivity_ViewBinding bindings;
    final MastSelectTemplateActivity activity;

    MastSelectTemplateClickListener(MastSelectTemplateActivity_ViewBinding bindings, MastSelectTemplateActivity activity)
    {
        this.bindings = bindings;
        this.activity = activity;
    }

    @Override
    public void doClick(View v)
    {
        activity.clickView(v);
    }
}
