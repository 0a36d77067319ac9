/*
 * Connects MainActivity's view fields to views found by id under a source view, and routes clicks
 * on five of them to MainActivity.onViewClicked. The constructor does all the finding and wiring
 * at once. unbind later nulls the activity's fields and removes the listeners, using the views
 * kept in this object's fields. It must run on the UI thread, and unbind may be called only once
 * after construction.
 */
package com.draratra.xiaoxiangPassenger;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind; a null value marks the bindings as cleared.
     */
    private MainActivity target;
    /**
     * The five clickable views are kept here so unbind can detach their listeners after the
     * activity's own fields are nulled.
     */
    private View llGetCashView;
    private View llTravelView;
    private View llWindmillView;
    private View llWalletView;
    private View llMineView;

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;

        // A missing view makes findRequiredView throw with this description, so the layout must
        // contain every id used here.
        view = Utils.findRequiredView(source, R.id.ll_get_cash, "field 'llGetCash' and method 'onViewClicked'");
        target.llGetCash = Utils.castView(view, R.id.ll_get_cash, "field 'llGetCash'", LinearLayout.class);
        llGetCashView = view;

        // The debouncing listener drops a click that follows another too quickly. It passes the
        // clicked view on so onViewClicked can tell the five items apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // Views without click handling are looked up and cast in one call.
        target.mainContainer = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'mainContainer'", FrameLayout.class);

        view = Utils.findRequiredView(source, R.id.ll_travel, "field 'llTravel' and method 'onViewClicked'");
        target.llTravel = Utils.castView(view, R.id.ll_travel, "field 'llTravel'", LinearLayout.class);
        llTravelView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_windmill, "field 'llWindmill' and method 'onViewClicked'");
        target.llWindmill = Utils.castView(view, R.id.ll_windmill, "field 'llWindmill'", LinearLayout.class);
        llWindmillView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_wallet, "field 'llWallet' and method 'onViewClicked'");
        target.llWallet = Utils.castView(view, R.id.ll_wallet, "field 'llWallet'", LinearLayout.class);
        llWalletView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_mine, "field 'llMine' and method 'onViewClicked'");
        target.llMine = Utils.castView(view, R.id.ll_mine, "field 'llMine'", LinearLayout.class);
        llMineView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // These remaining views are bound only as fields and get no listener.
        target.flMainMap = Utils.findRequiredViewAsType(source, R.id.fl_main_map, "field 'flMainMap'", FrameLayout.class);
        target.flSelectCity = Utils.findRequiredViewAsType(source, R.id.fl_select_city, "field 'flSelectCity'", FrameLayout.class);
        target.ivTravel = Utils.findRequiredViewAsType(source, R.id.iv_travel, "field 'ivTravel'", ImageView.class);
        target.ivWallet = Utils.findRequiredViewAsType(source, R.id.iv_wallet, "field 'ivWallet'", ImageView.class);
        target.ivMine = Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'ivMine'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity tmpTarget = target;
        // A second unbind throws here because the first one set target to null.
        if (tmpTarget == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        tmpTarget.llGetCash = null;
        tmpTarget.mainContainer = null;
        tmpTarget.llTravel = null;
        tmpTarget.llWindmill = null;
        tmpTarget.llWallet = null;
        tmpTarget.llMine = null;
        tmpTarget.flMainMap = null;
        tmpTarget.flSelectCity = null;
        tmpTarget.ivTravel = null;
        tmpTarget.ivWallet = null;
        tmpTarget.ivMine = null;

        // Listeners are removed from the stored views, not from the activity fields, which were
        // just nulled. This drops the listeners' references to the activity.
        llGetCashView.setOnClickListener(null);
        llGetCashView = null;
        llTravelView.setOnClickListener(null);
        llTravelView = null;
        llWindmillView.setOnClickListener(null);
        llWindmillView = null;
        llWalletView.setOnClickListener(null);
        llWalletView = null;
        llMineView.setOnClickListener(null);
        llMineView = null;
    }

}
