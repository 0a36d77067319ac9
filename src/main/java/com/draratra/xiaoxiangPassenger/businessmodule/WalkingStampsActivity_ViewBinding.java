/*
 * Binds the activity's views and click handling. The constructor looks up each view by id in the
 * source view, casts it to the field's type and assigns it to the activity. Five clickable views
 * (add money, subtract, add, submit and back) get debouncing listeners that all forward to
 * onViewClicked, and their View references are kept. unbind() uses those references to detach the
 * listeners after nulling every bound field. After one unbind call, target is null and any further
 * call throws.
 */
package com.draratra.xiaoxiangPassenger.businessmodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;

public class WalkingStampsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind() sets it to null and uses that as the already-cleared marker.
   */
  private WalkingStampsActivity target;

  /**
   * This field and the four below are kept only so unbind() can remove the click listeners it
   * installed.
   */
  private View viewAddMoney;

  private View viewTitleLeft;

  private View viewAdd;

  private View viewSubtract;

  private View viewToEdit;

  @UiThread
  public WalkingStampsActivity_ViewBinding(final WalkingStampsActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing from source or the view is of another type, and
    // the quoted text names the field in that error.
    target.tvAvailableNumber = Utils.findRequiredViewAsType(source, R.id.tv_available_number, "field 'tvAvailableNumber'", TextView.class);
    // Clickable views are looked up once as plain View, then cast for the field, so the same
    // reference serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.iv_add_money, "field 'ivAddMoney' and method 'onViewClicked'");
    target.ivAddMoney = Utils.castView(view, R.id.iv_add_money, "field 'ivAddMoney'", TextView.class);
    viewAddMoney = view;
    // ButterKnife's debouncing listener drops a click that arrives while another click is still
    // being dispatched, so rapid double taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etConsumeNumber = Utils.findRequiredViewAsType(source, R.id.et_consume_number, "field 'etConsumeNumber'", EditText.class);
    target.etOneCredit = Utils.findRequiredViewAsType(source, R.id.et_one_credit, "field 'etOneCredit'", EditText.class);
    target.etAddNote = Utils.findRequiredViewAsType(source, R.id.et_add_note, "field 'etAddNote'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_subtract, "field 'tvSubtract' and method 'onViewClicked'");
    target.tvSubtract = Utils.castView(view, R.id.tv_subtract, "field 'tvSubtract'", TextView.class);
    viewSubtract = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_edit, "field 'tvToEdit' and method 'onViewClicked'");
    target.tvToEdit = Utils.castView(view, R.id.tv_to_edit, "field 'tvToEdit'", TextView.class);
    viewToEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onViewClicked'");
    target.titleLeft = Utils.castView(view, R.id.title_left, "field 'titleLeft'", ImageButton.class);
    viewTitleLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining views are bound for field access only and get no listeners.
    target.tvAvailableCredit = Utils.findRequiredViewAsType(source, R.id.tv_available_credit, "field 'tvAvailableCredit'", TextView.class);
    target.rlOrderNumber = Utils.findRequiredViewAsType(source, R.id.rl_order_number, "field 'rlOrderNumber'", RelativeLayout.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    target.rlUserPhone = Utils.findRequiredViewAsType(source, R.id.rl_user_phone, "field 'rlUserPhone'", RelativeLayout.class);
    target.tvOneCredit = Utils.findRequiredViewAsType(source, R.id.tv_one_credit, "field 'tvOneCredit'", TextView.class);
    target.rlOneCredit = Utils.findRequiredViewAsType(source, R.id.rl_one_credit, "field 'rlOneCredit'", RelativeLayout.class);
    target.tvAddNote = Utils.findRequiredViewAsType(source, R.id.tv_add_note, "field 'tvAddNote'", TextView.class);
    target.rlAddNote = Utils.findRequiredViewAsType(source, R.id.rl_add_note, "field 'rlAddNote'", RelativeLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.titleCenter = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'titleCenter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalkingStampsActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference the already-nulled
    // listener views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAvailableNumber = null;
    target.ivAddMoney = null;
    target.etConsumeNumber = null;
    target.etOneCredit = null;
    target.etAddNote = null;
    target.tvSubtract = null;
    target.etNumber = null;
    target.tvAdd = null;
    target.tvToEdit = null;
    target.titleLeft = null;
    target.tvAvailableCredit = null;
    target.rlOrderNumber = null;
    target.tvUserPhone = null;
    target.rlUserPhone = null;
    target.tvOneCredit = null;
    target.rlOneCredit = null;
    target.tvAddNote = null;
    target.rlAddNote = null;
    target.tvPrice = null;
    target.titleCenter = null;

    // Removing the listeners drops the inner classes' hold on the activity, so the views no longer
    // keep the activity reachable.
    viewAddMoney.setOnClickListener(null);
    viewAddMoney = null;
    viewSubtract.setOnClickListener(null);
    viewSubtract = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;
    viewToEdit.setOnClickListener(null);
    viewToEdit = null;
    viewTitleLeft.setOnClickListener(null);
    viewTitleLeft = null;
  }
}
