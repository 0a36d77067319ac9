/*
 * Binds HitchingHomeActivity's tabLayoutTitle field to the view with id tab_layout_title and
 * clears it again on unbind. The constructor fails if that view is missing or not a TabLayout.
 */
package com.draratra.xiaoxiangPassenger.hitchingmodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;

public class HitchingHomeActivity_ViewBinding implements Unbinder {
  private HitchingHomeActivity target;

  @UiThread
  public HitchingHomeActivity_ViewBinding(HitchingHomeActivity target, View source) {
    this.target = target;

    target.tabLayoutTitle = Utils.findRequiredViewAsType(source, R.id.tab_layout_title, "field 'tabLayoutTitle'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HitchingHomeActivity target = this.target;
    // A second unbind call throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayoutTitle = null;
  }
}
