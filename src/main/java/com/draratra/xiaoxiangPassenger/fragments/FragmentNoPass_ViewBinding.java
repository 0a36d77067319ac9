/*
 * Connects FragmentNoPass's three view fields to views in the inflated layout and clears them on
 * unbind. The constructor looks up each id and casts it, failing with a message that names the
 * field if a view is missing or has another type.
 */
package com.draratra.xiaoxiangPassenger.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FragmentNoPass_ViewBinding implements Unbinder {
  private FragmentNoPass target;

  @UiThread
  public FragmentNoPass_ViewBinding(FragmentNoPass target, View source) {
    this.target = target;

    target.ryNoPass = Utils.findRequiredViewAsType(source, R.id.ry_no_pass, "field 'ryNoPass'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_first_smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rlNoDate = Utils.findRequiredViewAsType(source, R.id.rl_no_date, "field 'rlNoDate'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentNoPass target = this.target;
    // target is cleared before the fields, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ryNoPass = null;
    target.smartRefreshLayout = null;
    target.rlNoDate = null;
  }
}
