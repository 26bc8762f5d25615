/*
 * Parses the reply to the additions query and hands its data list to
 * PhotographView.renderAdditions, but only when the reply code equals ApiClient.successCode. Any
 * other code, and any network error, leaves the rows already on screen as they were.
 */
package com.torreno.super4s.view.reception.view;

import android.text.TextUtils;

import com.torreno.super4s.net.ApiCallback;
import com.torreno.super4s.net.ApiClient;
import com.torreno.super4s.enity.ReceptionQueryAddtionBean;
import com.torreno.super4s.util.JsonUtil;

import java.util.List;

class AdditionLoadCallback implements ApiCallback {
  final PhotographView photographView;

  AdditionLoadCallback(PhotographView photographView) {
    this.photographView = photographView;
  }

  @Override
  public void onSuccess(String s) {
    ReceptionQueryAddtionBean receptionQueryAddtionBean = JsonUtil.getInstance().fromJson(s, ReceptionQueryAddtionBean.class);
    if(TextUtils.equals(receptionQueryAddtionBean.getCode(),ApiClient.successCode)){
      List<ReceptionQueryAddtionBean.DataBean> data = receptionQueryAddtionBean.getData();
      // renderAdditions adopts this list as additionList, so later row toggles and the submit step
      // work on these same beans.
      photographView.renderAdditions(data);
    }
  }

  @Override
  public void onError(Throwable e) {
  }
}
