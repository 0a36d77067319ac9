/*
 * Wires the view fields of RebateActivity to the views of a given layout and later clears them
 * again. The constructor looks up each view by resource id inside the source view and writes it
 * straight into the activity's fields, using typed lookups for the TextView, RelativeLayout and
 * CheckBox fields and untyped lookups for the divider lines. unbind then drops the activity
 * reference and sets every field the constructor filled back to null. The layout has a title bar,
 * six repeated rebate blocks named One to Six with nine views each, a confirm-pay text and a rule
 * checkbox, 59 fields in all. The constructor must finish before any of these fields is read, and
 * unbind may run only once per binding.
 */
package com.draratra.xiaoxiangPassenger.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;

public class RebateActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields this binding filled; it is non-null from construction until unbind,
     * and unbind treats null as the sign that the bindings were already cleared, so a second call
     * throws instead of silently passing.
     */
    private RebateActivity target;

    /**
     * Each required lookup searches source for the id and, in Butter Knife's Utils, throws
     * IllegalStateException quoting the field description string when the view is absent; the
     * typed variant also fails when the found view is not of the requested class. So the layout
     * must hold every id listed here with a matching widget type, and the call belongs on the UI
     * thread as the annotation states.
     */
    @UiThread
    public RebateActivity_ViewBinding(RebateActivity target, View source) {
        // Stored before any lookup so that unbind can later reach the same activity; if a lookup
        // below throws, the fields assigned before it stay set on the activity.
        this.target = target;

        // Title bar: three TextViews for the left, center and right slots.
        target.titleLeft = Utils.findRequiredViewAsType(source, R.id.title_left, "field 'titleLeft'", TextView.class);
        target.titleCenter = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'titleCenter'", TextView.class);
        target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", TextView.class);
        // First rebate block: price and give texts, two divider lines, the give container, coupon,
        // validity and details texts, and the enclosing block container, in the order the other
        // five blocks repeat.
        target.tvRebatePriceOne = Utils.findRequiredViewAsType(source, R.id.tv_rebate_price_one, "field 'tvRebatePriceOne'", TextView.class);
        target.tvRebateGiveOne = Utils.findRequiredViewAsType(source, R.id.tv_rebate_give_one, "field 'tvRebateGiveOne'", TextView.class);
        // The divider lines use the untyped findRequiredView, so their fields are plain View and
        // any widget type under these ids is accepted without a cast check.
        target.viewLeftLineOne = Utils.findRequiredView(source, R.id.view_left_line_one, "field 'viewLeftLineOne'");
        target.viewRightLineOne = Utils.findRequiredView(source, R.id.view_right_line_one, "field 'viewRightLineOne'");
        target.rlGiveOne = Utils.findRequiredViewAsType(source, R.id.rl_give_one, "field 'rlGiveOne'", RelativeLayout.class);
        target.tvRabateCouponOne = Utils.findRequiredViewAsType(source, R.id.tv_rabate_coupon_one, "field 'tvRabateCouponOne'", TextView.class);
        target.tvRabateValidityOne = Utils.findRequiredViewAsType(source, R.id.tv_rabate_validity_one, "field 'tvRabateValidityOne'", TextView.class);
        target.tvRebateDetailsOne = Utils.findRequiredViewAsType(source, R.id.tv_rebate_details_one, "field 'tvRebateDetailsOne'", TextView.class);
        // The outer block container is bound after its children; nothing here attaches listeners
        // to it, so any click handling on a block has to be set up by the activity itself.
        target.rlRebateOne = Utils.findRequiredViewAsType(source, R.id.rl_rebate_one, "field 'rlRebateOne'", RelativeLayout.class);
        // Blocks Two to Six repeat the same nine lookups with their own id suffix; adding a
        // seventh block needs new layout ids, new activity fields, lines here and matching null
        // assignments in unbind.
        target.tvRebatePriceTwo = Utils.findRequiredViewAsType(source, R.id.tv_rebate_price_two, "field 'tvRebatePriceTwo'", TextView.class);
        target.tvRebateGiveTwo = Utils.findRequiredViewAsType(source, R.id.tv_rebate_give_two, "field 'tvRebateGiveTwo'", TextView.class);
        target.viewLeftLineTwo = Utils.findRequiredView(source, R.id.view_left_line_two, "field 'viewLeftLineTwo'");
        target.viewRightLineTwo = Utils.findRequiredView(source, R.id.view_right_line_two, "field 'viewRightLineTwo'");
        target.rlGiveTwo = Utils.findRequiredViewAsType(source, R.id.rl_give_two, "field 'rlGiveTwo'", RelativeLayout.class);
        target.tvRabateCouponTwo = Utils.findRequiredViewAsType(source, R.id.tv_rabate_coupon_two, "field 'tvRabateCouponTwo'", TextView.class);
        target.tvRabateValidityTwo = Utils.findRequiredViewAsType(source, R.id.tv_rabate_validity_two, "field 'tvRabateValidityTwo'", TextView.class);
        target.tvRebateDetailsTwo = Utils.findRequiredViewAsType(source, R.id.tv_rebate_details_two, "field 'tvRebateDetailsTwo'", TextView.class);
        target.rlRebateTwo = Utils.findRequiredViewAsType(source, R.id.rl_rebate_two, "field 'rlRebateTwo'", RelativeLayout.class);
        target.tvRebatePriceThree = Utils.findRequiredViewAsType(source, R.id.tv_rebate_price_three, "field 'tvRebatePriceThree'", TextView.class);
        target.tvRebateGiveThree = Utils.findRequiredViewAsType(source, R.id.tv_rebate_give_three, "field 'tvRebateGiveThree'", TextView.class);
        target.viewLeftLineThree = Utils.findRequiredView(source, R.id.view_left_line_three, "field 'viewLeftLineThree'");
        target.viewRightLineThree = Utils.findRequiredView(source, R.id.view_right_line_three, "field 'viewRightLineThree'");
        target.rlGiveThree = Utils.findRequiredViewAsType(source, R.id.rl_give_three, "field 'rlGiveThree'", RelativeLayout.class);
        target.tvRabateCouponThree = Utils.findRequiredViewAsType(source, R.id.tv_rabate_coupon_three, "field 'tvRabateCouponThree'", TextView.class);
        target.tvRabateValidityThree = Utils.findRequiredViewAsType(source, R.id.tv_rabate_validity_three, "field 'tvRabateValidityThree'", TextView.class);
        target.tvRebateDetailsThree = Utils.findRequiredViewAsType(source, R.id.tv_rebate_details_three, "field 'tvRebateDetailsThree'", TextView.class);
        target.rlRebateThree = Utils.findRequiredViewAsType(source, R.id.rl_rebate_three, "field 'rlRebateThree'", RelativeLayout.class);
        target.tvRebatePriceFour = Utils.findRequiredViewAsType(source, R.id.tv_rebate_price_four, "field 'tvRebatePriceFour'", TextView.class);
        target.tvRebateGiveFour = Utils.findRequiredViewAsType(source, R.id.tv_rebate_give_four, "field 'tvRebateGiveFour'", TextView.class);
        target.viewLeftLineFour = Utils.findRequiredView(source, R.id.view_left_line_four, "field 'viewLeftLineFour'");
        target.viewRightLineFour = Utils.findRequiredView(source, R.id.view_right_line_four, "field 'viewRightLineFour'");
        target.rlGiveFour = Utils.findRequiredViewAsType(source, R.id.rl_give_four, "field 'rlGiveFour'", RelativeLayout.class);
        target.tvRabateCouponFour = Utils.findRequiredViewAsType(source, R.id.tv_rabate_coupon_four, "field 'tvRabateCouponFour'", TextView.class);
        target.tvRabateValidityFour = Utils.findRequiredViewAsType(source, R.id.tv_rabate_validity_four, "field 'tvRabateValidityFour'", TextView.class);
        target.tvRebateDetailsFour = Utils.findRequiredViewAsType(source, R.id.tv_rebate_details_four, "field 'tvRebateDetailsFour'", TextView.class);
        target.rlRebateFour = Utils.findRequiredViewAsType(source, R.id.rl_rebate_four, "field 'rlRebateFour'", RelativeLayout.class);
        target.tvRebatePriceFive = Utils.findRequiredViewAsType(source, R.id.tv_rebate_price_five, "field 'tvRebatePriceFive'", TextView.class);
        target.tvRebateGiveFive = Utils.findRequiredViewAsType(source, R.id.tv_rebate_give_five, "field 'tvRebateGiveFive'", TextView.class);
        target.viewLeftLineFive = Utils.findRequiredView(source, R.id.view_left_line_five, "field 'viewLeftLineFive'");
        target.viewRightLineFive = Utils.findRequiredView(source, R.id.view_right_line_five, "field 'viewRightLineFive'");
        target.rlGiveFive = Utils.findRequiredViewAsType(source, R.id.rl_give_five, "field 'rlGiveFive'", RelativeLayout.class);
        target.tvRabateCouponFive = Utils.findRequiredViewAsType(source, R.id.tv_rabate_coupon_five, "field 'tvRabateCouponFive'", TextView.class);
        target.tvRabateValidityFive = Utils.findRequiredViewAsType(source, R.id.tv_rabate_validity_five, "field 'tvRabateValidityFive'", TextView.class);
        target.tvRebateDetailsFive = Utils.findRequiredViewAsType(source, R.id.tv_rebate_details_five, "field 'tvRebateDetailsFive'", TextView.class);
        target.rlRebateFive = Utils.findRequiredViewAsType(source, R.id.rl_rebate_five, "field 'rlRebateFive'", RelativeLayout.class);
        target.tvRebatePriceSix = Utils.findRequiredViewAsType(source, R.id.tv_rebate_price_six, "field 'tvRebatePriceSix'", TextView.class);
        target.tvRebateGiveSix = Utils.findRequiredViewAsType(source, R.id.tv_rebate_give_six, "field 'tvRebateGiveSix'", TextView.class);
        target.viewLeftLineSix = Utils.findRequiredView(source, R.id.view_left_line_six, "field 'viewLeftLineSix'");
        target.viewRightLineSix = Utils.findRequiredView(source, R.id.view_right_line_six, "field 'viewRightLineSix'");
        target.rlGiveSix = Utils.findRequiredViewAsType(source, R.id.rl_give_six, "field 'rlGiveSix'", RelativeLayout.class);
        target.tvRabateCouponSix = Utils.findRequiredViewAsType(source, R.id.tv_rabate_coupon_six, "field 'tvRabateCouponSix'", TextView.class);
        target.tvRabateValiditySix = Utils.findRequiredViewAsType(source, R.id.tv_rabate_validity_six, "field 'tvRabateValiditySix'", TextView.class);
        target.tvRebateDetailsSix = Utils.findRequiredViewAsType(source, R.id.tv_rebate_details_six, "field 'tvRebateDetailsSix'", TextView.class);
        target.rlRebateSix = Utils.findRequiredViewAsType(source, R.id.rl_rebate_six, "field 'rlRebateSix'", RelativeLayout.class);
        // The confirm-pay text and the rule CheckBox are bound last and, like every view in this
        // constructor, receive no listener here.
        target.tvConfirmPay = Utils.findRequiredViewAsType(source, R.id.tv_confirm_pay, "field 'tvConfirmPay'", TextView.class);
        target.checkboxRule = Utils.findRequiredViewAsType(source, R.id.checkbox_rule, "field 'checkboxRule'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RebateActivity target = this.target;
        // A second call, or a call on a binding whose target was already cleared, stops here with
        // IllegalStateException rather than dereferencing null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first marks the binding as spent, so any later unbind call fails
        // at the check above.
        this.target = null;
        // Nulls the same 59 fields the constructor set, in the same order, so the activity keeps
        // no references to the views after unbind; a field added to the constructor needs a
        // matching line in this list.
        target.titleLeft = null;
        target.titleCenter = null;
        target.titleRight = null;
        target.tvRebatePriceOne = null;
        target.tvRebateGiveOne = null;
        target.viewLeftLineOne = null;
        target.viewRightLineOne = null;
        target.rlGiveOne = null;
        target.tvRabateCouponOne = null;
        target.tvRabateValidityOne = null;
        target.tvRebateDetailsOne = null;
        target.rlRebateOne = null;
        target.tvRebatePriceTwo = null;
        target.tvRebateGiveTwo = null;
        target.viewLeftLineTwo = null;
        target.viewRightLineTwo = null;
        target.rlGiveTwo = null;
        target.tvRabateCouponTwo = null;
        target.tvRabateValidityTwo = null;
        target.tvRebateDetailsTwo = null;
        target.rlRebateTwo = null;
        target.tvRebatePriceThree = null;
        target.tvRebateGiveThree = null;
        target.viewLeftLineThree = null;
        target.viewRightLineThree = null;
        target.rlGiveThree = null;
        target.tvRabateCouponThree = null;
        target.tvRabateValidityThree = null;
        target.tvRebateDetailsThree = null;
        target.rlRebateThree = null;
        target.tvRebatePriceFour = null;
        target.tvRebateGiveFour = null;
        target.viewLeftLineFour = null;
        target.viewRightLineFour = null;
        target.rlGiveFour = null;
        target.tvRabateCouponFour = null;
        target.tvRabateValidityFour = null;
        target.tvRebateDetailsFour = null;
        target.rlRebateFour = null;
        target.tvRebatePriceFive = null;
        target.tvRebateGiveFive = null;
        target.viewLeftLineFive = null;
        target.viewRightLineFive = null;
        target.rlGiveFive = null;
        target.tvRabateCouponFive = null;
        target.tvRabateValidityFive = null;
        target.tvRebateDetailsFive = null;
        target.rlRebateFive = null;
        target.tvRebatePriceSix = null;
        target.tvRebateGiveSix = null;
        target.viewLeftLineSix = null;
        target.viewRightLineSix = null;
        target.rlGiveSix = null;
        target.tvRabateCouponSix = null;
        target.tvRabateValiditySix = null;
        target.tvRebateDetailsSix = null;
        target.rlRebateSix = null;
        // The confirm-pay text and rule checkbox are released last, mirroring the end of the
        // constructor.
        target.tvConfirmPay = null;
        target.checkboxRule = null;
    }
}
