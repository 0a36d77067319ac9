/*
 * Binds each view field of CancelOrderActivity by id from the given source view, and unbind clears
 * those fields again. The constructor fills every field through findRequiredViewAsType, which
 * needs each id to be present with the stated type; the quoted string names the field in the
 * error. unbind works once: it nulls target first, so a second call throws IllegalStateException.
 */
package com.draratra.xiaoxiangPassenger.taxi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

public class CancelOrderActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private CancelOrderActivity target;

  @UiThread
  public CancelOrderActivity_ViewBinding(CancelOrderActivity target, View source) {
    this.target = target;

    // Each id must exist in the bound view with the stated class, or binding throws. A new bound
    // field in the activity needs a matching line here and a matching null assignment in unbind.
    target.title_left = Utils.findRequiredViewAsType(source, R.id.title_left, "field 'title_left'", TextView.class);
    target.title_center = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'title_center'", TextView.class);
    target.title_right = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'title_right'", TextView.class);
    target.tvCancelRules = Utils.findRequiredViewAsType(source, R.id.tv_cancel_rules, "field 'tvCancelRules'", TextView.class);
    target.rlOtherInfo = Utils.findRequiredViewAsType(source, R.id.rl_other_info, "field 'rlOtherInfo'", RelativeLayout.class);
    target.flexBox = Utils.findRequiredViewAsType(source, R.id.cancel_flex_box, "field 'flexBox'", QMUIFloatLayout.class);
    target.etInputOtherContent = Utils.findRequiredViewAsType(source, R.id.et_input_other_content, "field 'etInputOtherContent'", EditText.class);
    target.rgCancelContent = Utils.findRequiredViewAsType(source, R.id.rg_cancel_content, "field 'rgCancelContent'", RadioGroup.class);
    target.rbtnOne = Utils.findRequiredViewAsType(source, R.id.rbtn_one, "field 'rbtnOne'", RadioButton.class);
    target.rbtnTwo = Utils.findRequiredViewAsType(source, R.id.rbtn_two, "field 'rbtnTwo'", RadioButton.class);
    target.rbtnThree = Utils.findRequiredViewAsType(source, R.id.rbtn_three, "field 'rbtnThree'", RadioButton.class);
    target.tvLineOne = Utils.findRequiredViewAsType(source, R.id.tv_line_one, "field 'tvLineOne'", TextView.class);
    target.tvLineTwo = Utils.findRequiredViewAsType(source, R.id.tv_line_two, "field 'tvLineTwo'", TextView.class);
    target.tvCancelBtn = Utils.findRequiredViewAsType(source, R.id.tv_cancel_btn, "field 'tvCancelBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local so that its fields can still be cleared after this.target is
    // reset.
    CancelOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_left = null;
    target.title_center = null;
    target.title_right = null;
    target.tvCancelRules = null;
    target.rlOtherInfo = null;
    target.flexBox = null;
    target.etInputOtherContent = null;
    target.rgCancelContent = null;
    target.rbtnOne = null;
    target.rbtnTwo = null;
    target.rbtnThree = null;
    target.tvLineOne = null;
    target.tvLineTwo = null;
    target.tvCancelBtn = null;
  }
}
