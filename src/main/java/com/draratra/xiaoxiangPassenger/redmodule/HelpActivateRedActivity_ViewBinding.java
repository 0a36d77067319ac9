/*
 * Fills the activity's two view fields by looking their ids up in source, and unbind sets them
 * back to null. unbind clears target before anything else, so a second call throws
 * IllegalStateException instead of clearing the fields again.
 */
package com.draratra.xiaoxiangPassenger.redmodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;

public class HelpActivateRedActivity_ViewBinding implements Unbinder {
  private HelpActivateRedActivity target;

  @UiThread
  public HelpActivateRedActivity_ViewBinding(HelpActivateRedActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not in source or the view is not of the requested
    // type, so the layout must contain both ids.
    target.rlPowerSuccessful = Utils.findRequiredViewAsType(source, R.id.rl_power_successful, "field 'rlPowerSuccessful'", RelativeLayout.class);
    target.tvHelpActivate = Utils.findRequiredViewAsType(source, R.id.tv_help_activate, "field 'tvHelpActivate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpActivateRedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlPowerSuccessful = null;
    target.tvHelpActivate = null;
  }
}
