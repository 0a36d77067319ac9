/*
 * Wires the activity's fields and click handling to views found under a given source view. The
 * constructor looks up each required view and stores it in the matching field of target. For the
 * five clickable views it also installs a debouncing listener that forwards to onViewClicked. It
 * keeps those five views so unbind can detach their listeners before it clears every field.
 */
package com.draratra.xiaoxiangPassenger.businessmodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;

public class WalkingRechargeActivity_ViewBinding implements Unbinder {

  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private WalkingRechargeActivity target;
    /**
     * Held only so unbind can remove the click listeners installed here.
     */
    private View llSelectView;
    private View tvToPayView;
    private View titleLeftView;
    private View tvRuleView;
    private View tvTravelClauseView;



  /**
   * Each required lookup throws if the id is missing or the view has the wrong type, and the
   * message names the field, so a layout change fails here instead of leaving a null field.
   */
  @UiThread
  public WalkingRechargeActivity_ViewBinding(WalkingRechargeActivity target, View source) {
    this.target = target;

    target.tvAvailableNumber = Utils.findRequiredViewAsType(source, R.id.tv_available_number, "field 'tvAvailableNumber'", TextView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    View view ;
    // The same view serves as the field and as the click source; DebouncingOnClickListener drops a
    // click that comes too soon after the previous one before calling the activity.
    view = Utils.findRequiredView(source,R.id.ll_select , "field 'llSelect' and method 'onViewClicked'");
    target.llSelect = Utils.castView(view , R.id.ll_select , "field 'llSelect'" , LinearLayout.class);
    llSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source,R.id.tv_to_pay , "field 'tvToPay' and method 'onViewClicked'");
    target.tvToPay = Utils.castView(view , R.id.tv_to_pay , "field 'tvToPay'" , TextView.class);
    tvToPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source,R.id.title_left , "field 'titleLeft' and method 'onViewClicked'");
    target.titleLeft = Utils.castView(view , R.id.title_left , "field 'titleLeft'" , ImageButton.class);
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source,R.id.tv_rule , "field 'tvRule' and method 'onViewClicked'");
    target.tvRule = Utils.castView(view , R.id.tv_rule , "field 'tvRule'" , TextView.class);
    tvRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without handlers are only assigned.
    target.ryChooseMoney = Utils.findRequiredViewAsType(source, R.id.ry_choose_money, "field 'ryChooseMoney'", RecyclerView.class);
    target.tvAvailableCredit = Utils.findRequiredViewAsType(source, R.id.tv_available_credit, "field 'tvAvailableCredit'", TextView.class);
    view = Utils.findRequiredView(source,R.id.tv_travel_clause , "field 'tvTravelClause' and method 'onViewClicked'");
    target.tvTravelClause = Utils.castView(view , R.id.tv_travel_clause , "field 'tvTravelClause'" , TextView.class);
    tvTravelClauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleCenter = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'titleCenter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalkingRechargeActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if(target == null){
      throw new IllegalStateException("Bindings already cleared.");
    }

    // Fields are nulled on the target so it no longer holds the views after unbinding.
    this.target = null;
    target.tvAvailableNumber = null;
    target.ivSelect = null;
    target.llSelect = null;
    target.tvToPay = null;
    target.titleLeft = null;
    target.tvRule = null;
    target.ryChooseMoney = null;
    target.tvAvailableCredit = null;
    target.tvTravelClause = null;
    target.titleCenter = null;
      // Listeners are removed so the views no longer reference this binding or the target.
      llSelectView.setOnClickListener(null);
      llSelectView = null;
      tvToPayView.setOnClickListener(null);
      tvToPayView = null;
      titleLeftView.setOnClickListener(null);
      titleLeftView = null;
      tvRuleView.setOnClickListener(null);
      tvRuleView = null;
      tvTravelClauseView.setOnClickListener(null);
      tvTravelClauseView = null;
  }
}
