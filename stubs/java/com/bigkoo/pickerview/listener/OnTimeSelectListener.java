package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Stand-in for the time picker library's selection callback (not served): told the chosen date
 * and time when the user confirms the picker.
 */
public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
