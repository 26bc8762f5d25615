/*
 * Handles the KPI category list for KpiDetailActivity, hiding the waiting indicator on every
 * outcome. A success code stores the list on the activity and opens the title selector, and any
 * other code shows the server message as a toast.
 */
package com.torreno.super4s.view.kpi;

import android.text.TextUtils;

import com.torreno.super4s.net.ApiCallback;
import com.torreno.super4s.net.ApiClient;
import com.torreno.super4s.enity.KpiDataCategoryBean;
import com.torreno.super4s.util.JsonUtil;
import com.torreno.super4s.util.ToastUtils;

class KpiCategoryCallback implements ApiCallback {
    final KpiDetailActivity activity;

    KpiCategoryCallback(KpiDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable e) {
        activity.tryHideRequestWaiting();
    }

    @Override
    public void onSuccess(String result) {
        activity.tryHideRequestWaiting();
        KpiDataCategoryBean bean = JsonUtil.getInstance().fromJson(result, KpiDataCategoryBean.class);
        if (TextUtils.equals(bean.getCode(), ApiClient.successCode)) {
            // Once this stores a non-null list, TitleClickListener opens the selector directly
            // instead of fetching again.
            activity.categoryList = bean.getData();
            activity.setShowTitleSelect();
        } else {
            ToastUtils.showToast(activity.getApplicationContext(), bean.getMessage());
        }
    }
}
