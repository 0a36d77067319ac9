/*
 * Binds CertificationPayActivity's views for ButterKnife: the constructor finds the four views in
 * source, casts them and stores them in the activity's fields. It also routes clicks on the two
 * clickable ones to onViewClicked. References to those two views are kept so that unbind can
 * detach their listeners. Afterwards, unbind nulls every field it set.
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

public class CertificationPayActivity_ViewBinding implements Unbinder {
  private CertificationPayActivity target;

  private View titleLeftView;

  private View tvToPayView;

  @UiThread
  public CertificationPayActivity_ViewBinding(final CertificationPayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, with the given description in the message, if the layout lacks this
    // id.
    view = Utils.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onViewClicked'");
    target.titleLeft = Utils.castView(view, R.id.title_left, "field 'titleLeft'", ImageButton.class);
    titleLeftView = view;
    // DebouncingOnClickListener drops a second click that arrives straight after the first, so one
    // tap cannot open the pay dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both views share one handler, and the activity tells them apart by switching on the view
        // id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_pay, "field 'tvToPay' and method 'onViewClicked'");
    target.tvToPay = Utils.castView(view, R.id.tv_to_pay, "field 'tvToPay'", TextView.class);
    tvToPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two views take no clicks, so the lookup and cast are done in a single call and no view
    // reference is kept.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_user_number, "field 'tvNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CertificationPayActivity target = this.target;
    // A second unbind call fails here, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLeft = null;
    target.tvToPay = null;
    target.tvUserName = null;
    target.tvNumber = null;

    // Removing the listeners drops their reference to the activity from these views.
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    tvToPayView.setOnClickListener(null);
    tvToPayView = null;
  }
}
