/*
 * Binds views from ChooseRouteFragment's layout into the fragment's fields and connects five of
 * them to its single onViewClicked handler. The constructor runs on the UI thread with the
 * inflated layout as source. Each lookup throws if an id is absent or has the wrong type, so a
 * layout change that drops or retypes a view fails at bind time rather than later. unbind reverses
 * the constructor: it clears every field the constructor set and detaches the listeners, and it
 * may run only once per binding.
 */
package com.draratra.xiaoxiangPassenger.taxi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;

/**
 * Holds the fragment until unbind, plus a private reference to each clickable view so its listener
 * can still be removed after the fragment's own field has been nulled.
 */
public class ChooseRouteFragment_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; null marks the binding as cleared, which unbind
     * checks so that a second call is rejected.
     */
    private ChooseRouteFragment target;

    /**
     * Kept apart from target.tvLoadAnew because unbind nulls the fragment fields before it
     * detaches listeners.
     */
    private View viewTvLoadAnew;
    private View viewLlRoute1;
    private View viewLlRoute2;
    private View viewLlRoute3;
    private View viewTvSure;

    @UiThread
    public ChooseRouteFragment_ViewBinding(final ChooseRouteFragment target, View source) {
        this.target = target;

        // Reused for each clickable view: the view is found once as a plain View, cast for the
        // fragment field, saved for unbind, and then given a listener.
        View view;
        target.llRouteSelect = Utils.findRequiredViewAsType(source, R.id.ll_route_select, "field 'llRouteSelect'", LinearLayout.class);
        target.rlLoadProcess = Utils.findRequiredViewAsType(source, R.id.rl_load_process, "field 'rlLoadProcess'", RelativeLayout.class);
        // The description string goes into the exception message, naming both the field and the
        // handler that depend on this id.
        view = Utils.findRequiredView(source, R.id.tv_load_anew, "field 'tvLoadAnew' and method 'onViewClicked'");
        target.tvLoadAnew = Utils.castView(view, R.id.tv_load_anew, "field 'tvLoadAnew'", TextView.class);
        viewTvLoadAnew = view;
        // The debouncing listener drops a click that arrives before clicks are re-enabled on the
        // UI thread, so a rapid double tap does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                // All five clickable views call the same handler with the clicked view, so
                // onViewClicked has to tell them apart, for example by id.
                target.onViewClicked(clicked);
            }
        });
        // Views bound without a type stay plain View, so the fragment can use only View methods on
        // them unless it casts.
        target.vAide = Utils.findRequiredView(source, R.id.v_aide, "field 'vAide'");
        target.vAideTwo = Utils.findRequiredView(source, R.id.v_aide_two, "field 'vAideTwo'");
        target.vAideThree = Utils.findRequiredView(source, R.id.v_aide_three, "field 'vAideThree'");
        target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title_1, "field 'tvTitle1'", TextView.class);
        target.tvExpected1 = Utils.findRequiredViewAsType(source, R.id.tv_expected_1, "field 'tvExpected1'", TextView.class);
        target.tvCost1 = Utils.findRequiredViewAsType(source, R.id.tv_cost_1, "field 'tvCost1'", TextView.class);
        target.tvUnit1 = Utils.findRequiredViewAsType(source, R.id.tv_unit_1, "field 'tvUnit1'", TextView.class);
        target.tvDis1 = Utils.findRequiredViewAsType(source, R.id.tv_dis_1, "field 'tvDis1'", TextView.class);
        target.tvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time_1, "field 'tvTime1'", TextView.class);
        // Each of the three route rows follows the same pattern: six text views, then the row
        // container, which is the clickable part.
        view = Utils.findRequiredView(source, R.id.ll_route_1, "field 'llRoute1' and method 'onViewClicked'");
        target.llRoute1 = Utils.castView(view, R.id.ll_route_1, "field 'llRoute1'", LinearLayout.class);
        viewLlRoute1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title_2, "field 'tvTitle2'", TextView.class);
        target.tvExpected2 = Utils.findRequiredViewAsType(source, R.id.tv_expected_2, "field 'tvExpected2'", TextView.class);
        target.tvCost2 = Utils.findRequiredViewAsType(source, R.id.tv_cost_2, "field 'tvCost2'", TextView.class);
        target.tvUnit2 = Utils.findRequiredViewAsType(source, R.id.tv_unit_2, "field 'tvUnit2'", TextView.class);
        target.tvDis2 = Utils.findRequiredViewAsType(source, R.id.tv_dis_2, "field 'tvDis2'", TextView.class);
        target.tvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time_2, "field 'tvTime2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_route_2, "field 'llRoute2' and method 'onViewClicked'");
        target.llRoute2 = Utils.castView(view, R.id.ll_route_2, "field 'llRoute2'", LinearLayout.class);
        viewLlRoute2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_title_3, "field 'tvTitle3'", TextView.class);
        target.tvExpected3 = Utils.findRequiredViewAsType(source, R.id.tv_expected_3, "field 'tvExpected3'", TextView.class);
        target.tvCost3 = Utils.findRequiredViewAsType(source, R.id.tv_cost_3, "field 'tvCost3'", TextView.class);
        target.tvUnit3 = Utils.findRequiredViewAsType(source, R.id.tv_unit_3, "field 'tvUnit3'", TextView.class);
        target.tvDis3 = Utils.findRequiredViewAsType(source, R.id.tv_dis_3, "field 'tvDis3'", TextView.class);
        target.tvTime3 = Utils.findRequiredViewAsType(source, R.id.tv_time_3, "field 'tvTime3'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_route_3, "field 'llRoute3' and method 'onViewClicked'");
        target.llRoute3 = Utils.castView(view, R.id.ll_route_3, "field 'llRoute3'", LinearLayout.class);
        viewLlRoute3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.llChooseBottom = Utils.findRequiredViewAsType(source, R.id.ll_choose_bottom, "field 'llChooseBottom'", LinearLayout.class);
        // Binds the fragment field literally named view, which is not the local variable view used
        // throughout this constructor.
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
        target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
        viewTvSure = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.viewRoute1 = Utils.findRequiredView(source, R.id.view_route_1, "field 'viewRoute1'");
        target.viewRoute2 = Utils.findRequiredView(source, R.id.view_route_2, "field 'viewRoute2'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the target to a local so the field can be cleared first; a second unbind then
        // finds null and throws instead of touching released views.
        ChooseRouteFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields lets the old view hierarchy be collected while the fragment object
        // itself lives on, for example when its view is recreated.
        target.llRouteSelect = null;
        target.rlLoadProcess = null;
        target.tvLoadAnew = null;
        target.vAide = null;
        target.vAideTwo = null;
        target.vAideThree = null;
        target.tvTitle1 = null;
        target.tvExpected1 = null;
        target.tvCost1 = null;
        target.tvUnit1 = null;
        target.tvDis1 = null;
        target.tvTime1 = null;
        target.llRoute1 = null;
        target.tvTitle2 = null;
        target.tvExpected2 = null;
        target.tvCost2 = null;
        target.tvUnit2 = null;
        target.tvDis2 = null;
        target.tvTime2 = null;
        target.llRoute2 = null;
        target.tvTitle3 = null;
        target.tvExpected3 = null;
        target.tvCost3 = null;
        target.tvUnit3 = null;
        target.tvDis3 = null;
        target.tvTime3 = null;
        target.llRoute3 = null;
        target.llChooseBottom = null;
        target.view = null;
        target.tvSure = null;
        target.viewRoute1 = null;
        target.viewRoute2 = null;

        // The anonymous listeners capture target, so removing them also breaks the reference from
        // each view back to the fragment.
        viewTvLoadAnew.setOnClickListener(null);
        viewTvLoadAnew = null;
        viewLlRoute1.setOnClickListener(null);
        viewLlRoute1 = null;
        viewLlRoute2.setOnClickListener(null);
        viewLlRoute2 = null;
        viewLlRoute3.setOnClickListener(null);
        viewLlRoute3 = null;
        viewTvSure.setOnClickListener(null);
        viewTvSure = null;
    }
}
