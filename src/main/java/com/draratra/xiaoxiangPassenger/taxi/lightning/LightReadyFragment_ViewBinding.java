/*
 * Wires LightReadyFragment to its layout: the constructor finds each view of the form in source by
 * id, casts it to the field's type and stores it on the fragment, and gives six of those views one
 * shared click listener that forwards to target.onViewClicked. Those six views are also kept in
 * this object so unbind can detach their listeners after it has nulled the fragment's fields. The
 * constructor runs once per inflated view, and unbind runs at most once after it, reversing the
 * constructor's work and leaving every view field on the fragment null.
 */
package com.draratra.xiaoxiangPassenger.taxi.lightning;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;

/**
 * Binds the lightning order form's views into LightReadyFragment's fields and sends its six
 * clickable views to onViewClicked. A missing view or one of the wrong type throws when bound.
 */
public class LightReadyFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null here is how unbind knows the bindings are
   * already cleared.
   */
  private LightReadyFragment target;

  /**
   * This and the five fields below hold the views that got the click listener, so unbind can still
   * reach them after it has nulled the fragment's own fields.
   */
  private View helpSendView;

  private View helpPickView;

  private View arriveLocationView;

  private View itemTypeView;

  private View reservationView;

  private View appointmentView;

  @UiThread
  public LightReadyFragment_ViewBinding(final LightReadyFragment target, View source) {
    this.target = target;

    View view;
    // A single listener instance serves all six views; ButterKnife's debouncing listener ignores a
    // click that arrives before the main thread re-enables clicks after the previous one, so a
    // fast double tap across these views reaches onViewClicked once.
    DebouncingOnClickListener clickListener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onViewClicked gets the clicked view itself, so it has to tell the six apart by
        // v.getId().
        target.onViewClicked(v);
      }
    };
    // Clickable views are found untyped first, so the same reference can be cast into the field,
    // saved for unbind and given the listener; the quoted description only feeds the exception
    // message.
    view = Utils.findRequiredView(source, R.id.tv_help_send, "field 'tvHelpSend' and method 'onViewClicked'");
    target.tvHelpSend = Utils.castView(view, R.id.tv_help_send, "field 'tvHelpSend'", TextView.class);
    helpSendView = view;
    view.setOnClickListener(clickListener);
    view = Utils.findRequiredView(source, R.id.tv_help_pick, "field 'tvHelpPick' and method 'onViewClicked'");
    target.tvHelpPick = Utils.castView(view, R.id.tv_help_pick, "field 'tvHelpPick'", TextView.class);
    helpPickView = view;
    view.setOnClickListener(clickListener);
    // Views without a click handler are found and cast in one step.
    target.llStartAddress = Utils.findRequiredViewAsType(source, R.id.ll_start_address, "field 'llStartAddress'", LinearLayout.class);
    target.tvStartLocation = Utils.findRequiredViewAsType(source, R.id.tv_start_location, "field 'tvStartLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_arrive_location, "field 'llArriveLocation' and method 'onViewClicked'");
    target.llArriveLocation = Utils.castView(view, R.id.ll_arrive_location, "field 'llArriveLocation'", LinearLayout.class);
    arriveLocationView = view;
    view.setOnClickListener(clickListener);
    target.tvArriveLocation = Utils.findRequiredViewAsType(source, R.id.tv_arrive_location, "field 'tvArriveLocation'", TextView.class);
    target.llOtherCall = Utils.findRequiredViewAsType(source, R.id.ll_other_call, "field 'llOtherCall'", LinearLayout.class);
    target.etOtherPhone = Utils.findRequiredViewAsType(source, R.id.et_other_phone, "field 'etOtherPhone'", EditText.class);
    // Kept as plain View, so any view type with this id in the layout is accepted.
    target.vOtherCall = Utils.findRequiredView(source, R.id.v_other_call, "field 'vOtherCall'");
    view = Utils.findRequiredView(source, R.id.ll_item_type, "field 'llItemType' and method 'onViewClicked'");
    target.llItemType = Utils.castView(view, R.id.ll_item_type, "field 'llItemType'", LinearLayout.class);
    itemTypeView = view;
    view.setOnClickListener(clickListener);
    target.tvItemType = Utils.findRequiredViewAsType(source, R.id.tv_item_type, "field 'tvItemType'", TextView.class);
    target.vFlight = Utils.findRequiredView(source, R.id.v_flight, "field 'vFlight'");
    target.tvItemTypeHint = Utils.findRequiredViewAsType(source, R.id.tv_item_type_hint, "field 'tvItemTypeHint'", TextView.class);
    // llCommonly must be a RelativeLayout in the layout; any other type fails the cast here.
    target.llCommonly = Utils.findRequiredViewAsType(source, R.id.ll_commonly, "field 'llCommonly'", RelativeLayout.class);
    target.rcvCommonly = Utils.findRequiredViewAsType(source, R.id.rcv_commonly, "field 'rcvCommonly'", RecyclerView.class);
    target.vCommonly = Utils.findRequiredView(source, R.id.v_commonly, "field 'vCommonly'");
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_reservation, "field 'tvReservation' and method 'onViewClicked'");
    target.tvReservation = Utils.castView(view, R.id.tv_reservation, "field 'tvReservation'", TextView.class);
    reservationView = view;
    view.setOnClickListener(clickListener);
    target.vTime = Utils.findRequiredView(source, R.id.v_time, "field 'vTime'");
    view = Utils.findRequiredView(source, R.id.ll_appointment, "field 'llAppointment' and method 'onViewClicked'");
    target.llAppointment = Utils.castView(view, R.id.ll_appointment, "field 'llAppointment'", LinearLayout.class);
    appointmentView = view;
    view.setOnClickListener(clickListener);
    target.tvAppointment = Utils.findRequiredViewAsType(source, R.id.tv_appointment, "field 'tvAppointment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the rest of the method still reaches the fragment after the field is
    // cleared.
    LightReadyFragment target = this.target;
    // Unbinding is allowed once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so a second call hits the check above even if a later step
    // throws.
    this.target = null;

    // After unbind the fragment no longer holds views of its old view hierarchy, and each of these
    // fields reads null until the next binding.
    target.tvHelpSend = null;
    target.tvHelpPick = null;
    target.llStartAddress = null;
    target.tvStartLocation = null;
    target.llArriveLocation = null;
    target.tvArriveLocation = null;
    target.llOtherCall = null;
    target.etOtherPhone = null;
    target.vOtherCall = null;
    target.llItemType = null;
    target.tvItemType = null;
    target.vFlight = null;
    target.tvItemTypeHint = null;
    target.llCommonly = null;
    target.rcvCommonly = null;
    target.vCommonly = null;
    target.llContainer = null;
    target.tvReservation = null;
    target.vTime = null;
    target.llAppointment = null;
    target.tvAppointment = null;

    // Listeners are cleared so the released views no longer hold a reference to the fragment.
    helpSendView.setOnClickListener(null);
    helpSendView = null;
    helpPickView.setOnClickListener(null);
    helpPickView = null;
    arriveLocationView.setOnClickListener(null);
    arriveLocationView = null;
    itemTypeView.setOnClickListener(null);
    itemTypeView = null;
    reservationView.setOnClickListener(null);
    reservationView = null;
    // These holders are not null-checked: a binding object only exists if its constructor
    // completed, and that set all six.
    appointmentView.setOnClickListener(null);
    appointmentView = null;
  }
}
