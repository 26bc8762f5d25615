/*
 * Handles the reply to the admin menu request. It hides the waiting indicator first, so the
 * indicator is gone whatever the reply holds. Only when the code matches ApiClient.successCode
 * does it store the raw reply and replace the current screen with the home page.
 */
package com.torreno.super4s.view.sign;

import android.content.Intent;
import android.text.TextUtils;

import com.torreno.super4s.base.BaseActivity;
import com.torreno.super4s.enity.CenterAdminMenuUserBean;
import com.torreno.super4s.net.ApiCallback;
import com.torreno.super4s.net.ApiClient;
import com.torreno.super4s.data.local.SearchHistoryStore;
import com.torreno.super4s.util.JsonUtil;
import com.torreno.super4s.view.HomePageActivity;

/** Opens the home page once the menu is saved; serves both login screens. */
class AdminMenuCallback implements ApiCallback {
    /**
     * The field is typed as BaseActivity because only the waiting indicator, the context and the
     * start and finish calls are used.
     */
    final BaseActivity activity;

    AdminMenuCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String json) {
        activity.tryHideRequestWaiting();
        CenterAdminMenuUserBean bean = JsonUtil.getInstance().fromJson(json, CenterAdminMenuUserBean.class);
        if (TextUtils.equals(bean.getCode(), ApiClient.successCode)) {
            SearchHistoryStore.getInstance(activity.getApplicationContext()).saveAdminMenu(json);
            Intent intent = new Intent(activity, HomePageActivity.class);
            // Clearing the task removes the login screens from the back stack, so pressing back on
            // the home page does not return to them.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    @Override
    public void onError(Throwable e) {
        activity.tryHideRequestWaiting();
    }
}
