/*
 * Wires the views of HitchingPaReleaseActivity with Butter Knife and later releases them. The
 * constructor looks up each view by id under the given root, casts it and stores it in the
 * matching field of the target. Ten of these views also get a debounced click listener that
 * forwards to the target's single onViewClicked method, and each of those views is also kept here.
 * unbind must be called at most once after construction: it clears the target's fields, then
 * removes the listeners from the kept views.
 */
package com.draratra.xiaoxiangPassenger.hitchingmodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;

public class HitchingPaReleaseActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; it stays non-null from construction until unbind, and unbind
   * uses null to detect a second call.
   */
  private HitchingPaReleaseActivity target;

  /**
   * This and the other View fields hold only the clickable views, so unbind can detach their
   * listeners; views bound without a click handler are not kept here.
   */
  private View titleLeftView;

  private View tvPeopleLookCarsView;

  private View tvReleaseOrderView;

  private View llStartAddressView;

  private View llEndAddressView;

  private View tvEarliestGoView;

  private View tvLastGoView;

  private View tvRideNumberView;

  private View tvGratuityView;

  private View tvRemakesView;

  @UiThread
  public HitchingPaReleaseActivity_ViewBinding(HitchingPaReleaseActivity target, View source) {
    this.target = target;

    View view;
    // Finding and casting are separate steps because the same uncast view is needed below for the
    // field that keeps it and for the listener.
    view = Utils.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onViewClicked'");
    target.titleLeft = Utils.castView(view, R.id.title_left, "field 'titleLeft'", TextView.class);
    titleLeftView = view;
    // The debouncing listener drops a second click that comes before the first one has been
    // handled, so a double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view ends in the same target method, which must tell the views apart by
        // v.getId().
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are found and cast in one call and are not kept in this class.
    target.titleCenter = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'titleCenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_people_look_cars, "field 'tvPeopleLookCars' and method 'onViewClicked'");
    target.tvPeopleLookCars = Utils.castView(view, R.id.tv_people_look_cars, "field 'tvPeopleLookCars'", TextView.class);
    tvPeopleLookCarsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_release_the_order, "field 'tvReleaseOrder' and method 'onViewClicked'");
    target.tvReleaseOrder = Utils.castView(view, R.id.tv_release_the_order, "field 'tvReleaseOrder'", TextView.class);
    tvReleaseOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", TextView.class);
    target.tvStartAddress = Utils.findRequiredViewAsType(source, R.id.tv_start_address, "field 'tvStartAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_start_address, "field 'llStartAddress' and method 'onViewClicked'");
    target.llStartAddress = Utils.castView(view, R.id.ll_start_address, "field 'llStartAddress'", LinearLayout.class);
    llStartAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvEndAddress = Utils.findRequiredViewAsType(source, R.id.tv_end_address, "field 'tvEndAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_end_address, "field 'llEndAddress' and method 'onViewClicked'");
    target.llEndAddress = Utils.castView(view, R.id.ll_end_address, "field 'llEndAddress'", LinearLayout.class);
    llEndAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_earliest_go, "field 'tvEarliestGo' and method 'onViewClicked'");
    target.tvEarliestGo = Utils.castView(view, R.id.tv_earliest_go, "field 'tvEarliestGo'", TextView.class);
    tvEarliestGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_last_go, "field 'tvLastGo' and method 'onViewClicked'");
    target.tvLastGo = Utils.castView(view, R.id.tv_last_go, "field 'tvLastGo'", TextView.class);
    tvLastGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llReleaseBottom = Utils.findRequiredViewAsType(source, R.id.ll_release_bottom, "field 'llReleaseBottom'", LinearLayout.class);
    // Both check boxes are only bound here; this class attaches no listener to them.
    target.cbCarpooling = Utils.findRequiredViewAsType(source, R.id.cb_carpooling, "field 'cbCarpooling'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_ride_number, "field 'tvRideNumber' and method 'onViewClicked'");
    target.tvRideNumber = Utils.castView(view, R.id.tv_ride_number, "field 'tvRideNumber'", TextView.class);
    tvRideNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gratuity, "field 'tvGratuity' and method 'onViewClicked'");
    target.tvGratuity = Utils.castView(view, R.id.tv_gratuity, "field 'tvGratuity'", TextView.class);
    tvGratuityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_remakes, "field 'tvRemakes' and method 'onViewClicked'");
    target.tvRemakes = Utils.castView(view, R.id.tv_remakes, "field 'tvRemakes'", TextView.class);
    tvRemakesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cbUseRule = Utils.findRequiredViewAsType(source, R.id.cb_use_rule, "field 'cbUseRule'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HitchingPaReleaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so a repeated call hits the guard above instead
    // of throwing a NullPointerException midway.
    this.target = null;

    // Clearing the activity's fields stops them from pointing at views of a layout that is being
    // torn down.
    target.titleLeft = null;
    target.titleCenter = null;
    target.tvPeopleLookCars = null;
    target.tvReleaseOrder = null;
    target.titleRight = null;
    target.tvStartAddress = null;
    target.llStartAddress = null;
    target.tvEndAddress = null;
    target.llEndAddress = null;
    target.tvEarliestGo = null;
    target.tvLastGo = null;
    target.llReleaseBottom = null;
    target.cbCarpooling = null;
    target.tvRideNumber = null;
    target.tvGratuity = null;
    target.tvRemakes = null;
    target.cbUseRule = null;

    // The anonymous listeners capture the target activity, so removing each one ends the view's
    // reference to the activity; nulling the field afterwards drops this object's own reference to
    // the view.
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    tvPeopleLookCarsView.setOnClickListener(null);
    tvPeopleLookCarsView = null;
    tvReleaseOrderView.setOnClickListener(null);
    tvReleaseOrderView = null;
    llStartAddressView.setOnClickListener(null);
    llStartAddressView = null;
    llEndAddressView.setOnClickListener(null);
    llEndAddressView = null;
    tvEarliestGoView.setOnClickListener(null);
    tvEarliestGoView = null;
    tvLastGoView.setOnClickListener(null);
    tvLastGoView = null;
    tvRideNumberView.setOnClickListener(null);
    tvRideNumberView = null;
    tvGratuityView.setOnClickListener(null);
    tvGratuityView = null;
    tvRemakesView.setOnClickListener(null);
    tvRemakesView = null;
  }
}
