/*
 * Binds the views of a HitchingReleaseActivity. The constructor looks up fourteen views in source
 * by id, casts each one to its expected widget type and stores it in the activity's fields. It
 * also routes clicks on seven of those views to the activity's single onViewClicked method. unbind
 * reverses all of this: it clears the stored target, nulls the same fields and detaches the seven
 * click listeners. It must run on the UI thread, source must already contain every id, and unbind
 * may be called only once.
 */
package com.draratra.xiaoxiangPassenger.hitchingmodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;

/**
 * 发布拼车行程
 */
public class HitchingReleaseActivity_ViewBinding implements Unbinder {

    /**
     * Activity whose fields are filled. It stays non-null until unbind, and its null value is what
     * marks the binding as cleared.
     */
    private HitchingReleaseActivity target;

    @UiThread
    public HitchingReleaseActivity_ViewBinding(final HitchingReleaseActivity target, View source) {
        this.target = target;

        // Reused for each view that both fills a field and takes a click, so a single lookup
        // result is cast, remembered and given a listener.
        View view;
        // findRequiredView throws if source has no view with this id. The quoted text names the
        // field and method in that error message.
        view = Utils.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onViewClicked'");
        // castView throws if the found view is not a TextView, so changing the widget type in the
        // layout fails here at bind time rather than later.
        target.titleLeft = Utils.castView(view, R.id.title_left, "field 'titleLeft'", TextView.class);
        // Kept only so unbind can remove this view's listener.
        titleLeftView = view;
        // DebouncingOnClickListener ignores a click that arrives after an earlier debounced click
        // until the main thread runs its next queued message. The flag is shared by all such
        // listeners, so two quick taps on different buttons give only one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // All seven clickable views call this same method, and the activity tells them
                // apart by the clicked view's id.
                target.onViewClicked(clicked);
            }
        });
        // Views without a click handler are looked up and cast in one call.
        target.titleCenter = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'titleCenter'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_confirm_release, "field 'tvConfirmRelease' and method 'onViewClicked'");
        target.tvConfirmRelease = Utils.castView(view, R.id.tv_confirm_release, "field 'tvConfirmRelease'", TextView.class);
        confirmReleaseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", TextView.class);
        target.tvStartAddress = Utils.findRequiredViewAsType(source, R.id.tv_start_address, "field 'tvStartAddress'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_start_address, "field 'llStartAddress' and method 'onViewClicked'");
        // Cast as a LinearLayout, so the row container, rather than tvStartAddress, is what
        // receives the click.
        target.llStartAddress = Utils.castView(view, R.id.ll_start_address, "field 'llStartAddress'", LinearLayout.class);
        startAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvEndAddress = Utils.findRequiredViewAsType(source, R.id.tv_end_address, "field 'tvEndAddress'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_end_address, "field 'llEndAddress' and method 'onViewClicked'");
        target.llEndAddress = Utils.castView(view, R.id.ll_end_address, "field 'llEndAddress'", LinearLayout.class);
        endAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        target.tvLastTime = Utils.findRequiredViewAsType(source, R.id.tv_last_time, "field 'tvLastTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_ride_number, "field 'tvRideNumber' and method 'onViewClicked'");
        target.tvRideNumber = Utils.castView(view, R.id.tv_ride_number, "field 'tvRideNumber'", TextView.class);
        rideNumberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The only field bound as a CheckBox, so the layout view with this id must be one.
        target.cbUseRule = Utils.findRequiredViewAsType(source, R.id.cb_use_rule, "field 'cbUseRule'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.tv_earliest_go, "field 'tvEarliestGo' and method 'onViewClicked'");
        target.tvEarliestGo = Utils.castView(view, R.id.tv_earliest_go, "field 'tvEarliestGo'", TextView.class);
        earliestGoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_last_go, "field 'tvLastGo' and method 'onViewClicked'");
        target.tvLastGo = Utils.castView(view, R.id.tv_last_go, "field 'tvLastGo'", TextView.class);
        lastGoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field is cleared before anything else, so a
        // second call throws at once instead of repeating the work.
        HitchingReleaseActivity t = this.target;
        if (t == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields drops the activity's references to views from this layout.
        t.titleLeft = null;
        t.titleCenter = null;
        t.tvConfirmRelease = null;
        t.titleRight = null;
        t.tvStartAddress = null;
        t.llStartAddress = null;
        t.tvEndAddress = null;
        t.llEndAddress = null;
        t.tvStartTime = null;
        t.tvLastTime = null;
        t.tvRideNumber = null;
        t.cbUseRule = null;
        t.tvEarliestGo = null;
        t.tvLastGo = null;

        // Each anonymous listener captures target, so removing them keeps the views from still
        // reaching the activity after unbinding.
        this.titleLeftView.setOnClickListener(null);
        this.titleLeftView = null;
        this.confirmReleaseView.setOnClickListener(null);
        this.confirmReleaseView = null;
        this.startAddressView.setOnClickListener(null);
        this.startAddressView = null;
        this.endAddressView.setOnClickListener(null);
        this.endAddressView = null;
        this.rideNumberView.setOnClickListener(null);
        this.rideNumberView = null;
        this.earliestGoView.setOnClickListener(null);
        this.earliestGoView = null;
        this.lastGoView.setOnClickListener(null);
        this.lastGoView = null;
    }

    /**
     * Views that were given click listeners. Only unbind reads them, to detach those listeners.
     */
    private View titleLeftView;
    private View confirmReleaseView;
    private View startAddressView;
    private View endAddressView;
    private View rideNumberView;
    private View earliestGoView;
    private View lastGoView;
}
