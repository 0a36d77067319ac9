/*
 * Looks up ten views of WaitCareReceiptActivity by id and assigns them to its fields, then nulls
 * them in unbind. It sets no listeners, so unbind only has to clear fields.
 */
package com.draratra.xiaoxiangPassenger.taxi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;

public class WaitCareReceiptActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the bindings as already released.
   */
  private WaitCareReceiptActivity target;

  /**
   * Each lookup is required, so a missing id or a view of the wrong class throws, with the quoted
   * field name in the message.
   */
  @UiThread
  public WaitCareReceiptActivity_ViewBinding(WaitCareReceiptActivity target, View view) {
    this.target = target;

    target.titleLeft = Utils.findRequiredViewAsType(view, R.id.title_left, "field 'titleLeft'", TextView.class);
    target.titleCenter = Utils.findRequiredViewAsType(view, R.id.title_center, "field 'titleCenter'", TextView.class);
    target.titleRight = Utils.findRequiredViewAsType(view, R.id.title_right, "field 'titleRight'", TextView.class);
    target.tvWaitCare = Utils.findRequiredViewAsType(view, R.id.tv_wait_care, "field 'tvWaitCare'", TextView.class);
    target.rbLately = Utils.findRequiredViewAsType(view, R.id.rb_lately, "field 'rbLately'", RadioButton.class);
    target.rbEarliest = Utils.findRequiredViewAsType(view, R.id.rb_earliest, "field 'rbEarliest'", RadioButton.class);
    target.rbDefault = Utils.findRequiredViewAsType(view, R.id.rb_default, "field 'rbDefault'", RadioButton.class);
    target.tvThanksPrice = Utils.findRequiredViewAsType(view, R.id.tv_thanks_price, "field 'tvThanksPrice'", TextView.class);
    target.recyWaitReceiptCare = Utils.findRequiredViewAsType(view, R.id.recy_wait_receipt_care, "field 'recyWaitReceiptCare'", RecyclerView.class);
    target.rgRule = Utils.findRequiredViewAsType(view, R.id.rg_rule, "field 'rgRule'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitCareReceiptActivity target = this.target;
    // A second unbind throws here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLeft = null;
    target.titleCenter = null;
    target.titleRight = null;
    target.tvWaitCare = null;
    target.rbLately = null;
    target.rbEarliest = null;
    target.rbDefault = null;
    target.tvThanksPrice = null;
    target.recyWaitReceiptCare = null;
    target.rgRule = null;
  }
}
