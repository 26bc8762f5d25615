/*
 * Writes a date picked in a pickerview time picker into BasicsInviteActivity, and pickerType
 * chooses the target: the send date-time, the end date or the start date. In each case the same
 * formatted string goes into the text view, into its tag and into one key of the activity's params
 * map. The text turns colorTxtBlack, and disableBtn is called afterwards.
 */
package com.torreno.super4s.view.invitation;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.torreno.super4s.R;

import java.util.Date;

class BasicsInviteDatePickListener implements OnTimeSelectListener {

    final BasicsInviteActivity activity;
    /**
     * Checked with TextUtils, so it may be null; only "end" and "start" are matched, by exact and
     * case-sensitive text.
     */
    final String pickerType;

    BasicsInviteDatePickListener(BasicsInviteActivity activity, String pickerType) {
        this.activity = activity;
        this.pickerType = pickerType;
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        // A null or empty pickerType means the send date-time, formatted by getDateTime to the
        // minute the picker shows; the save step adds the ":00" seconds.
        if (TextUtils.isEmpty(pickerType)){
            String dateTime = activity.getDateTime(date);
            activity.tvShowDate.setTextColor(ContextCompat.getColor(activity.getApplicationContext(),R.color.colorTxtBlack));
            activity.tvShowDate.setText(dateTime);
            activity.tvShowDate.setTag(dateTime);
            activity.params.put("sendDateTime", dateTime);
        }else{
            if (TextUtils.equals(pickerType,"end")){
                String dateTime = activity.getDate(date);
                activity.tvEndDate.setTextColor(ContextCompat.getColor(activity.getApplicationContext(),R.color.colorTxtBlack));
                activity.tvEndDate.setText(dateTime);
                activity.tvEndDate.setTag(dateTime);
                activity.params.put("endDate",dateTime);
            }else if (TextUtils.equals(pickerType,"start")){
                String dateTime = activity.getDate(date);
                activity.tvStarDate.setTextColor(ContextCompat.getColor(activity.getApplicationContext(),R.color.colorTxtBlack));
                activity.tvStarDate.setText(dateTime);
                activity.tvStarDate.setTag(dateTime);
                activity.params.put("startDate",dateTime);
            }
        }
        // Every branch reaches this call, including a non-empty pickerType other than "end" or
        // "start", which changes no view or param.
        activity.disableBtn();
    }
}
