/*
 * Connects FreeCostFragment's view fields to views found by id in the inflated root, and sends
 * clicks on the return, cash, terms and pay views to onViewClicked. unbind sets those fields to
 * null and removes the listeners, and it may be called only once. Clicks on tv_cash reach
 * onViewClicked but fall to its default branch.
 */
package com.draratra.xiaoxiangPassenger.taxi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.ybq.android.spinkit.SpinKitView;
import com.draratra.xiaoxiangPassenger.R;

public class FreeCostFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null on the first unbind; a second call then throws.
   */
  private FreeCostFragment target;

  /**
   * Each clickable view is kept here so unbind can remove its listener after the fragment's fields
   * are already cleared.
   */
  private View tvReturnView;

  private View tvCashView;

  private View tvTermsView;

  private View tvFreeCostView;

  @UiThread
  public FreeCostFragment_ViewBinding(final FreeCostFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, so a missing view fails at bind time
    // instead of on first use.
    view = Utils.findRequiredView(source, R.id.tv_return, "field 'tvReturn' and method 'onViewClicked'");
    target.tvReturn = Utils.castView(view, R.id.tv_return, "field 'tvReturn'", TextView.class);
    tvReturnView = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cash, "field 'tvCash' and method 'onViewClicked'");
    target.tvCash = Utils.castView(view, R.id.tv_cash, "field 'tvCash'", TextView.class);
    tvCashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without click handling are looked up and cast to the field type in one step.
    target.cboxHaveRead = Utils.findRequiredViewAsType(source, R.id.cbox_have_read, "field 'cboxHaveRead'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_terms, "field 'tvTerms' and method 'onViewClicked'");
    target.tvTerms = Utils.castView(view, R.id.tv_terms, "field 'tvTerms'", TextView.class);
    tvTermsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_free_cost, "field 'tvFreeCost' and method 'onViewClicked'");
    target.tvFreeCost = Utils.castView(view, R.id.tv_free_cost, "field 'tvFreeCost'", TextView.class);
    tvFreeCostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lvPayMode = Utils.findRequiredViewAsType(source, R.id.lv_pay_mode, "field 'lvPayMode'", ListView.class);
    target.llFreeContent = Utils.findRequiredViewAsType(source, R.id.ll_free_content, "field 'llFreeContent'", LinearLayout.class);
    target.llSpinKit = Utils.findRequiredViewAsType(source, R.id.ll_spin_kit, "field 'llSpinKit'", LinearLayout.class);
    target.spinKit = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'spinKit'", SpinKitView.class);
    target.tvFreeCostPrompt = Utils.findRequiredViewAsType(source, R.id.tv_free_cost_prompt, "field 'tvFreeCostPrompt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FreeCostFragment target = this.target;
    // Calling unbind a second time throws instead of clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared before the listeners are removed; the fragment checks several of these
    // for null after onDestroyView.
    target.tvReturn = null;
    target.tvCash = null;
    target.cboxHaveRead = null;
    target.tvTerms = null;
    target.tvFreeCost = null;
    target.lvPayMode = null;
    target.llFreeContent = null;
    target.llSpinKit = null;
    target.spinKit = null;
    target.tvFreeCostPrompt = null;

    // Removing the listeners drops their references to the fragment, so the views no longer reach
    // it.
    tvReturnView.setOnClickListener(null);
    tvReturnView = null;
    tvCashView.setOnClickListener(null);
    tvCashView = null;
    tvTermsView.setOnClickListener(null);
    tvTermsView = null;
    tvFreeCostView.setOnClickListener(null);
    tvFreeCostView = null;
  }
}
