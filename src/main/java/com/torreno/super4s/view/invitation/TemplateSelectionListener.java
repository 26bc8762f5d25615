/*
 * Keeps the template picker's confirm button in step with the selection. The chosen position is
 * stored on the activity first. Position -1 disables the button and gives it the disabled
 * background, and any other position, including 0, enables it.
 */
package com.torreno.super4s.view.invitation;

import com.torreno.super4s.R;
import com.torreno.super4s.common.adapter.SpeechQueryAdapter;

class TemplateSelectionListener implements SpeechQueryAdapter.OnItemSelectListener {
  final SelectTemplateActivity activity;

  TemplateSelectionListener(SelectTemplateActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemSelected(int position) {
    activity.selectedIndex = position;
    if (position == -1) {
      activity.tvSure.setBackgroundResource(R.drawable.btn_disable);
      activity.tvSure.setEnabled(false);
    } else {
      activity.tvSure.setBackgroundResource(R.drawable.btn);
      activity.tvSure.setEnabled(true);
    }
  }
}
