/*
 * Connects RewardsActivity to its layout. The constructor finds both title views in source, stores
 * them in the activity's fields and routes clicks on the left one to onViewClicked; unbind
 * reverses each of these steps.
 */
package com.draratra.xiaoxiangPassenger.award;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;

public class RewardsActivity_ViewBinding implements Unbinder {
  private RewardsActivity target;

  private View titleLeftView;

  @UiThread
  public RewardsActivity_ViewBinding(final RewardsActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_left, "field 'tvTitleLeft' and method 'onViewClicked'");
    target.tvTitleLeft = Utils.castView(view, R.id.title_left, "field 'tvTitleLeft'", TextView.class);
    // Kept so unbind can still detach the click listener after the activity's fields have been
    // cleared.
    titleLeftView = view;
    // The debouncing listener lets a rapid double tap reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardsActivity target = this.target;
    // Because target is cleared first, a second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTitleLeft = null;

    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
