/*
 * Once a request for a reception record succeeds, opens ReceptionDetailActivity for that record
 * and reloads the reception list. The uid and isNewCar values captured at construction go into the
 * UID and IS_NEW_CAR extras. A failed code or an error does nothing.
 */
package com.torreno.super4s.view.reception;

import android.content.Intent;
import android.text.TextUtils;

import com.torreno.super4s.net.ApiCallback;
import com.torreno.super4s.net.ApiClient;
import com.torreno.super4s.enity.BaseBean;
import com.torreno.super4s.util.JsonUtil;

class ReceptionOpenDetailCallback implements ApiCallback
{
    final ReceptionFragment fragment;
    final String uid;
    final boolean isNewCar;

    ReceptionOpenDetailCallback(ReceptionFragment fragment, String uid, boolean isNewCar)
    {
        this.fragment = fragment;
        this.uid = uid;
        this.isNewCar = isNewCar;
    }

    @Override
    public void onSuccess(String response)
    {
        BaseBean bean = JsonUtil.getInstance().fromJson(response, BaseBean.class);
        if (TextUtils.equals(bean.getCode(), ApiClient.successCode)) {
            Intent intent = new Intent(fragment.getActivity(), ReceptionDetailActivity.class);
            intent.putExtra(ReceptionDetailActivity.UID, uid);
            intent.putExtra(ReceptionDetailActivity.IS_NEW_CAR, isNewCar);
            // Started from the fragment, so the result with request code 1100 comes back to the
            // fragment's onActivityResult.
            fragment.startActivityForResult(intent, fragment.requestCode);
            // The list refresh starts right after the detail screen is launched, so the list
            // reflects the server state after the request.
            fragment.crvReception.startRefresh(false);
        }
    }

    @Override
    public void onError(Throwable throwable)
    {

    }
}
