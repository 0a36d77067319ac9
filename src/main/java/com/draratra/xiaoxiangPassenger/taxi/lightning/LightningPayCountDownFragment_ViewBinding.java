/*
 * Binds the countdown fragment's views for ButterKnife. The constructor, run through
 * ButterKnife.bind, looks up each view by id in the inflated layout, stores it in the fragment's
 * package-private field, and attaches a debouncing click listener to four of them that forwards to
 * onViewClicked. unbind reverses all of this and throws if it is called a second time.
 */
package com.draratra.xiaoxiangPassenger.taxi.lightning;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;

public class LightningPayCountDownFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind uses null to detect a repeated call.
   */
  private LightningPayCountDownFragment target;

  /**
   * Keeps the raw clickable views so unbind can detach their listeners after the fragment's fields
   * are cleared.
   */
  private View viewLlPhone;
  private View viewCbHaveRead;
  private View viewTvProtocol;
  private View viewTvPay;

  @UiThread
  public LightningPayCountDownFragment_ViewBinding(final LightningPayCountDownFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.ivCar = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'ivCar'", ImageView.class);
    target.tvDriverName = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tvDriverName'", TextView.class);
    target.tvSumOrder = Utils.findRequiredViewAsType(source, R.id.tv_sum_order, "field 'tvSumOrder'", TextView.class);
    target.tvCarDescription = Utils.findRequiredViewAsType(source, R.id.tv_car_description, "field 'tvCarDescription'", TextView.class);
    // Two steps: the raw view is kept for listener removal and also cast into the typed field.
    view = Utils.findRequiredView(source, R.id.ll_phone, "field 'llPhone' and method 'onViewClicked'");
    target.llPhone = Utils.castView(view, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    viewLlPhone = view;
    // ButterKnife's debouncing listener drops a click that arrives right after an accepted one, so
    // a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_have_read, "field 'cbHaveRead' and method 'onViewClicked'");
    target.cbHaveRead = Utils.castView(view, R.id.cb_have_read, "field 'cbHaveRead'", CheckBox.class);
    viewCbHaveRead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol' and method 'onViewClicked'");
    target.tvProtocol = Utils.castView(view, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    viewTvProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
    viewTvPay = view;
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
    LightningPayCountDownFragment target = this.target;
    // A second unbind fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding stops referencing the fragment before any field is cleared.
    this.target = null;

    target.ivCar = null;
    target.tvDriverName = null;
    target.tvSumOrder = null;
    target.tvCarDescription = null;
    target.llPhone = null;
    target.cbHaveRead = null;
    target.tvProtocol = null;
    target.tvPay = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous
    // listener classes.
    viewLlPhone.setOnClickListener(null);
    viewLlPhone = null;
    viewCbHaveRead.setOnClickListener(null);
    viewCbHaveRead = null;
    viewTvProtocol.setOnClickListener(null);
    viewTvProtocol = null;
    viewTvPay.setOnClickListener(null);
    viewTvPay = null;
  }
}
