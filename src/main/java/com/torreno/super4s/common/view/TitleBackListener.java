/*
 * Click listener that calls onBackPressed on the activity held by its CTitle, whatever view was
 * clicked.
 */
package com.torreno.super4s.common.view;

import android.view.View;

class TitleBackListener implements View.OnClickListener {
  final CTitle title;

  TitleBackListener(CTitle title) {
    this.title = title;
  }

  @Override
  public void onClick(View v) {
    title.activity.onBackPressed();
  }
}
