/*
 * Binds FreeCarBackActivity's fourteen view fields from a root view and routes clicks on eight of
 * them to the activity's single onViewClicked handler, which tells them apart by view id. The
 * other six (rlRebateAddBack, tvAddContent, ryAddRules, tvAddContentCar, tvOverTime,
 * llCustomerService) are only looked up. Each clickable view is also stored in a private field.
 * This lets unbind, which may run once, detach its listener after the activity's fields have been
 * nulled.
 */
package com.draratra.xiaoxiangPassenger.businessmodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;

public class FreeCarBackActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by the first unbind; a null value makes any later unbind throw.
   */
  private FreeCarBackActivity target;

  /**
   * One stored view for each click-wired id. A new clickable view needs a field here, a listener
   * in the constructor and its removal in unbind; otherwise the listener, and the activity it
   * captures, stay attached.
   */
  private View viewTitleLeft;

  private View viewTvRule;

  private View viewTvSwitch;

  private View viewTvCarPay;

  private View viewTvConsumerRebates;

  private View viewRlOverTime;

  private View viewTvAddRuleBack;

  private View viewTvClose;

  /**
   * Runs on the UI thread. Any id missing from source, or bound to an unexpected widget type,
   * throws at once with the quoted field description in the message.
   */
  @UiThread
  public FreeCarBackActivity_ViewBinding(final FreeCarBackActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onViewClicked'");
    target.titleLeft = Utils.castView(view, R.id.title_left, "field 'titleLeft'", ImageButton.class);
    viewTitleLeft = view;
    // After one click, further clicks are dropped until the re-enable the listener posts has run,
    // so a quick double tap runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rule, "field 'tvRule' and method 'onViewClicked'");
    target.tvRule = Utils.castView(view, R.id.tv_rule, "field 'tvRule'", TextView.class);
    viewTvRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_switch, "field 'tvSwitch' and method 'onViewClicked'");
    target.tvSwitch = Utils.castView(view, R.id.tv_switch, "field 'tvSwitch'", TextView.class);
    viewTvSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_car_pay, "field 'tvCarPay' and method 'onViewClicked'");
    target.tvCarPay = Utils.castView(view, R.id.tv_car_pay, "field 'tvCarPay'", TextView.class);
    viewTvCarPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_consumer_rebates, "field 'tvConsumerRebates' and method 'onViewClicked'");
    target.tvConsumerRebates = Utils.castView(view, R.id.tv_consumer_rebates, "field 'tvConsumerRebates'", TextView.class);
    viewTvConsumerRebates = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // A RelativeLayout container is clickable here, and its clicks reach the handler with the
    // container itself as the view.
    view = Utils.findRequiredView(source, R.id.rl_over_time, "field 'rlOverTime' and method 'onViewClicked'");
    target.rlOverTime = Utils.castView(view, R.id.rl_over_time, "field 'rlOverTime'", RelativeLayout.class);
    viewRlOverTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_rule_back, "field 'tvAddRuleBack' and method 'onViewClicked'");
    target.tvAddRuleBack = Utils.castView(view, R.id.tv_add_rule_back, "field 'tvAddRuleBack'", TextView.class);
    viewTvAddRuleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Lookup-only views get no listener and no stored field.
    target.rlRebateAddBack = Utils.findRequiredViewAsType(source, R.id.rl_rebate_add_back, "field 'rlRebateAddBack'", RelativeLayout.class);
    target.tvAddContent = Utils.findRequiredViewAsType(source, R.id.tv_add_content, "field 'tvAddContent'", TextView.class);
    target.ryAddRules = Utils.findRequiredViewAsType(source, R.id.ry_add_rules, "field 'ryAddRules'", RecyclerView.class);
    target.tvAddContentCar = Utils.findRequiredViewAsType(source, R.id.tv_add_content_car, "field 'tvAddContentCar'", TextView.class);
    target.tvOverTime = Utils.findRequiredViewAsType(source, R.id.tv_over_time, "field 'tvOverTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onViewClicked'");
    target.tvClose = Utils.castView(view, R.id.tv_close, "field 'tvClose'", TextView.class);
    viewTvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // On this screen llCustomerService is only looked up, so it needs no listener cleanup.
    target.llCustomerService = Utils.findRequiredViewAsType(source, R.id.ll_customer_service, "field 'llCustomerService'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FreeCarBackActivity target = this.target;
    // Reading into a local and clearing the field first means every later call hits the guard.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, in the same order.
    target.titleLeft = null;
    target.tvRule = null;
    target.tvSwitch = null;
    target.tvCarPay = null;
    target.tvConsumerRebates = null;
    target.rlOverTime = null;
    target.tvAddRuleBack = null;
    target.rlRebateAddBack = null;
    target.tvAddContent = null;
    target.ryAddRules = null;
    target.tvAddContentCar = null;
    target.tvOverTime = null;
    target.tvClose = null;
    target.llCustomerService = null;

    // Each of the eight listeners is removed through its stored view, and then the stored
    // reference is dropped.
    viewTitleLeft.setOnClickListener(null);
    viewTitleLeft = null;
    viewTvRule.setOnClickListener(null);
    viewTvRule = null;
    viewTvSwitch.setOnClickListener(null);
    viewTvSwitch = null;
    viewTvCarPay.setOnClickListener(null);
    viewTvCarPay = null;
    viewTvConsumerRebates.setOnClickListener(null);
    viewTvConsumerRebates = null;
    viewRlOverTime.setOnClickListener(null);
    viewRlOverTime = null;
    viewTvAddRuleBack.setOnClickListener(null);
    viewTvAddRuleBack = null;
    viewTvClose.setOnClickListener(null);
    viewTvClose = null;
  }
}
