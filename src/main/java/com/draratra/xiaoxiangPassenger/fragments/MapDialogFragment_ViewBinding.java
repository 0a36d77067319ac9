/*
 * Butter Knife binding for MapDialogFragment: the constructor assigns its five view fields from
 * the source view and routes clicks on the background, confirm and locate views to onClicked.
 * unbind reverses both, so the fragment and those views stop referencing each other.
 */
package com.draratra.xiaoxiangPassenger.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.draratra.xiaoxiangPassenger.R;

public class MapDialogFragment_ViewBinding implements Unbinder {
  private MapDialogFragment target;

  private View clFloatWindowBackgroundView;

  private View tvCallConfirmView;

  private View ivLocationView;

  @UiThread
  public MapDialogFragment_ViewBinding(final MapDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and castView throws if the
    // view is not the expected class, so a layout mismatch fails here rather than later.
    view = Utils.findRequiredView(source, R.id.cl_float_window_background, "field 'clFloatWindowBackground' and method 'onClicked'");
    target.clFloatWindowBackground = Utils.castView(view, R.id.cl_float_window_background, "field 'clFloatWindowBackground'", ConstraintLayout.class);
    clFloatWindowBackgroundView = view;
    // DebouncingOnClickListener ignores further clicks on debounced views until a task posted to
    // the main thread re-enables them, so a fast double tap reaches onClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicked(clicked);
      }
    });
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_float_window, "field 'mapView'", MapView.class);
    target.tvAddressContent = Utils.findRequiredViewAsType(source, R.id.tv_address_content, "field 'tvAddressContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_call_confirm, "field 'tvCallConfirm' and method 'onClicked'");
    target.tvCallConfirm = Utils.castView(view, R.id.tv_call_confirm, "field 'tvCallConfirm'", TextView.class);
    tvCallConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_location, "field 'ivLocation' and method 'onClicked'");
    target.ivLocation = Utils.castView(view, R.id.iv_location, "field 'ivLocation'", ImageView.class);
    ivLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MapDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The three clickable views are kept only so their listeners can be detached here. Afterwards
    // the fragment's view fields are null, and a second unbind throws because target is already
    // cleared.
    target.clFloatWindowBackground = null;
    target.mapView = null;
    target.tvAddressContent = null;
    target.tvCallConfirm = null;
    target.ivLocation = null;

    clFloatWindowBackgroundView.setOnClickListener(null);
    clFloatWindowBackgroundView = null;
    tvCallConfirmView.setOnClickListener(null);
    tvCallConfirmView = null;
    ivLocationView.setOnClickListener(null);
    ivLocationView = null;
  }
}
