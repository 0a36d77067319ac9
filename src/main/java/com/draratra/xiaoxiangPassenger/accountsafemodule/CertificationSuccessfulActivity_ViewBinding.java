/*
 * Binds CertificationSuccessfulActivity's views for ButterKnife: the back button is found, cast
 * and given a debounced click listener that calls the no-argument onViewClicked. The three text
 * views are looked up and cast directly. unbind clears every field and the button's listener, and
 * it may run only once per binding.
 */
package com.draratra.xiaoxiangPassenger.accountsafemodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;

public class CertificationSuccessfulActivity_ViewBinding implements Unbinder {
  private CertificationSuccessfulActivity target;

  private View titleLeftView;

  @UiThread
  public CertificationSuccessfulActivity_ViewBinding(
      final CertificationSuccessfulActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onViewClicked'");
    target.titleLeft = Utils.castView(view, R.id.title_left, "field 'titleLeft'", ImageButton.class);
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped, because the target's handler takes no argument.
        target.onViewClicked();
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAccountId = Utils.findRequiredViewAsType(source, R.id.tv_account_id, "field 'tvAccountId'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CertificationSuccessfulActivity target = this.target;
    // Calling unbind a second time throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLeft = null;
    target.tvName = null;
    target.tvAccountId = null;
    target.tvTime = null;

    // Clearing the listener stops the button from keeping a reference to the finished activity.
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
