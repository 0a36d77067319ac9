/*
 * Binds SelecteAddressActivity's view fields and wires four of them (current city, down arrow,
 * destination input and cancel) to the activity's onViewClicked. These clickable views are also
 * kept in private fields so unbind can remove their listeners, while the other six fields are only
 * looked up. unbind nulls the target's fields, then detaches and drops the four stored views, and
 * it throws if called twice.
 */
package com.draratra.xiaoxiangPassenger.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;

public class SelecteAddressActivity_ViewBinding implements Unbinder {
  private SelecteAddressActivity target;

  private View tvCurrentCityView;

  private View ivDownView;

  private View etDestinationView;

  private View tvCancelView;

  @UiThread
  public SelecteAddressActivity_ViewBinding(final SelecteAddressActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView returns a plain View first, so the same reference can be cast into the
    // field, stored for unbind, and given a listener. The message names both the field and the
    // method for lookup errors.
    view = Utils.findRequiredView(source, R.id.tv_current_city, "field 'tvCurrentCity' and method 'onViewClicked'");
    target.tvCurrentCity = Utils.castView(view, R.id.tv_current_city, "field 'tvCurrentCity'", TextView.class);
    tvCurrentCityView = view;
    // DebouncingOnClickListener ignores a click that arrives before an earlier debounced click's
    // reset runs, so a fast double tap calls onViewClicked once. onViewClicked gets the view and
    // must tell the four apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_down, "field 'ivDown' and method 'onViewClicked'");
    target.ivDown = Utils.castView(view, R.id.iv_down, "field 'ivDown'", ImageView.class);
    ivDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_destination, "field 'etDestination' and method 'onViewClicked'");
    target.etDestination = Utils.castView(view, R.id.et_destination, "field 'etDestination'", AutoCompleteTextView.class);
    etDestinationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.flSelectCity = Utils.findRequiredViewAsType(source, R.id.fl_select_city, "field 'flSelectCity'", FrameLayout.class);
    target.rcvHistory = Utils.findRequiredViewAsType(source, R.id.rcv_history, "field 'rcvHistory'", RecyclerView.class);
    target.tvMapLocation = Utils.findRequiredViewAsType(source, R.id.tv_map_location, "field 'tvMapLocation'", TextView.class);
    target.rlLocation = Utils.findRequiredViewAsType(source, R.id.rl_location, "field 'rlLocation'", RelativeLayout.class);
    // Bound with findRequiredView and no cast, so any view type at R.id.view is accepted.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelecteAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCurrentCity = null;
    target.ivDown = null;
    target.etDestination = null;
    target.tvCancel = null;
    target.flSelectCity = null;
    target.rcvHistory = null;
    target.tvMapLocation = null;
    target.rlLocation = null;
    target.view = null;
    target.tvEmpty = null;

    // Listeners are cleared after the fields are nulled; the stored view references make this
    // possible even though the target no longer holds them.
    tvCurrentCityView.setOnClickListener(null);
    tvCurrentCityView = null;
    ivDownView.setOnClickListener(null);
    ivDownView = null;
    etDestinationView.setOnClickListener(null);
    etDestinationView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
