/*
 * Handles the reply to a reception submit from ReceptionSearchActivity. Both outcomes hide the
 * waiting indicator that the submit showed. On a success code, it opens ReceptionDetailActivity
 * for the same uid and new-car flag under the activity's request code, then starts a list refresh.
 * The uid and flag are fixed at construction, because the response itself is only read for its
 * code.
 */
package com.torreno.super4s.view.reception;

import android.content.Intent;
import android.text.TextUtils;

import com.torreno.super4s.enity.BaseBean;
import com.torreno.super4s.net.ApiCallback;
import com.torreno.super4s.net.ApiClient;
import com.torreno.super4s.util.JsonUtil;

class ReceptionSaveCallback implements ApiCallback {

    final ReceptionSearchActivity activity;
    final String uid;
    final boolean isNewCar;

    ReceptionSaveCallback(ReceptionSearchActivity activity, String uid, boolean isNewCar) {
        this.activity = activity;
        this.uid = uid;
        this.isNewCar = isNewCar;
    }

    @Override
    public void onError(Throwable thr) {
        // A failed submit only dismisses the indicator; no screen opens and the list is not
        // refreshed.
        activity.tryHideRequestWaiting();
    }

    @Override
    public void onSuccess(String response) {
        activity.tryHideRequestWaiting();
        BaseBean bean = JsonUtil.getInstance().fromJson(response,
                BaseBean.class);
        if (TextUtils.equals(bean.getCode(), ApiClient.successCode)) {
            Intent intent = new Intent(activity.getApplicationContext(),
                    ReceptionDetailActivity.class);
            intent.putExtra(ReceptionDetailActivity.UID, uid);
            intent.putExtra(ReceptionDetailActivity.IS_NEW_CAR, isNewCar);

            // Returning with RESULT_OK reloads the list.
            activity.startActivityForResult(intent, activity.requestCode);
            // The refresh begins as soon as the detail screen is launched, separate from the one
            // onActivityResult may start on return.
            activity.customerRecyclerView.startRefresh(false);
        }
    }
}
