/*
 * Binds the views of a FreeCarOpenActivity layout to the activity's fields, routes clicks on four
 * of them to the activity's onViewClicked method, and undoes all of it in unbind. The constructor
 * looks up each view by resource id in the source view, checks its type and stores it on the
 * target. It also keeps the four clickable views in its own fields so that unbind can detach their
 * listeners. Binding happens on the UI thread, and a binding can be released only once, because a
 * second unbind throws.
 */
package com.draratra.xiaoxiangPassenger.businessmodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;

public class FreeCarOpenActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null here marks the binding as already released.
   */
  private FreeCarOpenActivity target;

  /**
   * These are kept apart from the target's fields so that unbind can still reach the clickable
   * views after it has set those fields to null.
   */
  private View ivQrView;
  private View tvToEditView;
  private View titleLeftView;
  private View tvRuleView;

  @UiThread
  public FreeCarOpenActivity_ViewBinding(final FreeCarOpenActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or if the view is not of the given
    // class. The quoted text only names the field in that error message, so the layout must hold
    // every one of these ids.
    target.tvProportionName = Utils.findRequiredViewAsType(source, R.id.tv_proportion_name, "field 'tvProportionName'", TextView.class);
    target.tvProportion = Utils.findRequiredViewAsType(source, R.id.tv_proportion, "field 'tvProportion'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvOrderQr = Utils.findRequiredViewAsType(source, R.id.tv_order_qr, "field 'tvOrderQr'", TextView.class);
    // The view is looked up untyped first and then cast. The same View object then serves as the
    // field value, as the owner of the listener and as the reference saved for unbind.
    view = Utils.findRequiredView(source, R.id.iv_qr, "field 'ivQr' and method 'onViewClicked'");
    target.ivQr = Utils.castView(view, R.id.iv_qr, "field 'ivQr'", ImageView.class);
    ivQrView = view;
    // A debouncing listener drops repeat clicks that arrive in quick succession, so a fast double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views share this one handler. It receives the clicked view and must
        // tell the views apart itself, for example by id.
        target.onViewClicked(p0);
      }
    });
    target.rlOrderNumber = Utils.findRequiredViewAsType(source, R.id.rl_order_number, "field 'rlOrderNumber'", RelativeLayout.class);
    target.tvConsumeName = Utils.findRequiredViewAsType(source, R.id.tv_consume_name, "field 'tvConsumeName'", TextView.class);
    target.etConsumeNumber = Utils.findRequiredViewAsType(source, R.id.et_consume_number, "field 'etConsumeNumber'", EditText.class);
    target.tvMoneyName = Utils.findRequiredViewAsType(source, R.id.tv_money_name, "field 'tvMoneyName'", TextView.class);
    target.tvBackYuan = Utils.findRequiredViewAsType(source, R.id.tv_back_yuan, "field 'tvBackYuan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_to_edit, "field 'tvToEdit' and method 'onViewClicked'");
    target.tvToEdit = Utils.castView(view, R.id.tv_to_edit, "field 'tvToEdit'", TextView.class);
    tvToEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onViewClicked'");
    target.titleLeft = Utils.castView(view, R.id.title_left, "field 'titleLeft'", ImageButton.class);
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rule, "field 'tvRule' and method 'onViewClicked'");
    target.tvRule = Utils.castView(view, R.id.tv_rule, "field 'tvRule'", TextView.class);
    tvRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleCenter = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'titleCenter'", TextView.class);
    target.rlConsumeNumber = Utils.findRequiredViewAsType(source, R.id.rl_consume_number, "field 'rlConsumeNumber'", RelativeLayout.class);
    target.rlBackYuan = Utils.findRequiredViewAsType(source, R.id.rl_back_yuan, "field 'rlBackYuan'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FreeCarOpenActivity target = this.target;
    // A second unbind call fails here instead of setting the fields to null again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This is cleared before the field resets, so the binding already counts as released while the
    // rest of this method runs.
    this.target = null;

    // Once these fields are null, the activity must not use them, and any callback that still runs
    // on the activity has to check them first.
    target.tvProportionName = null;
    target.tvProportion = null;
    target.tvOrderNumber = null;
    target.tvOrderQr = null;
    target.ivQr = null;
    target.rlOrderNumber = null;
    target.tvConsumeName = null;
    target.etConsumeNumber = null;
    target.tvMoneyName = null;
    target.tvBackYuan = null;
    target.tvToEdit = null;
    target.titleLeft = null;
    target.tvRule = null;
    target.titleCenter = null;
    target.rlConsumeNumber = null;
    target.rlBackYuan = null;

    // Each anonymous listener captures target, so removing the listeners breaks the path from the
    // views back to the activity.
    ivQrView.setOnClickListener(null);
    ivQrView = null;
    tvToEditView.setOnClickListener(null);
    tvToEditView = null;
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    tvRuleView.setOnClickListener(null);
    tvRuleView = null;
  }
}
