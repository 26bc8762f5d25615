/*
 * Click listener that calls onBackPressed on the activity held by its CTitleKPI, whatever view was
 * clicked.
 */
package com.torreno.super4s.common.view;

import android.view.View;

class TitleKpiBackListener implements View.OnClickListener {
  final CTitleKPI kpi;

  TitleKpiBackListener(CTitleKPI kpi) {
    this.kpi = kpi;
  }

  @Override
  public void onClick(View v) {
    kpi.activity.onBackPressed();
  }
}
