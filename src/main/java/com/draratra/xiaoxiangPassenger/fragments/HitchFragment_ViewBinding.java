/*
 * Butter Knife binding for HitchFragment: the constructor finds the title TabLayout and the
 * ViewPager in the source view and assigns them to the fragment's fields, and unbind clears those
 * fields again.
 */
package com.draratra.xiaoxiangPassenger.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;

public class HitchFragment_ViewBinding implements Unbinder {
  private HitchFragment target;

  @UiThread
  public HitchFragment_ViewBinding(HitchFragment target, View source) {
    this.target = target;

    target.tabLayoutTitle = Utils.findRequiredViewAsType(source, R.id.tab_layout_title, "field 'tabLayoutTitle'", TabLayout.class);
    target.vpHitchPage = Utils.findRequiredViewAsType(source, R.id.vp_hitch_page, "field 'vpHitchPage'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HitchFragment target = this.target;
    // The binding holds the fragment only until the first unbind, so a second call finds target
    // null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayoutTitle = null;
    target.vpHitchPage = null;
  }
}
