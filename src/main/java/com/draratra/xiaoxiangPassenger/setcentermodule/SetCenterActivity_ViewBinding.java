/*
 * Fills the fifteen annotated view fields of SetCenterActivity from a source view and clears them
 * again in unbind. It registers no click listeners, because SetCenterActivity attaches its own in
 * onCreate, so unbind only has to null fields.
 */
package com.draratra.xiaoxiangPassenger.setcentermodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;

public class SetCenterActivity_ViewBinding implements Unbinder {
  private SetCenterActivity target;

  @UiThread
  public SetCenterActivity_ViewBinding(SetCenterActivity target, View source) {
    // Stored so unbind can reach the fields later; null marks the binding as cleared.
    this.target = target;

    // Each lookup throws if the id is missing from the source view or the view has a different
    // type, so a layout lacking any of these ids fails at bind time rather than on first use. Here
    // title_left is bound as a TextView, while ProvisionsRuleActivity binds the same id as an
    // ImageButton, so each layout must supply the matching type.
    target.tvView = Utils.findRequiredViewAsType(source, R.id.tv_view, "field 'tvView'", TextView.class);
    target.titleLeft = Utils.findRequiredViewAsType(source, R.id.title_left, "field 'titleLeft'", TextView.class);
    target.titleCenter = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'titleCenter'", TextView.class);
    target.rlTitleLayout = Utils.findRequiredViewAsType(source, R.id.rl_title_layout, "field 'rlTitleLayout'", RelativeLayout.class);
    target.switchSound = Utils.findRequiredViewAsType(source, R.id.switch_sound, "field 'switchSound'", SwitchCompat.class);
    target.rlSound = Utils.findRequiredViewAsType(source, R.id.rl_sound, "field 'rlSound'", RelativeLayout.class);
    target.tvCacheValue = Utils.findRequiredViewAsType(source, R.id.tv_cache_value, "field 'tvCacheValue'", TextView.class);
    target.rlClearCache = Utils.findRequiredViewAsType(source, R.id.rl_clear_cache, "field 'rlClearCache'", RelativeLayout.class);
    target.rlLaw = Utils.findRequiredViewAsType(source, R.id.rl_law, "", RelativeLayout.class);
    target.rlUseRule = Utils.findRequiredViewAsType(source, R.id.rl_use_rule, "field 'rlUseRule'", RelativeLayout.class);
    target.rlFeedback = Utils.findRequiredViewAsType(source, R.id.rl_feedback, "field 'rlFeedback'", RelativeLayout.class);
    target.rlAboutWe = Utils.findRequiredViewAsType(source, R.id.rl_about_we, "field 'rlAboutWe'", RelativeLayout.class);
    target.cacheProgress = Utils.findRequiredViewAsType(source, R.id.cache_progress, "field 'cacheProgress'", ProgressBar.class);
    target.tvVersionValue = Utils.findRequiredViewAsType(source, R.id.tv_version_value, "field 'tvVersionValue'", TextView.class);
    target.rlVersion = Utils.findRequiredViewAsType(source, R.id.rl_version, "field 'rlVersion'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetCenterActivity target = this.target;
    // A second unbind throws; clearing this.target first is what lets this check catch the repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all fifteen fields bound above, so the activity no longer holds these views; any code
    // that touches them after unbind gets null.
    target.tvView = null;
    target.titleLeft = null;
    target.titleCenter = null;
    target.rlTitleLayout = null;
    target.switchSound = null;
    target.rlSound = null;
    target.tvCacheValue = null;
    target.rlClearCache = null;
    target.rlLaw = null;
    target.rlUseRule = null;
    target.rlFeedback = null;
    target.rlAboutWe = null;
    target.cacheProgress = null;
    target.tvVersionValue = null;
    target.rlVersion = null;
  }
}
