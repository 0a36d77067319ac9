/*
 * Connects a ReserveTimePicker to its inflated layout. The constructor looks up the cancel, title
 * and confirm text views and the day, hour and minute wheels by id, stores them in the target's
 * fields, and routes clicks on both buttons to the target's onViewClicked. unbind reverses this by
 * nulling every field and detaching both listeners, and it can run only once per instance.
 */
package com.draratra.xiaoxiangPassenger.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.widget.WheelView;

public class ReserveTimePicker_ViewBinding implements Unbinder {
  private ReserveTimePicker target;

  /**
   * The cancel and confirm views are kept here only so unbind can remove their click listeners
   * after the target's own fields are nulled.
   */
  private View cancelView;

  private View confirmView;

  @UiThread
  public ReserveTimePicker_ViewBinding(final ReserveTimePicker target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method if the layout lacks this
    // id, so a missing id fails at bind time rather than as a later null.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.wheelViewDay = Utils.findRequiredViewAsType(source, R.id.wheel_view_day, "field 'wheelViewDay'", WheelView.class);
    target.wheelViewMinute = Utils.findRequiredViewAsType(source, R.id.wheel_view_minute, "field 'wheelViewMinute'", WheelView.class);
    target.wheelViewHour = Utils.findRequiredViewAsType(source, R.id.wheel_view_hour, "field 'wheelViewHour'", WheelView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReserveTimePicker target = this.target;
    // A second call finds target already null and throws, so the owner must call unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.tvTitle = null;
    target.tvConfirm = null;
    target.wheelViewDay = null;
    target.wheelViewMinute = null;
    target.wheelViewHour = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
