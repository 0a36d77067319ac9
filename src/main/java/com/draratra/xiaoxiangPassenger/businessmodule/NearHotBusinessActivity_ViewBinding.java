/*
 * Connects NearHotBusinessActivity's annotated fields to views found under a given root view, and
 * routes clicks on four of them to its onViewClicked. The constructor looks up each id and casts
 * it to the field's type, keeping the four clickable views in its own fields. unbind later clears
 * the target's fields and those listeners, and a second call throws.
 */
package com.draratra.xiaoxiangPassenger.businessmodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUIViewPager;

public class NearHotBusinessActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private NearHotBusinessActivity target;

  /**
   * These four references are held only so unbind can detach their click listeners.
   */
  private View tvCurrentCityView;
  private View ivDownView;
  private View etDestinationView;
  private View tvCancelView;

  @UiThread
  public NearHotBusinessActivity_ViewBinding(NearHotBusinessActivity target, View source) {
    this.target = target;

    View view;
    // The lookup fails with an error naming this field and method when the id is absent from the
    // layout.
    view = Utils.findRequiredView(source, R.id.tv_current_city, "field 'tvCurrentCity' and method 'onViewClicked'");
    target.tvCurrentCity = Utils.castView(view, R.id.tv_current_city, "field 'tvCurrentCity'", TextView.class);
    tvCurrentCityView = view;
    // ButterKnife's debouncing listener drops extra clicks that follow too closely, so a double
    // tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_down, "field 'ivDown' and method 'onViewClicked'");
    target.ivDown = Utils.castView(view, R.id.iv_down, "field 'ivDown'", ImageView.class);
    ivDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_destination, "field 'etDestination' and method 'onViewClicked'");
    target.etDestination = Utils.castView(view, R.id.et_destination, "field 'etDestination'", AutoCompleteTextView.class);
    etDestinationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Kept as a plain View, because the activity only toggles its visibility.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    // Looks up the view and casts it in one step, failing when the view has a different type.
    target.qmuiTab = Utils.findRequiredViewAsType(source, R.id.qmui_tab, "field 'qmuiTab'", QMUITabSegment.class);
    target.qmuiViewpager = Utils.findRequiredViewAsType(source, R.id.qmui_viewpager, "field 'qmuiViewpager'", QMUIViewPager.class);
    target.flSelectCity = Utils.findRequiredViewAsType(source, R.id.fl_select_city, "field 'flSelectCity'", FrameLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearHotBusinessActivity target = this.target;
    // Calling unbind a second time throws here rather than failing partway through the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields stops the activity from holding views after unbinding, so any later
    // use of them in the activity meets null.
    target.tvCurrentCity = null;
    target.ivDown = null;
    target.etDestination = null;
    target.tvCancel = null;
    target.view = null;
    target.qmuiTab = null;
    target.qmuiViewpager = null;
    target.flSelectCity = null;
    target.tvEmpty = null;

    // Each listener holds the target, so removing it keeps a view from calling back into an
    // unbound activity.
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
