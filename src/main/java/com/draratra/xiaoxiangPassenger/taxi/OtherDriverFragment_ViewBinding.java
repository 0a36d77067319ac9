/*
 * Binds the views of an OtherDriverFragment layout to that fragment's fields and sends clicks on
 * six of them to the fragment's single onViewClicked(View) handler. The constructor looks up each
 * view by id, casts it to the field's type, and keeps every click-bound view in a field of this
 * object. unbind() later nulls the fragment's fields and detaches those listeners, so the fragment
 * and its views are released together. The constructor runs once per inflated view, and unbind()
 * may be called only once after it.
 */
package com.draratra.xiaoxiangPassenger.taxi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.ybq.android.spinkit.SpinKitView;
import com.draratra.xiaoxiangPassenger.R;

public class OtherDriverFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind(); a null here means the bindings were already cleared.
   */
  private OtherDriverFragment target;
  /**
   * The click-bound views are kept here, not read back from the fragment, so unbind() can still
   * reach them after the fragment's fields are nulled.
   */
  private View cancelOrderView;
  private View tipView;
  private View remarksView;
  private View callDriverView;
  private View loadAnewView;
  /**
   * The ll_price view has no matching fragment field; it is kept only so its listener can be
   * removed.
   */
  private View priceView;

  @UiThread
  public OtherDriverFragment_ViewBinding(OtherDriverFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_cancel_order, "field 'tvCancelOrder' and method 'onViewClicked'");
    target.tvCancelOrder = Utils.castView(view, R.id.tv_cancel_order, "field 'tvCancelOrder'", TextView.class);
    cancelOrderView = view;
    // Butterknife's debouncing listener drops a click that arrives while an earlier click is still
    // being dispatched, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six listeners call the same handler, so the fragment must tell them apart by
        // v.getId().
        target.onViewClicked(v);
      }
    });
    target.ivCar = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'ivCar'", ImageView.class);
    target.tvExpected = Utils.findRequiredViewAsType(source, R.id.tv_expected, "field 'tvExpected'", TextView.class);
    target.tvCash = Utils.findRequiredViewAsType(source, R.id.tv_cash, "field 'tvCash'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_tip, "field 'llTip' and method 'onViewClicked'");
    target.llTip = Utils.castView(view, R.id.ll_tip, "field 'llTip'", LinearLayout.class);
    tipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_remarks, "field 'llRemarks' and method 'onViewClicked'");
    target.llRemarks = Utils.castView(view, R.id.ll_remarks, "field 'llRemarks'", LinearLayout.class);
    remarksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call_driver, "field 'tvCall' and method 'onViewClicked'");
    target.tvCall = Utils.castView(view, R.id.tv_call_driver, "field 'tvCall'", TextView.class);
    callDriverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The bottom view is stored as a plain View, with no cast.
    target.bottom = Utils.findRequiredView(source, R.id.bottom, "field 'bottom'");
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvSelCarNote = Utils.findRequiredViewAsType(source, R.id.tv_sel_car_note, "field 'tvSelCarNote'", TextView.class);
    target.llSpinKit = Utils.findRequiredViewAsType(source, R.id.ll_spin_kit, "field 'llSpinKit'", RelativeLayout.class);
    target.spinKit = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'spinKit'", SpinKitView.class);
    view = Utils.findRequiredView(source, R.id.tv_load_anew, "field 'tvLoadANew' and method 'onViewClicked'");
    target.tvLoadANew = Utils.castView(view, R.id.tv_load_anew, "field 'tvLoadANew'", TextView.class);
    loadAnewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llOtherSelect = Utils.findRequiredViewAsType(source, R.id.ll_other_select, "field 'llOtherSelect'", LinearLayout.class);
    // This view is bound only for clicks; no fragment field receives it.
    view = Utils.findRequiredView(source, R.id.ll_price, "method 'onViewClicked'");
    priceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherDriverFragment target = this.target;
    // A second unbind() throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the work below, so a repeat call hits the guard above.
    this.target = null;

    // Nulling the fields keeps the fragment from holding views of a destroyed layout.
    target.tvCancelOrder = null;
    target.ivCar = null;
    target.tvExpected = null;
    target.tvCash = null;
    target.llTip = null;
    target.llRemarks = null;
    target.tvCall = null;
    target.bottom = null;
    target.tvTip = null;
    target.tvSelCarNote = null;
    target.llSpinKit = null;
    target.spinKit = null;
    target.tvLoadANew = null;
    target.llOtherSelect = null;

    // The anonymous listeners capture the fragment, so removing them drops the views' references
    // to it.
    cancelOrderView.setOnClickListener(null);
    cancelOrderView = null;
    tipView.setOnClickListener(null);
    tipView = null;
    remarksView.setOnClickListener(null);
    remarksView = null;
    callDriverView.setOnClickListener(null);
    callDriverView = null;
    loadAnewView.setOnClickListener(null);
    loadAnewView = null;
    priceView.setOnClickListener(null);
    priceView = null;
  }
}
