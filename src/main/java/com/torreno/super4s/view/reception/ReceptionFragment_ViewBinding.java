/*
 * Connects a ReceptionFragment to its inflated layout and releases it again. The constructor looks
 * up each view by id in source, casts it to the field's type and writes it into the target; Utils
 * throws with the quoted field or method text when an id is missing or has the wrong type. Six ids
 * (rl_head, me_reception, rl_reception_car, rl_reception_statistics, ll_item_day, ll_item_7day)
 * get a DebouncingOnClickListener that forwards to target.clickHeadView. Those views are kept in
 * private fields so unbind can detach their listeners. unbind then nulls every bound field, and a
 * second call throws.
 */
package com.torreno.super4s.view.reception;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torreno.super4s.R;
import com.torreno.super4s.common.view.CustomerRecyclerView;

public class ReceptionFragment_ViewBinding<T extends ReceptionFragment> implements Unbinder {
  /**
   * Set to null by unbind, which uses that to reject a second call.
   */
  protected T target;

  /**
   * These view fields exist only so unbind can clear the click listeners set on them.
   */
  private View rlHeadView;

  private View receptionCarView;

  private View receptionStatisticsView;

  private View itemDayView;

  private View item7DayView;

  private View meReceptionView;

  public ReceptionFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivHeadBg = Utils.findRequiredViewAsType(source, R.id.iv_head_bg, "field 'ivHeadBg'", ImageView.class);
    target.llHeadBg = Utils.findRequiredViewAsType(source, R.id.ll_head_bg, "field 'llHeadBg'", LinearLayout.class);
    target.tvReceptionCar = Utils.findRequiredViewAsType(source, R.id.tv_reception_car, "field 'tvReceptionCar'", TextView.class);
    target.tvReceptionStatistics = Utils.findRequiredViewAsType(source, R.id.tv_reception_statistics, "field 'tvReceptionStatistics'", TextView.class);
    // rl_head is both a field and a click target, so it is looked up untyped once, cast for the
    // field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.rl_head, "field 'rlHead' and method 'clickHeadView'");
    target.rlHead = Utils.castView(view, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    rlHeadView = view;
    // DebouncingOnClickListener filters rapid repeat taps before they reach clickHeadView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickHeadView(v);
      }
    });
    target.crvReception = Utils.findRequiredViewAsType(source, R.id.crv_reception, "field 'crvReception'", CustomerRecyclerView.class);
    target.crvOne = Utils.findRequiredViewAsType(source, R.id.crv_one, "field 'crvOne'", CustomerRecyclerView.class);
    target.crv7one = Utils.findRequiredViewAsType(source, R.id.crv_7one, "field 'crv7one'", CustomerRecyclerView.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    target.llMsgRemindMain = Utils.findRequiredViewAsType(source, R.id.ll_msg_remind_main, "field 'llMsgRemindMain'", LinearLayout.class);
    target.llReceptionRecord = Utils.findRequiredViewAsType(source, R.id.ll_reception_record, "field 'llReceptionRecord'", LinearLayout.class);
    target.tv7Day = Utils.findRequiredViewAsType(source, R.id.tv_7day, "field 'tv7Day'", TextView.class);
    target.view7 = Utils.findRequiredView(source, R.id.view_7, "field 'view7'");
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    target.view1 = Utils.findRequiredView(source, R.id.view_1, "field 'view1'");
    // me_reception and the tab containers have no field in the fragment; only the listener's view
    // is stored here.
    view = Utils.findRequiredView(source, R.id.me_reception, "method 'clickHeadView'");
    meReceptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickHeadView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_reception_car, "method 'clickHeadView'");
    receptionCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickHeadView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_reception_statistics, "method 'clickHeadView'");
    receptionStatisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickHeadView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_day, "method 'clickHeadView'");
    itemDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickHeadView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_7day, "method 'clickHeadView'");
    item7DayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickHeadView(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHeadBg = null;
    target.llHeadBg = null;
    target.tvReceptionCar = null;
    target.tvReceptionStatistics = null;
    target.rlHead = null;
    target.crvReception = null;
    target.crvOne = null;
    target.crv7one = null;
    target.llMain = null;
    target.llMsgRemindMain = null;
    target.llReceptionRecord = null;
    target.tv7Day = null;
    target.view7 = null;
    target.tvDay = null;
    target.view1 = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // target through the anonymous listener classes.
    rlHeadView.setOnClickListener(null);
    rlHeadView = null;
    meReceptionView.setOnClickListener(null);
    meReceptionView = null;
    receptionCarView.setOnClickListener(null);
    receptionCarView = null;
    receptionStatisticsView.setOnClickListener(null);
    receptionStatisticsView = null;
    itemDayView.setOnClickListener(null);
    itemDayView = null;
    item7DayView.setOnClickListener(null);
    item7DayView = null;

    // Clearing target makes any later unbind call throw.
    this.target = null;
  }
}
