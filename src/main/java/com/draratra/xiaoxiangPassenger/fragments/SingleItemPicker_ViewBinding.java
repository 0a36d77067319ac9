/*
 * Binds a SingleItemPicker to its layout. It finds the cancel, title and confirm text views and
 * the wheel by id, stores them in the picker's fields, and routes clicks on cancel and confirm to
 * onViewClicked. unbind, which the picker calls from onDestroyView, nulls those fields and
 * detaches both listeners.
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

public class SingleItemPicker_ViewBinding implements Unbinder {
  private SingleItemPicker target;

  private View cancelView;

  private View confirmView;

  @UiThread
  public SingleItemPicker_ViewBinding(final SingleItemPicker target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly after one it has accepted,
    // so one quick double tap reaches onViewClicked once.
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
    target.wheelView = Utils.findRequiredViewAsType(source, R.id.wheel_view, "field 'wheelView'", WheelView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleItemPicker target = this.target;
    // Throws if the bindings are already cleared, so each bind must be followed by exactly one
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.tvTitle = null;
    target.tvConfirm = null;
    target.wheelView = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
