/*
 * Writes a time chosen in a pickerview time picker into BasicsInviteActivity. The string from
 * getTime becomes tvCycleTime's text and tag and the params entry "sendTime", and the text turns
 * colorTxtBlack. disableBtn is called last, after params is updated.
 */
package com.torreno.super4s.view.invitation;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.torreno.super4s.R;

import java.util.Date;

class BasicsInviteTimePickListener implements OnTimeSelectListener {

    final BasicsInviteActivity activity;

    BasicsInviteTimePickListener(BasicsInviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        String time = activity.getTime(date);
        activity.tvCycleTime.setTextColor(ContextCompat.getColor(activity.getApplicationContext(),R.color.colorTxtBlack));
        activity.tvCycleTime.setText(time);
        activity.tvCycleTime.setTag(time);
        activity.params.put("sendTime", time);
        activity.disableBtn();
    }
}
