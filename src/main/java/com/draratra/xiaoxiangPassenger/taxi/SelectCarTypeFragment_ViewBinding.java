/*
 * Fills SelectCarTypeFragment's image and text fields by id and sends clicks on the three option
 * rows to the fragment's onViewClicked. The row views are kept in this object only so that unbind
 * can detach their listeners. unbind may run once; it clears the fragment's fields and those
 * listeners.
 */
package com.draratra.xiaoxiangPassenger.taxi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;

public class SelectCarTypeFragment_ViewBinding implements Unbinder {
  private SelectCarTypeFragment target;

  /**
   * These three fields are the rows that got listeners; the fragment has no fields for them.
   */
  private View llSpecialView;

  private View llTaxiView;

  private View llSfView;

  /**
   * Must run on the UI thread against a view tree that holds every id below; a missing id or wrong
   * type makes the lookup throw.
   */
  @UiThread
  public SelectCarTypeFragment_ViewBinding(final SelectCarTypeFragment target, View source) {
    this.target = target;

    View view;
    target.ivTaxi = Utils.findRequiredViewAsType(source, R.id.iv_taxi, "field 'ivTaxi'", ImageView.class);
    target.tvTaxiCar = Utils.findRequiredViewAsType(source, R.id.tv_taxi_car, "field 'tvTaxiCar'", TextView.class);
    target.ivSpecial = Utils.findRequiredViewAsType(source, R.id.iv_special, "field 'ivSpecial'", ImageView.class);
    target.tvSpecialCar = Utils.findRequiredViewAsType(source, R.id.tv_special_car, "field 'tvSpecialCar'", TextView.class);
    target.ivSfCar = Utils.findRequiredViewAsType(source, R.id.iv_sf_car, "field 'ivSfCar'", ImageView.class);
    target.tvSfCar = Utils.findRequiredViewAsType(source, R.id.tv_sf_car, "field 'tvSfCar'", TextView.class);
    // Only the method is named in the description, because this row fills no field in the
    // fragment.
    view = Utils.findRequiredView(source, R.id.ll_taxi, "method 'onViewClicked'");
    llTaxiView = view;
    // The debouncing listener drops a click that comes in while an earlier click is still pending,
    // so a double tap posts one event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_special, "method 'onViewClicked'");
    llSpecialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sf, "method 'onViewClicked'");
    llSfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clearing target first makes a second call throw; removing the listeners drops the views'
   * references to the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    SelectCarTypeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTaxi = null;
    target.tvTaxiCar = null;
    target.ivSpecial = null;
    target.tvSpecialCar = null;
    target.ivSfCar = null;
    target.tvSfCar = null;

    llTaxiView.setOnClickListener(null);
    llTaxiView = null;
    llSpecialView.setOnClickListener(null);
    llSpecialView = null;
    llSfView.setOnClickListener(null);
    llSfView = null;
  }
}
