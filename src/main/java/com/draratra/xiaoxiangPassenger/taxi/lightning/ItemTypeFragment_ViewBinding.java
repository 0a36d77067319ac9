/*
 * Connects ItemTypeFragment's annotated fields to views found by id in the inflated layout. It
 * routes clicks on the cancel and confirm texts to onViewClicked through debouncing listeners. The
 * constructor does all lookups and wiring at bind time. unbind reverses it: it nulls the fields,
 * detaches both listeners and drops the target, so a second unbind throws.
 */
package com.draratra.xiaoxiangPassenger.taxi.lightning;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

public class ItemTypeFragment_ViewBinding implements Unbinder {
  private ItemTypeFragment target;

  /**
   * Kept so unbind can detach the cancel listener from the view it was set on.
   */
  private View cancelView;

  private View confirmView;

  @UiThread
  public ItemTypeFragment_ViewBinding(final ItemTypeFragment target, View source) {
    this.target = target;

    View view;
    // Throws if tv_cancel is absent. The description string names the field and method in that
    // error message.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    // The debouncing listener ignores repeated taps in quick succession, so a double tap cannot
    // run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_title gets no click listener, only the field assignment.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.flexBox1 = Utils.findRequiredViewAsType(source, R.id.flex_box1, "field 'flexBox1'", QMUIFloatLayout.class);
    target.flexBox2 = Utils.findRequiredViewAsType(source, R.id.flex_box2, "field 'flexBox2'", QMUIFloatLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemTypeFragment target = this.target;
    // A null target means unbind already ran, so calling it twice fails here instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.tvTitle = null;
    target.tvConfirm = null;
    target.flexBox1 = null;
    target.flexBox2 = null;

    // Removing the listeners stops the views from keeping the fragment reachable through the
    // anonymous click handlers.
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
