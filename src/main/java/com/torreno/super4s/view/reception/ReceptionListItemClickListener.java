/*
 * Handles taps on the fragment's reception list by reading the tapped item from the fragment's
 * adapter. It then either starts ReceptionDetailActivity with the item's uid and new-car flag, or
 * passes the uid to the fragment's lookup.
 */
package com.torreno.super4s.view.reception;

import android.content.Intent;

import com.torreno.super4s.common.adapter.HeaderFooterRecyclerAdapter;
import com.torreno.super4s.enity.ReceptionQueryPageBean;

import java.util.List;

/**
 * Opens a reception item. Status 3 goes straight to the detail screen, and any other status goes
 * through queryReceptionCenterApp first.
 */
class ReceptionListItemClickListener implements HeaderFooterRecyclerAdapter.OnItemClickListener
{
    final ReceptionFragment fragment;

    ReceptionListItemClickListener(ReceptionFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int pos)
    {
        // getDataList returns the adapter's own list, not a copy, so pos refers to the rows as
        // they stand when the tap arrives.
        List<ReceptionQueryPageBean.DataBean> contentBeans = fragment.receptionAdapter.getDataList();
        // An empty list ignores the click, but pos must still fall within the items.
        if (contentBeans.size() > 0) {
            ReceptionQueryPageBean.DataBean bean = contentBeans.get(pos);
            // Example: an item with status 3 and newCar 2 starts the detail screen with IS_NEW_CAR
            // false.
            if (bean.getStatus() == 3) {
                Intent i = new Intent(fragment.getActivity(),
                        ReceptionDetailActivity.class);
                i.putExtra(ReceptionDetailActivity.UID, bean.getUid());
                // Only a newCar value of 1 passes true.
                i.putExtra(ReceptionDetailActivity.IS_NEW_CAR, bean.getNewCar() == 1);
                fragment.startActivity(i);
            } else {
                fragment.queryReceptionCenterApp(bean.getUid());
            }
        }
    }
}
