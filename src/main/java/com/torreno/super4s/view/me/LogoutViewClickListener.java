/*
 * Debounced click handler set on the logout text view. It hands the view to
 * MeFragment.clickItemView, which opens the logout confirmation dialog.
 */
package com.torreno.super4s.view.me;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LogoutViewClickListener extends DebouncingOnClickListener {
    final MeFragment_ViewBinding binding;
    final MeFragment fragment;

    LogoutViewClickListener(MeFragment_ViewBinding binding, MeFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.clickItemView(view);
    }
}
