package com.torreno.super4s.view.reception.view;

import android.text.TextUtils;

import com.torreno.super4s.common.dialog.CustomDialog;
import com.torreno.super4s.net.ApiCallback;
import com.torreno.super4s.net.ApiClient;
import com.torreno.super4s.enity.BaseBean;
import com.torreno.super4s.util.JsonUtil;
import com.torreno.super4s.util.ToastUtils;

/**
 * Shows the server message for every parsed reply, whether it succeeded or not. On success it
 * opens a dialog that cannot be dismissed by an outside touch or Back, so confirming is the only
 * exit. Parse exceptions are printed; an error or refusal takes the waiting indicator away so
 * the checklist can be submitted again.
 */
class SubmitCheckCallback implements ApiCallback {
  final PhotographView photographView;

  SubmitCheckCallback(PhotographView photographView) {
    this.photographView = photographView;
  }

  @Override
  public void onSuccess(String s) {
    try {
      BaseBean baseBean = JsonUtil.getInstance().fromJson(s, BaseBean.class);
      if(baseBean!=null){
        ToastUtils.showToast(photographView.activity,baseBean.getMessage());
        if(TextUtils.equals(baseBean.getCode(), ApiClient.successCode)){
          CustomDialog dialog=new CustomDialog(photographView.activity);
          dialog.show();
          dialog.setCanceledOnTouchOutside(false);
          dialog.setNoteText("环检结果已提交");
          dialog.hideCancelButton();
          dialog.setListener(new DialogResultListener(this));
          dialog.setOnKeyListener(new DialogKeyListener(this));
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onError(Throwable e) {
    photographView.activity.tryHideRequestWaiting();
  }
}
