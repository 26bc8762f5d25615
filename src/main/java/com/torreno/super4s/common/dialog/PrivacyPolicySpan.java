/*
 * Clickable span used by AgreeOnDialog text: a tap opens TrendArticleDetailActivity with the
 * privacy-policy page address and title as extras.
 */
package com.torreno.super4s.common.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.torreno.super4s.view.me.TrendArticleDetailActivity;

class PrivacyPolicySpan extends ClickableSpan {
  final AgreeOnDialog dialog;

  PrivacyPolicySpan(AgreeOnDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View widget) {
    // The dialog's activity serves both as the intent's context and as the starter of the page.
    Intent intent = new Intent(dialog.activity, TrendArticleDetailActivity.class);
    intent.putExtra(TrendArticleDetailActivity.URL,"http://cdn.app.example/super4s/privacy_policy.html");
    intent.putExtra(TrendArticleDetailActivity.TITLE,"隐私政策");
    dialog.activity.startActivity(intent);
  }


  @Override
  public void updateDrawState(TextPaint ds) {
    // Base styling is applied first so the underline and colour set after it override the
    // defaults.
    super.updateDrawState(ds);
    ds.setUnderlineText(true);//设置下划线
    ds.setColor(Color.parseColor("#0000ff"));//设置颜色
  }
}
