/*
 * Wires RideCouponActivity's annotated view fields from a root view and clears them again. The
 * constructor looks up each id with Utils.findRequiredViewAsType, which throws when a view is
 * missing or of the wrong type, and stores the view on the target. unbind nulls all six fields and
 * drops the target.
 */
package com.draratra.xiaoxiangPassenger.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RideCouponActivity_ViewBinding implements Unbinder {
  private RideCouponActivity target;

  @UiThread
  public RideCouponActivity_ViewBinding(RideCouponActivity target, View source) {
    this.target = target;

    target.titleLeft = Utils.findRequiredViewAsType(source, R.id.title_left, "field 'titleLeft'", TextView.class);
    target.titleCenter = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'titleCenter'", TextView.class);
    target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", TextView.class);
    target.recyRideCoupon = Utils.findRequiredViewAsType(source, R.id.recy_ride_coupon, "field 'recyRideCoupon'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RideCouponActivity target = this.target;
    // A second unbind finds the target already null and throws, so each binding may be unbound
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLeft = null;
    target.titleCenter = null;
    target.titleRight = null;
    target.recyRideCoupon = null;
    target.refreshLayout = null;
    target.tvNoData = null;
  }
}
