/*
 * Connects the registration screen's annotated fields to the views in its layout, in the form
 * ButterKnife generates for it. The constructor looks up each id in the given root view and
 * assigns the cast result into the matching field of the activity. unbind reverses this by
 * clearing the stored activity and setting every one of those fields to null. The two calls are
 * meant to run once each, in that order.
 */
package com.draratra.xiaoxiangPassenger.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;

public class DriverRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity between binding and unbinding. unbind nulls it, and a null value is how
   * that method detects a repeated call.
   */
  private DriverRegisterActivity target;

  @UiThread
  public DriverRegisterActivity_ViewBinding(DriverRegisterActivity target, View source) {
    this.target = target;

    // The quoted text is used only to describe the field in that error message. Lookup itself goes
    // by the resource id.
    target.ivDriverId = Utils.findRequiredViewAsType(source, R.id.iv_driver_id, "field 'ivDriverId'", ImageView.class);
    target.ivDriverIdTwo = Utils.findRequiredViewAsType(source, R.id.iv_driver_id_two, "field 'ivDriverIdTwo'", ImageView.class);
    target.ivCarePhoto = Utils.findRequiredViewAsType(source, R.id.iv_care_photo, "field 'ivCarePhoto'", ImageView.class);
    target.tvPush = Utils.findRequiredViewAsType(source, R.id.tv_push, "field 'tvPush'", TextView.class);
    target.titleLeft = Utils.findRequiredViewAsType(source, R.id.title_left, "field 'titleLeft'", TextView.class);
    target.titleCenter = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'titleCenter'", TextView.class);
    target.tvIdOneCancel = Utils.findRequiredViewAsType(source, R.id.tv_id_one_cancel, "field 'tvIdOneCancel'", TextView.class);
    target.tvIdOneRecamera = Utils.findRequiredViewAsType(source, R.id.tv_id_one_recamera, "field 'tvIdOneRecamera'", TextView.class);
    target.rlIdOneCancel = Utils.findRequiredViewAsType(source, R.id.rl_id_one_cancel, "field 'rlIdOneCancel'", RelativeLayout.class);
    target.tvIdTwoCancel = Utils.findRequiredViewAsType(source, R.id.tv_id_two_cancel, "field 'tvIdTwoCancel'", TextView.class);
    target.tvIdTwoRecamera = Utils.findRequiredViewAsType(source, R.id.tv_id_two_recamera, "field 'tvIdTwoRecamera'", TextView.class);
    target.rlIdTwoCancel = Utils.findRequiredViewAsType(source, R.id.rl_id_two_cancel, "field 'rlIdTwoCancel'", RelativeLayout.class);
    target.tvIdThreeCancel = Utils.findRequiredViewAsType(source, R.id.tv_id_three_cancel, "field 'tvIdThreeCancel'", TextView.class);
    target.tvIdThreeRecamera = Utils.findRequiredViewAsType(source, R.id.tv_id_three_recamera, "field 'tvIdThreeRecamera'", TextView.class);
    target.rlIdThreesCancel = Utils.findRequiredViewAsType(source, R.id.rl_id_threes_cancel, "field 'rlIdThreesCancel'", RelativeLayout.class);
    target.editCareNum = Utils.findRequiredViewAsType(source, R.id.edit_care_num, "field 'editCareNum'", EditText.class);
    target.editCareType = Utils.findRequiredViewAsType(source, R.id.edit_care_type, "field 'editCareType'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied locally before the field is cleared, so the views can still be reset
    // through it.
    DriverRegisterActivity target = this.target;
    // A second call finds the target already null and throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field lets the views be released and causes later use in the activity to
    // fail at once.
    target.ivDriverId = null;
    target.ivDriverIdTwo = null;
    target.ivCarePhoto = null;
    target.tvPush = null;
    target.titleLeft = null;
    target.titleCenter = null;
    target.tvIdOneCancel = null;
    target.tvIdOneRecamera = null;
    target.rlIdOneCancel = null;
    target.tvIdTwoCancel = null;
    target.tvIdTwoRecamera = null;
    target.rlIdTwoCancel = null;
    target.tvIdThreeCancel = null;
    target.tvIdThreeRecamera = null;
    target.rlIdThreesCancel = null;
    target.editCareNum = null;
    target.editCareType = null;
  }
}
