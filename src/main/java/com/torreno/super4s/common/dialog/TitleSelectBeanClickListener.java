/*
 * Click handler for one KPI row: passes the captured bean to the dialog's listener when set, then
 * dismisses the dialog in either case.
 */
package com.torreno.super4s.common.dialog;

import android.view.View;

import com.torreno.super4s.enity.KpiDataCategoryBean;

class TitleSelectBeanClickListener implements View.OnClickListener {
  final TitleSelectDialog dialog;
  final KpiDataCategoryBean.DataBean bean;

  TitleSelectBeanClickListener(TitleSelectDialog dialog, KpiDataCategoryBean.DataBean bean) {
    this.dialog = dialog;
    this.bean = bean;
  }

  @Override
  public void onClick(View v) {
    if (dialog.listener!=null){
      dialog.listener.onKpiSelected(bean);
    }
    dialog.dismiss();
  }
}
