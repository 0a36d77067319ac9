/*
 * Binds a OneButtonAlarmActivity to its layout using ButterKnife. The constructor fills the three
 * text view fields and sends taps on the finish icon and the three rows to the activity's
 * onViewClicked. unbind clears those fields and listeners and may run only once.
 */
package com.draratra.xiaoxiangPassenger.taxi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;

public class OneButtonAlarmActivity_ViewBinding implements Unbinder {
  private OneButtonAlarmActivity target;

  private View finishView;

  private View currentLocView;

  private View smsAlarmView;

  private View call110View;

  @UiThread
  public OneButtonAlarmActivity_ViewBinding(final OneButtonAlarmActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view is not a TextView, so a
    // layout without any of these views fails here rather than later.
    target.tvCurrentLoc = Utils.findRequiredViewAsType(source, R.id.tv_current_loc, "field 'tvCurrentLoc'", TextView.class);
    target.tvAlarmSms = Utils.findRequiredViewAsType(source, R.id.tv_alarm_sms, "field 'tvAlarmSms'", TextView.class);
    target.tvCall110 = Utils.findRequiredViewAsType(source, R.id.tv_call_110, "field 'tvCall110'", TextView.class);
    // Views used only for clicks are kept in this binding rather than on the activity, so unbind
    // can detach their listeners.
    view = Utils.findRequiredView(source, R.id.iv_finish, "method 'onViewClicked'");
    finishView = view;
    // DebouncingOnClickListener drops repeat taps that arrive before it re-enables itself, so a
    // quick double tap does not start two SMS sends or two calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_current_loc, "method 'onViewClicked'");
    currentLocView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sms_alarm, "method 'onViewClicked'");
    smsAlarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_call_110, "method 'onViewClicked'");
    call110View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OneButtonAlarmActivity target = this.target;
    // target is the marker that the binding is live. Setting it to null first makes a second
    // unbind fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCurrentLoc = null;
    target.tvAlarmSms = null;
    target.tvCall110 = null;

    // Every listener set in the constructor is removed here. A click source added later needs both
    // a field and a line in this method.
    finishView.setOnClickListener(null);
    finishView = null;
    currentLocView.setOnClickListener(null);
    currentLocView = null;
    smsAlarmView.setOnClickListener(null);
    smsAlarmView = null;
    call110View.setOnClickListener(null);
    call110View = null;
  }
}
