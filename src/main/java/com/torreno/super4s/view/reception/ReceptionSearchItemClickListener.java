/*
 * Handles taps on the list of ReceptionSearchActivity, reading rows from the activity's adapter.
 * The detail route passes the row's uid and IS_NEW_CAR flag to ReceptionDetailActivity. The other
 * route hands the uid to the activity's getReceptionCenterAppQuery.
 */
package com.torreno.super4s.view.reception;

import android.content.Intent;

import com.torreno.super4s.common.adapter.HeaderFooterRecyclerAdapter;
import com.torreno.super4s.enity.ReceptionQueryPageBean;

import java.util.List;

/**
 * Routes a tapped reception row by its status.
 */
class ReceptionSearchItemClickListener implements HeaderFooterRecyclerAdapter.OnItemClickListener {

    final ReceptionSearchActivity activity;

    ReceptionSearchItemClickListener(ReceptionSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        // The adapter returns its own list, so this sees every append or clear made since the rows
        // were bound.
        List<ReceptionQueryPageBean.DataBean> dataList = activity.adapter.getDataList();
        // An empty list ignores the tap.
        if (dataList.size() > 0) {
            // position is not checked, so it must index the current list; get throws otherwise.
            ReceptionQueryPageBean.DataBean currentItem = dataList.get(position);
            // Status 3 goes straight to the detail screen. Any other status first fetches the
            // reception and shows the dialog.
            if (currentItem.getStatus() == 3) {
                Intent intent = new Intent(activity, ReceptionDetailActivity.class);
                intent.putExtra(ReceptionDetailActivity.UID, currentItem.getUid());
                // A newCar value of 1 maps to true. Every other value is false.
                intent.putExtra(ReceptionDetailActivity.IS_NEW_CAR, currentItem.getNewCar() == 1);
                activity.startActivity(intent);
            } else {
                activity.getReceptionCenterAppQuery(currentItem.getUid());
            }
        }
    }
}
