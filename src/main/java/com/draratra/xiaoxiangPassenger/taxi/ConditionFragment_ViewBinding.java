/*
 * Binds views from ConditionFragment's layout to its fields and attaches one debounced
 * onViewClicked handler to eight of them: tvNow, tvReservation, tvPickUp, tvDropOff,
 * llAppointment, llFlightNumber, tvOtherCall and llOtherCall. The constructor runs on the UI
 * thread with the inflated layout as source. Each required lookup throws if the id is missing or
 * the view has another type. unbind reverses the constructor exactly once: it clears each fragment
 * field, then removes the listeners through the view references saved here.
 */
package com.draratra.xiaoxiangPassenger.taxi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;

/**
 * The eight saved views match the eight listeners set in the constructor; unbind calls
 * setOnClickListener on each and so relies on all of them being non-null.
 */
public class ConditionFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that state is what makes a repeated unbind throw.
     */
    private ConditionFragment target;

    private View viewTvNow;
    private View viewTvReservation;
    private View viewTvPickUp;
    private View viewTvDropOff;
    private View viewLlAppointment;
    private View viewLlFlightNumber;
    private View viewTvOtherCall;
    private View viewLlOtherCall;

    @UiThread
    public ConditionFragment_ViewBinding(final ConditionFragment target, View source) {
        this.target = target;

        View view;
        // Each clickable view is looked up once as View, cast to the field type, remembered for
        // unbind, and then given its listener; the cast throws if the layout declares a different
        // class.
        view = Utils.findRequiredView(source, R.id.tv_now, "field 'tvNow' and method 'onViewClicked'");
        target.tvNow = Utils.castView(view, R.id.tv_now, "field 'tvNow'", TextView.class);
        viewTvNow = view;
        // Debouncing suppresses a second click delivered before clicks are re-enabled on the UI
        // thread, so a double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                // Every clickable view here shares onViewClicked, which receives the clicked view
                // and has to branch on it.
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_reservation, "field 'tvReservation' and method 'onViewClicked'");
        target.tvReservation = Utils.castView(view, R.id.tv_reservation, "field 'tvReservation'", TextView.class);
        viewTvReservation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pick_up, "field 'tvPickUp' and method 'onViewClicked'");
        target.tvPickUp = Utils.castView(view, R.id.tv_pick_up, "field 'tvPickUp'", TextView.class);
        viewTvPickUp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_drop_off, "field 'tvDropOff' and method 'onViewClicked'");
        target.tvDropOff = Utils.castView(view, R.id.tv_drop_off, "field 'tvDropOff'", TextView.class);
        viewTvDropOff = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_appointment, "field 'llAppointment' and method 'onViewClicked'");
        target.llAppointment = Utils.castView(view, R.id.ll_appointment, "field 'llAppointment'", LinearLayout.class);
        viewLlAppointment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Plain View bindings carry no type check, so any view class in the layout satisfies them.
        target.vTime = Utils.findRequiredView(source, R.id.v_time, "field 'vTime'");
        view = Utils.findRequiredView(source, R.id.ll_flight_number, "field 'llFlightNumber' and method 'onViewClicked'");
        target.llFlightNumber = Utils.castView(view, R.id.ll_flight_number, "field 'llFlightNumber'", LinearLayout.class);
        viewLlFlightNumber = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.vFlight = Utils.findRequiredView(source, R.id.v_flight, "field 'vFlight'");
        target.tvArriveLocation = Utils.findRequiredViewAsType(source, R.id.tv_arrive_location, "field 'tvArriveLocation'", TextView.class);
        target.llArriveLocation = Utils.findRequiredViewAsType(source, R.id.ll_arrive_location, "field 'llArriveLocation'", LinearLayout.class);
        // Only the reference is bound; the binding sets no adapter or layout manager on this
        // RecyclerView.
        target.rcvCommonly = Utils.findRequiredViewAsType(source, R.id.rcv_commonly, "field 'rcvCommonly'", RecyclerView.class);
        target.llCommonly = Utils.findRequiredViewAsType(source, R.id.ll_commonly, "field 'llCommonly'", RelativeLayout.class);
        target.vCommonly = Utils.findRequiredView(source, R.id.v_commonly, "field 'vCommonly'");
        target.tvAppointment = Utils.findRequiredViewAsType(source, R.id.tv_appointment, "field 'tvAppointment'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_other_call, "field 'tvOtherCall' and method 'onViewClicked'");
        target.tvOtherCall = Utils.castView(view, R.id.tv_other_call, "field 'tvOtherCall'", TextView.class);
        viewTvOtherCall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Bound as TextView, so any TextView subclass in the layout, including an editable one,
        // passes the type check.
        target.etOtherPhone = Utils.findRequiredViewAsType(source, R.id.et_other_phone, "field 'etOtherPhone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_other_call, "field 'llOtherCall' and method 'onViewClicked'");
        target.llOtherCall = Utils.castView(view, R.id.ll_other_call, "field 'llOtherCall'", LinearLayout.class);
        viewLlOtherCall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.vOtherCall = Utils.findRequiredView(source, R.id.v_other_call, "field 'vOtherCall'");
        target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
        target.tvInputFlightHome = Utils.findRequiredViewAsType(source, R.id.tv_input_flight_home, "field 'tvInputFlightHome'", TextView.class);
        target.llStartAddress = Utils.findRequiredViewAsType(source, R.id.ll_start_address, "field 'llStartAddress'", LinearLayout.class);
        target.tvStartLocation = Utils.findRequiredViewAsType(source, R.id.tv_start_location, "field 'tvStartLocation'", TextView.class);
        target.viewBottomLineStart = Utils.findRequiredView(source, R.id.view_bottom_line_start, "field 'viewBottomLineStart'");
        target.rlTaxiSpinKit = Utils.findRequiredViewAsType(source, R.id.rl_taxi_spin_kit, "field 'rlTaxiSpinKit'", RelativeLayout.class);
        // Unlike the clickable views above, tvLoadAnew gets no listener here, so any click
        // handling for it has to be set by the fragment itself.
        target.tvLoadAnew = Utils.findRequiredViewAsType(source, R.id.tv_load_anew, "field 'tvLoadAnew'", TextView.class);
        target.ivFlightLeft = Utils.findRequiredViewAsType(source, R.id.iv_flight_left, "field 'ivFlightLeft'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the target into a local and clears the field before anything else, so a second
        // call fails at once.
        ConditionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled so the fragment keeps no references into a view hierarchy that is
        // being torn down.
        target.tvNow = null;
        target.tvReservation = null;
        target.tvPickUp = null;
        target.tvDropOff = null;
        target.llAppointment = null;
        target.vTime = null;
        target.llFlightNumber = null;
        target.vFlight = null;
        target.tvArriveLocation = null;
        target.llArriveLocation = null;
        target.rcvCommonly = null;
        target.llCommonly = null;
        target.vCommonly = null;
        target.tvAppointment = null;
        target.tvOtherCall = null;
        target.etOtherPhone = null;
        target.llOtherCall = null;
        target.vOtherCall = null;
        target.llContainer = null;
        target.tvInputFlightHome = null;
        target.llStartAddress = null;
        target.tvStartLocation = null;
        target.viewBottomLineStart = null;
        target.rlTaxiSpinKit = null;
        target.tvLoadAnew = null;
        target.ivFlightLeft = null;

        // The listeners capture the fragment; removing them through the saved references cuts the
        // views' hold on it, and this still works after the matching fragment fields have been
        // nulled.
        viewTvNow.setOnClickListener(null);
        viewTvNow = null;
        viewTvReservation.setOnClickListener(null);
        viewTvReservation = null;
        viewTvPickUp.setOnClickListener(null);
        viewTvPickUp = null;
        viewTvDropOff.setOnClickListener(null);
        viewTvDropOff = null;
        viewLlAppointment.setOnClickListener(null);
        viewLlAppointment = null;
        viewLlFlightNumber.setOnClickListener(null);
        viewLlFlightNumber = null;
        viewTvOtherCall.setOnClickListener(null);
        viewTvOtherCall = null;
        viewLlOtherCall.setOnClickListener(null);
        viewLlOtherCall = null;
    }
}
