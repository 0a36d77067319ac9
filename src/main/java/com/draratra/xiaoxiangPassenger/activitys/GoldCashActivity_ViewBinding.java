/*
 * Links GoldCashActivity to its layout by looking up nineteen views by id and writing each into
 * the matching activity field. Utils raises an error naming the field when a view is absent or has
 * an unexpected type. No click listeners are set here, because the activity registers its own in
 * onCreate after binding. unbind nulls the same nineteen fields and rejects a second call.
 */
package com.draratra.xiaoxiangPassenger.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;

public class GoldCashActivity_ViewBinding implements Unbinder {
  private GoldCashActivity target;

  @UiThread
  public GoldCashActivity_ViewBinding(GoldCashActivity target, View source) {
    this.target = target;

    // Each lookup runs against source, in the same order as the fields are declared in the
    // activity.
    target.ivWxCash = Utils.findRequiredViewAsType(source, R.id.iv_wx_cash, "field 'ivWxCash'", ImageView.class);
    target.rlCashWx = Utils.findRequiredViewAsType(source, R.id.rl_cash_wx, "field 'rlCashWx'", RelativeLayout.class);
    target.ivZfbCash = Utils.findRequiredViewAsType(source, R.id.iv_zfb_cash, "field 'ivZfbCash'", ImageView.class);
    target.rlCashZfb = Utils.findRequiredViewAsType(source, R.id.rl_cash_zfb, "field 'rlCashZfb'", RelativeLayout.class);
    target.tvCashRuleTitle = Utils.findRequiredViewAsType(source, R.id.tv_cash_rule_title, "field 'tvCashRuleTitle'", TextView.class);
    target.tvCashRuleSelectedContent = Utils.findRequiredViewAsType(source, R.id.tv_cash_rule_selected_content, "field 'tvCashRuleSelectedContent'", TextView.class);
    target.rlCashHint = Utils.findRequiredViewAsType(source, R.id.rl_cash_hint, "field 'rlCashHint'", RelativeLayout.class);
    target.tvMattersAttention = Utils.findRequiredViewAsType(source, R.id.tv_matters_attention, "field 'tvMattersAttention'", TextView.class);
    target.tvCashRule = Utils.findRequiredViewAsType(source, R.id.tv_cash_rule, "field 'tvCashRule'", TextView.class);
    // viewTop is declared as a plain View, so no type cast is requested.
    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.titleLeft = Utils.findRequiredViewAsType(source, R.id.title_left, "field 'titleLeft'", TextView.class);
    // titleCenter is bound to the tv_title id, so the field name and the id differ.
    target.titleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleCenter'", TextView.class);
    target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", TextView.class);
    target.tvRedMoney = Utils.findRequiredViewAsType(source, R.id.tv_red_money, "field 'tvRedMoney'", TextView.class);
    target.tvGoldMoney = Utils.findRequiredViewAsType(source, R.id.tv_gold_money, "field 'tvGoldMoney'", TextView.class);
    target.tvCashAccount = Utils.findRequiredViewAsType(source, R.id.tv_cash_account, "field 'tvCashAccount'", TextView.class);
    target.tvSwitchAccount = Utils.findRequiredViewAsType(source, R.id.tv_switch_account, "field 'tvSwitchAccount'", TextView.class);
    target.rvRedAmount = Utils.findRequiredViewAsType(source, R.id.rv_red_amount, "field 'rvRedAmount'", RecyclerView.class);
    target.tvSubmitWithdrawal = Utils.findRequiredViewAsType(source, R.id.tv_submit_withdrawal, "field 'tvSubmitWithdrawal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoldCashActivity target = this.target;
    // Once the binding has been spent, using it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared first; the local copy is what the resets below write through.
    this.target = null;

    target.ivWxCash = null;
    target.rlCashWx = null;
    target.ivZfbCash = null;
    target.rlCashZfb = null;
    target.tvCashRuleTitle = null;
    target.tvCashRuleSelectedContent = null;
    target.rlCashHint = null;
    target.tvMattersAttention = null;
    target.tvCashRule = null;
    target.viewTop = null;
    target.titleLeft = null;
    target.titleCenter = null;
    target.titleRight = null;
    target.tvRedMoney = null;
    target.tvGoldMoney = null;
    target.tvCashAccount = null;
    target.tvSwitchAccount = null;
    target.rvRedAmount = null;
    target.tvSubmitWithdrawal = null;
  }
}
