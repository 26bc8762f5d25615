/*
 * Fills VehicleOwnerInfoActivity with the owner details returned for its request. Either outcome
 * first hides the activity's waiting indicator. On a success code, it rebuilds llContentInfo as a
 * fixed series of title/value rows from the activity's createItemLayout, separated by its
 * createDivider lines. On an error or any other code, the content already shown stays as it was.
 */
package com.torreno.super4s.view.reception;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import com.torreno.super4s.enity.CustomerCenterInforBean;
import com.torreno.super4s.net.ApiCallback;
import com.torreno.super4s.net.ApiClient;
import com.torreno.super4s.util.DensityUtil;
import com.torreno.super4s.util.JsonUtil;
import com.torreno.super4s.util.RectGradientDrawable;

class OwnerInfoCallback implements ApiCallback {

    final VehicleOwnerInfoActivity activity;

    OwnerInfoCallback(VehicleOwnerInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable thr) {
        // Only the indicator is dismissed here, so a failed request leaves the previous rows, or
        // an empty panel, on screen.
        activity.tryHideRequestWaiting();
    }

    @Override
    public void onSuccess(String response) {
        // Hiding comes before parsing, so the indicator is dismissed even if parsing or row
        // building later throws.
        activity.tryHideRequestWaiting();
        CustomerCenterInforBean bean = JsonUtil.getInstance().fromJson(response, CustomerCenterInforBean.class);
        if (TextUtils.equals(bean.getCode(), ApiClient.successCode)) {
            // Clearing first keeps a repeated request from stacking a second set of rows under the
            // first.
            activity.llContentInfo.removeAllViews();
            GradientDrawable gradientDrawable = new RectGradientDrawable();
            gradientDrawable.setCornerRadius(DensityUtil.dp2px(11));
            CustomerCenterInforBean.DataBean dataBean = bean.getData();
            CustomerCenterInforBean.BasicInfoBean basicInfoBean = dataBean.getBasicInfo();
            // Only the last row, the previous service advisor, reads from the prediction section;
            // every other row comes from basic info.
            CustomerCenterInforBean.PredictionInfoBean predictionInfoBean = dataBean.getPredictionInfo();

            // Seven rows are added with a divider after each of the first six, so no line trails
            // the last row.
            activity.llContentInfo.addView(activity.createItemLayout("车主姓名",basicInfoBean.getCustomerName()));
            activity.llContentInfo.addView(activity.createDivider());
            activity.llContentInfo.addView(activity.createItemLayout("车牌号",basicInfoBean.getPlateId()));
            activity.llContentInfo.addView(activity.createDivider());
            // The title must stay "电话" for createItemLayout to add the phone icon and dial-on-click.
            activity.llContentInfo.addView(activity.createItemLayout("电话",basicInfoBean.getInviteMobile()));
            activity.llContentInfo.addView(activity.createDivider());
            activity.llContentInfo.addView(activity.createItemLayout("地区",basicInfoBean.getAddressArea()));
            activity.llContentInfo.addView(activity.createDivider());
            activity.llContentInfo.addView(activity.createItemLayout("车型",basicInfoBean.getCarModelName()));
            activity.llContentInfo.addView(activity.createDivider());
            // The age gets the suffix appended by string concatenation, so an age of 3 shows as
            // "3年".
            activity.llContentInfo.addView(activity.createItemLayout("车龄",basicInfoBean.getCarAge() + "年"));
            activity.llContentInfo.addView(activity.createDivider());
            activity.llContentInfo.addView(activity.createItemLayout("上次服务顾问", predictionInfoBean.getLastSa()));
        }
    }
}
