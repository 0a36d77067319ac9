/*
 * Connects a NoticeDialogFragment to its inflated views using ButterKnife. The constructor looks
 * up the title and manual-scheduling text views and stores them in the fragment's fields. It also
 * sends taps on the manual-scheduling and go-on-calling views to the fragment's onViewClicked.
 * unbind undoes that work and may run only once for each binding.
 */
package com.draratra.xiaoxiangPassenger.taxi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;

public class NoticeDialogFragment_ViewBinding implements Unbinder {
  private NoticeDialogFragment target;

  private View manualSchedulingView;

  private View goOnCallingView;

  @UiThread
  public NoticeDialogFragment_ViewBinding(final NoticeDialogFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // This view is both a field and a click source, so it is fetched once without a type and then
    // cast. The description string only names the field and method in the exception thrown when
    // the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.tv_manual_scheduling, "field 'tvManualScheduling' and method 'onViewClicked'");
    target.tvManualScheduling = Utils.castView(view, R.id.tv_manual_scheduling, "field 'tvManualScheduling'", TextView.class);
    manualSchedulingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_on_calling, "method 'onViewClicked'");
    goOnCallingView = view;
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
    NoticeDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvManualScheduling = null;

    // Removing the listeners stops the detached views from keeping the fragment reachable through
    // the anonymous listeners, which capture target.
    manualSchedulingView.setOnClickListener(null);
    manualSchedulingView = null;
    goOnCallingView.setOnClickListener(null);
    goOnCallingView = null;
  }
}
