/*
 * Records the chosen store and starts authentication for it when the user picks one in the store
 * dialog on the phone login screen.
 */
package com.torreno.super4s.view.sign;

import com.torreno.super4s.common.dialog.Select4SShopDialog;
import com.torreno.super4s.enity.LoginBean;
import com.torreno.super4s.data.local.SearchHistoryStore;

class MobileShopSelectListener implements Select4SShopDialog.OnShopSelectedListener {
    final MobileLoginActivity activity;

    MobileShopSelectListener(MobileLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShopSelected(LoginBean.UserListBean value) {
        // The group, brand and store names are joined directly, e.g. "A" + "B" + "C" gives "ABC".
        String shopInfo = value.getGroupName() + value.getBrandName() + value.getStoreName();
        SearchHistoryStore.getInstance(activity.getApplicationContext()).saveShop(shopInfo);
        activity.getAuthenticateUser(value);
    }
}
