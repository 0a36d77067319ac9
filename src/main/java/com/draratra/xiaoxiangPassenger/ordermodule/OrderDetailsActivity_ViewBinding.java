/*
 * Looks up the order-details screen's views by resource id inside an inflated hierarchy, stores
 * them in fields of OrderDetailsActivity, and sends clicks on twelve of them to that activity's
 * single onClickListener method. The constructor must run first: it fills the activity's fields,
 * attaches the click listeners and keeps its own references to the twelve clickable views. unbind
 * then reverses this exactly once. It nulls the activity's fields, removes each listener through
 * those kept references, and leaves the binding empty so that a second call fails.
 */
package com.draratra.xiaoxiangPassenger.ordermodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.widget.RatingBar;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

import www.linwg.org.lib.LCardView;

/**
 * Holds the bound activity plus a private reference to each view that received a listener, because
 * unbind needs those views after it has already nulled the activity's fields.
 */
public class OrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind; unbind nulls it and uses that null as its "already
   * cleared" marker.
   */
  private OrderDetailsActivity target;

  /**
   * One field per clickable view, twelve in all; views bound without a listener get no field here,
   * since unbind has nothing to detach from them.
   */
  private View viewIvFinish;

  private View viewLlCancelChooseComplaint;

  private View viewLlCancelService;

  private View viewLlCancelRules;

  private View viewLlChooseComplaint;

  private View viewLlTelephoneConnection;

  private View viewLlSendMessage;

  private View viewLlLike;

  private View viewLlBadReview;

  private View viewTvSubmitComment;

  private View viewCLayoutMoreProblem;

  private View viewClayouPricingInformation;

  /**
   * Every lookup is required: if an id is missing from source, the lookup throws, and the quoted
   * description string appears in the error so it names the field that failed. A view of the wrong
   * class makes castView throw as well.
   */
  @UiThread
  public OrderDetailsActivity_ViewBinding(final OrderDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views are found as plain View first, then cast into the activity field, then kept
    // uncast in this binding so unbind can later reach them for listener removal.
    view = Utils.findRequiredView(source, R.id.iv_finish, "field 'ivFinish' and method 'onClickListener'");
    target.ivFinish = Utils.castView(view, R.id.iv_finish, "field 'ivFinish'", ImageView.class);
    viewIvFinish = view;
    // The debouncing listener ignores further clicks until its re-enable step runs on the main
    // thread, so a rapid double tap normally reaches the activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        // All twelve listeners call the same activity method, so the activity must tell the views
        // apart by v's id; a new clickable view needs a matching case there.
        target.onClickListener(v);
      }
    });
    // Views without listeners use the combined find-and-cast helper and are not remembered by the
    // binding; they are only nulled on the activity during unbind.
    target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tvOrderState'", TextView.class);
    target.amapXml = Utils.findRequiredViewAsType(source, R.id.a_map, "field 'amapXml'", MapView.class);
    // The complete and cancel cards are both bound unconditionally, so both ids must exist in the
    // layout even if only one is shown at a time.
    target.lCardViewComplete = Utils.findRequiredViewAsType(source, R.id.l_car_view_complete, "field 'lCardViewComplete'", LCardView.class);
    target.lCardViewCancel = Utils.findRequiredViewAsType(source, R.id.l_car_view_cancel, "field 'lCardViewCancel'", LCardView.class);
    target.tvCancelDate = Utils.findRequiredViewAsType(source, R.id.tv_cancel_date, "field 'tvCancelDate'", TextView.class);
    target.tvCancelStartAddress = Utils.findRequiredViewAsType(source, R.id.tv_cancel_start_address, "field 'tvCancelStartAddress'", TextView.class);
    target.tvCancelEndAddress = Utils.findRequiredViewAsType(source, R.id.tv_cancel_end_address, "field 'tvCancelEndAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_cancel_choose_complaint, "field 'llCancelChooseComplaint' and method 'onClickListener'");
    target.llCancelChooseComplaint = Utils.castView(view, R.id.ll_cancel_choose_complaint, "field 'llCancelChooseComplaint'", LinearLayout.class);
    viewLlCancelChooseComplaint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cancel_service, "field 'llCancelService' and method 'onClickListener'");
    target.llCancelService = Utils.castView(view, R.id.ll_cancel_service, "field 'llCancelService'", LinearLayout.class);
    viewLlCancelService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClickListener(v);
      }
    });
    // The field name and the id are spelled differently; the description string follows the field
    // name, so a lookup error quotes the field, not the id.
    target.tvCacnelContent = Utils.findRequiredViewAsType(source, R.id.tv_cancel_content, "field 'tvCacnelContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_cancel_rules, "field 'llCancelRules' and method 'onClickListener'");
    target.llCancelRules = Utils.castView(view, R.id.ll_cancel_rules, "field 'llCancelRules'", LinearLayout.class);
    viewLlCancelRules = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClickListener(v);
      }
    });
    target.tvDriverName = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tvDriverName'", TextView.class);
    // RatingBar here is the app's own widget class, not the platform one, and castView checks
    // against that class.
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
    target.tvDriverOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_driver_order_num, "field 'tvDriverOrderNum'", TextView.class);
    target.tvLicensePlateNumber = Utils.findRequiredViewAsType(source, R.id.tv_license_plate_number, "field 'tvLicensePlateNumber'", TextView.class);
    target.tvAmountLeft = Utils.findRequiredViewAsType(source, R.id.tv_amount_left, "field 'tvAmountLeft'", TextView.class);
    target.tvAmountRight = Utils.findRequiredViewAsType(source, R.id.tv_amount_right, "field 'tvAmountRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_complaint, "field 'llChooseComplaint' and method 'onClickListener'");
    target.llChooseComplaint = Utils.castView(view, R.id.ll_choose_complaint, "field 'llChooseComplaint'", LinearLayout.class);
    viewLlChooseComplaint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_telephone_connection, "field 'llTelephoneConnection' and method 'onClickListener'");
    target.llTelephoneConnection = Utils.castView(view, R.id.ll_telephone_connection, "field 'llTelephoneConnection'", LinearLayout.class);
    viewLlTelephoneConnection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_send_message, "field 'llSendMessage' and method 'onClickListener'");
    target.llSendMessage = Utils.castView(view, R.id.ll_send_message, "field 'llSendMessage'", LinearLayout.class);
    viewLlSendMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_like, "field 'llLike' and method 'onClickListener'");
    target.llLike = Utils.castView(view, R.id.ll_like, "field 'llLike'", LinearLayout.class);
    viewLlLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bad_review, "field 'llBadReview' and method 'onClickListener'");
    target.llBadReview = Utils.castView(view, R.id.ll_bad_review, "field 'llBadReview'", LinearLayout.class);
    viewLlBadReview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClickListener(v);
      }
    });
    // flexBox and flexBoxAlready are separate QMUIFloatLayout instances, one inside the
    // not-yet-evaluated section and one inside the already-evaluated section.
    target.flexBox = Utils.findRequiredViewAsType(source, R.id.flex_box, "field 'flexBox'", QMUIFloatLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_submit_comment, "field 'tvSubmitComment' and method 'onClickListener'");
    target.tvSubmitComment = Utils.castView(view, R.id.tv_submit_comment, "field 'tvSubmitComment'", TextView.class);
    viewTvSubmitComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClickListener(v);
      }
    });
    target.llNoEvaluation = Utils.findRequiredViewAsType(source, R.id.ll_no_evaluation, "field 'llNoEvaluation'", LinearLayout.class);
    target.llAlreadyEvaluation = Utils.findRequiredViewAsType(source, R.id.ll_already_evaluation, "field 'llAlreadyEvaluation'", LinearLayout.class);
    target.ivPraise = Utils.findRequiredViewAsType(source, R.id.iv_praise, "field 'ivPraise'", ImageView.class);
    target.ivBad = Utils.findRequiredViewAsType(source, R.id.iv_bad, "field 'ivBad'", ImageView.class);
    target.ivPraiseAlready = Utils.findRequiredViewAsType(source, R.id.iv_praise_already, "field 'ivPraiseAlready'", ImageView.class);
    target.ivPraiseNo = Utils.findRequiredViewAsType(source, R.id.iv_praise_no, "field 'ivPraiseNo'", ImageView.class);
    target.flexBoxAlready = Utils.findRequiredViewAsType(source, R.id.flex_box_already, "field 'flexBoxAlready'", QMUIFloatLayout.class);
    view = Utils.findRequiredView(source, R.id.c_layout_more_problem, "field 'cLayoutMoreProblem' and method 'onClickListener'");
    target.cLayoutMoreProblem = Utils.castView(view, R.id.c_layout_more_problem, "field 'cLayoutMoreProblem'", ConstraintLayout.class);
    viewCLayoutMoreProblem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClickListener(v);
      }
    });
    target.llServiceTop = Utils.findRequiredViewAsType(source, R.id.ll_service_top, "field 'llServiceTop'", LinearLayout.class);
    target.llServiceBottom = Utils.findRequiredViewAsType(source, R.id.ll_service_bottom, "field 'llServiceBottom'", LinearLayout.class);
    // The four check boxes are bound without listeners, so any reaction to their checked state has
    // to be wired by the activity itself.
    target.ckBoxOne = Utils.findRequiredViewAsType(source, R.id.ck_box_one, "field 'ckBoxOne'", CheckBox.class);
    target.ckBoxTwo = Utils.findRequiredViewAsType(source, R.id.ck_box_two, "field 'ckBoxTwo'", CheckBox.class);
    target.ckBoxThree = Utils.findRequiredViewAsType(source, R.id.ck_box_three, "field 'ckBoxThree'", CheckBox.class);
    target.ckBoxFour = Utils.findRequiredViewAsType(source, R.id.ck_box_four, "field 'ckBoxFour'", CheckBox.class);
    // viewBottom is bound as a plain View with no cast, so any view class at that id is accepted.
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    // The id and the field name differ (constraint_layout_pricing_information versus
    // clayouPricingInformation); the description passes the field name so that error messages
    // point at the Java field.
    view = Utils.findRequiredView(source, R.id.constraint_layout_pricing_information, "field 'clayouPricingInformation' and method 'onClickListener'");
    target.clayouPricingInformation = Utils.castView(view, R.id.constraint_layout_pricing_information, "field 'clayouPricingInformation'", ConstraintLayout.class);
    viewClayouPricingInformation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClickListener(v);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this implementation because of CallSuper; otherwise
   * the listeners below stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    // A local copy is taken so the field can be cleared at once while the rest of the method still
    // reaches the activity.
    OrderDetailsActivity target = this.target;
    // A second unbind finds the field already null and throws here instead of dereferencing null
    // views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before any other work, so a repeat call fails at the check above even
    // if this run throws partway through.
    this.target = null;

    // Dropping every activity reference to the bound views lets the view hierarchy be released;
    // activity code that reads these fields after unbind gets null.
    target.ivFinish = null;
    target.tvOrderState = null;
    target.amapXml = null;
    target.lCardViewComplete = null;
    target.lCardViewCancel = null;
    target.tvCancelDate = null;
    target.tvCancelStartAddress = null;
    target.tvCancelEndAddress = null;
    target.llCancelChooseComplaint = null;
    target.llCancelService = null;
    target.tvCacnelContent = null;
    target.llCancelRules = null;
    target.tvDriverName = null;
    target.ratingBar = null;
    target.tvDriverOrderNum = null;
    target.tvLicensePlateNumber = null;
    target.tvAmountLeft = null;
    target.tvAmountRight = null;
    target.llChooseComplaint = null;
    target.llTelephoneConnection = null;
    target.llSendMessage = null;
    target.llLike = null;
    target.llBadReview = null;
    target.flexBox = null;
    target.tvSubmitComment = null;
    target.llNoEvaluation = null;
    target.llAlreadyEvaluation = null;
    target.ivPraise = null;
    target.ivBad = null;
    target.ivPraiseAlready = null;
    target.ivPraiseNo = null;
    target.flexBoxAlready = null;
    target.cLayoutMoreProblem = null;
    target.llServiceTop = null;
    target.llServiceBottom = null;
    target.ckBoxOne = null;
    target.ckBoxTwo = null;
    target.ckBoxThree = null;
    target.ckBoxFour = null;
    target.viewBottom = null;
    target.clayouPricingInformation = null;

    // Each anonymous listener captures the final target parameter, so the view would keep the
    // activity reachable until its listener is replaced with null here.
    viewIvFinish.setOnClickListener(null);
    // Nulling the binding's own reference after detaching means this binding also stops holding
    // the view.
    viewIvFinish = null;
    viewLlCancelChooseComplaint.setOnClickListener(null);
    viewLlCancelChooseComplaint = null;
    viewLlCancelService.setOnClickListener(null);
    viewLlCancelService = null;
    viewLlCancelRules.setOnClickListener(null);
    viewLlCancelRules = null;
    viewLlChooseComplaint.setOnClickListener(null);
    viewLlChooseComplaint = null;
    viewLlTelephoneConnection.setOnClickListener(null);
    viewLlTelephoneConnection = null;
    viewLlSendMessage.setOnClickListener(null);
    viewLlSendMessage = null;
    viewLlLike.setOnClickListener(null);
    viewLlLike = null;
    viewLlBadReview.setOnClickListener(null);
    viewLlBadReview = null;
    viewTvSubmitComment.setOnClickListener(null);
    viewTvSubmitComment = null;
    viewCLayoutMoreProblem.setOnClickListener(null);
    viewCLayoutMoreProblem = null;
    // The pricing-information view is the last clickable view bound in the constructor and is
    // detached last, so the twelve listener removals follow the same order in which they were
    // attached.
    viewClayouPricingInformation.setOnClickListener(null);
    viewClayouPricingInformation = null;
  }
}
