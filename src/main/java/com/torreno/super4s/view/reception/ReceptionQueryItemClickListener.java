/*
 * Handles item taps on the reception query screen, reading rows from the activity's adapter.
 * Status-3 items start the detail screen from the activity. All other items go to the activity's
 * getReceptionCenterAppQuery.
 */
package com.torreno.super4s.view.reception;

import android.content.Intent;

import com.torreno.super4s.common.adapter.HeaderFooterRecyclerAdapter;
import com.torreno.super4s.enity.ReceptionQueryPageBean;

import java.util.List;

/**
 * Status 3 opens the detail screen; any other status queries the reception first.
 */
class ReceptionQueryItemClickListener implements HeaderFooterRecyclerAdapter.OnItemClickListener
{
    final ReceptionQueryActivity activity;

    ReceptionQueryItemClickListener(ReceptionQueryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position)
    {
        List<ReceptionQueryPageBean.DataBean> items = activity.receptionAdapter.getDataList();
        // A tap on an empty list does nothing. Otherwise position must be a valid index, since get
        // throws for anything outside the list.
        if (items.size() > 0) {
            ReceptionQueryPageBean.DataBean bean = items.get(position);
            if (bean.getStatus() == 3) {
                Intent intent = new Intent(activity, ReceptionDetailActivity.class);
                intent.putExtra(ReceptionDetailActivity.UID, bean.getUid());
                // Only newCar == 1 yields true.
                intent.putExtra(ReceptionDetailActivity.IS_NEW_CAR, bean.getNewCar() == 1);
                activity.startActivity(intent);
            } else {
                activity.getReceptionCenterAppQuery(bean.getUid());
            }
        }
    }
}
