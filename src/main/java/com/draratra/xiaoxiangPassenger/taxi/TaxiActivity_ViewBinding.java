/*
 * Binds a TaxiActivity's views to its fields and sends clicks from six of them to its
 * onViewClicked, then undoes all of this in unbind. The constructor searches the given root view
 * by id and assigns each target field in turn. The six clickable views are also kept in private
 * fields here, so unbind can still detach their listeners after the activity's own fields are
 * nulled. unbind may run only once per binding, and a second call throws.
 */
package com.draratra.xiaoxiangPassenger.taxi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.widget.WaveView;

public class TaxiActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null here is how unbind detects that the
   * bindings were already cleared.
   */
  private TaxiActivity target;

  /**
   * Each of these six fields holds a view that got a click listener. unbind nulls the target's
   * fields before it removes the listeners, so these are the references it uses to reach the
   * views.
   */
  private View sosView;
  private View carTypeView;
  private View finishView;
  private View moreView;
  private View locationView;
  private View roadView;

  /**
   * Runs on the UI thread. Every lookup is required: a missing id or a view of the wrong class
   * throws, and the quoted description names the field in the message. If a lookup fails midway,
   * the fields assigned before it stay set.
   */
  @UiThread
  public TaxiActivity_ViewBinding(TaxiActivity target, View view) {
    this.target = target;

    target.condition = Utils.findRequiredViewAsType(view, R.id.condition, "field 'condition'", FrameLayout.class);
    target.tvCarType = Utils.findRequiredViewAsType(view, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
    target.mWaveView = Utils.findRequiredViewAsType(view, R.id.wave_view, "field 'mWaveView'", WaveView.class);
    // Finding the view and casting it are separate steps. This lets the same plain View be stored
    // in sosView for unbind and also be assigned to the typed ivSos field. The description names
    // both the field and the method, so an error points at both uses.
    View view2 = Utils.findRequiredView(view, R.id.iv_sos, "field 'ivSos' and method 'onViewClicked'");
    target.ivSos = Utils.castView(view2, R.id.iv_sos, "field 'ivSos'", ImageView.class);
    sosView = view2;
    // The debouncing listener drops rapid repeat clicks before doClick runs, so onViewClicked is
    // not run twice for a double tap.
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        // All six listeners call the same onViewClicked, which has to tell the source apart from
        // the clicked view's id.
        target.onViewClicked(view);
      }
    });
    target.llRoad = Utils.findRequiredViewAsType(view, R.id.ll_road, "field 'llRoad'", LinearLayout.class);
    // view2 is reused for each clickable view. Its previous value is already saved in sosView, so
    // overwriting it loses nothing.
    view2 = Utils.findRequiredView(view, R.id.ll_car_type, "field 'llCarType' and method 'onViewClicked'");
    target.llCarType = Utils.castView(view2, R.id.ll_car_type, "field 'llCarType'", LinearLayout.class);
    carTypeView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.tvWaiting = Utils.findRequiredViewAsType(view, R.id.tv_waiting, "field 'tvWaiting'", TextView.class);
    target.llCarStatus = Utils.findRequiredViewAsType(view, R.id.ll_car_status, "field 'llCarStatus'", LinearLayout.class);
    target.tvTrip = Utils.findRequiredViewAsType(view, R.id.tv_trip, "field 'tvTrip'", TextView.class);
    target.tvTimes = Utils.findRequiredViewAsType(view, R.id.tv_times, "field 'tvTimes'", TextView.class);
    target.llTrip = Utils.findRequiredViewAsType(view, R.id.ll_trip, "field 'llTrip'", LinearLayout.class);
    target.llMattersHint = Utils.findRequiredViewAsType(view, R.id.ll_matters_hint, "field 'llMattersHint'", LinearLayout.class);
    target.tvMattersHint = Utils.findRequiredViewAsType(view, R.id.tv_matters_hint, "field 'tvMattersHint'", TextView.class);
    target.llFrame = Utils.findRequiredViewAsType(view, R.id.ll_frame, "field 'llFrame'", LinearLayout.class);
    view2 = Utils.findRequiredView(view, R.id.iv_finish, "field 'ivFinish' and method 'onViewClicked'");
    target.ivFinish = Utils.castView(view2, R.id.iv_finish, "field 'ivFinish'", ImageView.class);
    finishView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view2 = Utils.findRequiredView(view, R.id.ll_more, "field 'llMore' and method 'onViewClicked'");
    target.llMore = Utils.castView(view2, R.id.ll_more, "field 'llMore'", LinearLayout.class);
    moreView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // The map view is only bound here. Its lifecycle calls are not made by this binding.
    target.amapXml = Utils.findRequiredViewAsType(view, R.id.amap, "field 'amapXml'", MapView.class);
    view2 = Utils.findRequiredView(view, R.id.iv_location, "field 'ivLocation' and method 'onViewClicked'");
    target.ivLocation = Utils.castView(view2, R.id.iv_location, "field 'ivLocation'", ImageView.class);
    locationView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view2 = Utils.findRequiredView(view, R.id.iv_road, "field 'ivRoad' and method 'onViewClicked'");
    target.ivRoad = Utils.castView(view2, R.id.iv_road, "field 'ivRoad'", ImageView.class);
    roadView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.ivTypeCar = Utils.findRequiredViewAsType(view, R.id.iv_type_car, "field 'ivTypeCar'", ImageView.class);
    target.cLayoutParticipate = Utils.findRequiredViewAsType(view, R.id.c_layout_participate, "field 'cLayoutParticipate'", ConstraintLayout.class);
    target.tvLayParticipate = Utils.findRequiredViewAsType(view, R.id.tv_lay_participate, "field 'tvLayParticipate'", TextView.class);
  }

  /**
   * Clears the bindings in two steps: it first nulls every view field on the activity, then
   * detaches the six click listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    TaxiActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views are released, so even if a later step throws, a repeat
    // call still fails at the check above.
    this.target = null;

    target.condition = null;
    target.tvCarType = null;
    target.mWaveView = null;
    target.ivSos = null;
    target.llRoad = null;
    target.llCarType = null;
    target.tvWaiting = null;
    target.llCarStatus = null;
    target.tvTrip = null;
    target.tvTimes = null;
    target.llTrip = null;
    target.llMattersHint = null;
    target.tvMattersHint = null;
    target.llFrame = null;
    target.ivFinish = null;
    target.llMore = null;
    target.amapXml = null;
    target.ivLocation = null;
    target.ivRoad = null;
    target.ivTypeCar = null;
    target.cLayoutParticipate = null;
    target.tvLayParticipate = null;

    // These fields are non-null whenever the constructor finished, because each was assigned right
    // after a required lookup that would otherwise have thrown.
    sosView.setOnClickListener(null);
    sosView = null;
    carTypeView.setOnClickListener(null);
    carTypeView = null;
    finishView.setOnClickListener(null);
    finishView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    locationView.setOnClickListener(null);
    locationView = null;
    roadView.setOnClickListener(null);
    roadView = null;
  }
}
