/*
 * Binds the taxi selection fragment's views and click handlers from an inflated layout, and clears
 * them again in unbind. The constructor looks up each required id under the source view and writes
 * the result into the fragment's fields. It routes six clickable views to the fragment's single
 * onViewClicked(View), which receives the tapped view as its argument. Those six views are also
 * kept in this object so unbind can remove their listeners after nulling the fragment's fields.
 * Build it once on the UI thread; unbind may then be called only once.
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

public class SelectTaxiFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; the first unbind sets it to null, which is how a second
   * unbind is detected.
   */
  private SelectTaxiFragment target;

  /**
   * Clickable views get their own fields because ll_number, ll_tip and ll_remarks are never stored
   * on the fragment, so unbind could not otherwise reach them to drop their listeners.
   */
  private View loadAnewView;

  private View callTaxiView;

  private View cancelOrderView;

  private View numberView;

  private View tipView;

  private View remarksView;

  @UiThread
  public SelectTaxiFragment_ViewBinding(final SelectTaxiFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, with the description string in its message, if the id is
    // missing or the view has another type, so a layout lacking any of these ids stops the
    // constructor there.
    target.ivCar = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'ivCar'", ImageView.class);
    // Clickable fields are found and cast in two steps so the same View reference can be stored on
    // the fragment and also be given the listener.
    view = Utils.findRequiredView(source, R.id.tv_cancel_order, "field 'tvCancelOrder' and method 'onViewClicked'");
    target.tvCancelOrder = Utils.castView(view, R.id.tv_cancel_order, "field 'tvCancelOrder'", TextView.class);
    cancelOrderView = view;
    // DebouncingOnClickListener ignores taps that come in quick succession, across all such
    // listeners, and forwards the rest to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call_taxi, "field 'tvCallTaxi' and method 'onViewClicked'");
    target.tvCallTaxi = Utils.castView(view, R.id.tv_call_taxi, "field 'tvCallTaxi'", TextView.class);
    callTaxiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // bottom is kept as a plain View, so any widget type with that id is accepted.
    target.bottom = Utils.findRequiredView(source, R.id.bottom, "field 'bottom'");
    target.tvCarpool = Utils.findRequiredViewAsType(source, R.id.tv_carpool, "field 'tvCarpool'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.spinKitView = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'spinKitView'", SpinKitView.class);
    view = Utils.findRequiredView(source, R.id.tv_load_anew, "field 'tvLoadANew' and method 'onViewClicked'");
    target.tvLoadANew = Utils.castView(view, R.id.tv_load_anew, "field 'tvLoadANew'", TextView.class);
    loadAnewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llTaxiSelect = Utils.findRequiredViewAsType(source, R.id.ll_taxi_select, "field 'llTaxiSelect'", LinearLayout.class);
    target.llSpinKit = Utils.findRequiredViewAsType(source, R.id.ll_spin_kit, "field 'llSpinKit'", RelativeLayout.class);
    // This view is bound only for clicks: the fragment gets no field for it, and the description
    // names only the method.
    view = Utils.findRequiredView(source, R.id.ll_number, "method 'onViewClicked'");
    numberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tip, "method 'onViewClicked'");
    tipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_remarks, "method 'onViewClicked'");
    remarksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is nulled before anything else, so a repeated
    // call throws IllegalStateException instead of clearing twice.
    SelectTaxiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point any fragment code that touches these view fields sees null.
    target.ivCar = null;
    target.tvCancelOrder = null;
    target.tvCallTaxi = null;
    target.bottom = null;
    target.tvCarpool = null;
    target.tvTip = null;
    target.tvRemark = null;
    target.spinKitView = null;
    target.tvLoadANew = null;
    target.llTaxiSelect = null;
    target.llSpinKit = null;

    // Listeners are removed because each one holds the fragment through target; the constructor
    // set every one of these view fields, so none is null here.
    cancelOrderView.setOnClickListener(null);
    cancelOrderView = null;
    callTaxiView.setOnClickListener(null);
    callTaxiView = null;
    loadAnewView.setOnClickListener(null);
    loadAnewView = null;
    numberView.setOnClickListener(null);
    numberView = null;
    tipView.setOnClickListener(null);
    tipView = null;
    remarksView.setOnClickListener(null);
    remarksView = null;
  }
}
