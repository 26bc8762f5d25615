/*
 * Opens VehicleOwnerInfoActivity for the car whose id was fixed when this listener was created.
 */
package com.torreno.super4s.view.reception;

import android.content.Intent;
import android.view.View;

class VehicleOwnerInfoClickListener implements View.OnClickListener
{
    final ReceptionDetailActivity activity;
    final String carId;

    VehicleOwnerInfoClickListener(ReceptionDetailActivity activity, String carId)
    {
        this.activity = activity;
        this.carId = carId;
    }

    @Override
    public void onClick(View view)
    {
        Intent i = new Intent(activity, VehicleOwnerInfoActivity.class);
        // leaveSymbol is read from the activity at click time, not at construction.
        i.putExtra(VehicleOwnerInfoActivity.LEAVE_SYMBOL, activity.leaveSymbol);
        i.putExtra(VehicleOwnerInfoActivity.CAR_ID, carId);
        activity.startActivity(i);
    }
}
