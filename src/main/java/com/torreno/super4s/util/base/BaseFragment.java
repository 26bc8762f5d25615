/*
 * Gives each tab fragment a title, which the pager adapter reads as its page title.
 */
package com.torreno.super4s.util.base;

import android.support.v4.app.Fragment;

/**
 * Base of the home page's tab fragments.
 */
public class BaseFragment extends Fragment {

    private CharSequence title;

    public CharSequence getTitle() {
        return title;
    }
}
