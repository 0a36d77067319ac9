/*
 * Looks up the detail screen's views by resource id under a given root view, stores them in the
 * activity's fields, and wires three of them (titleLeft, llCustomerService, tvToEdit) so their
 * clicks reach the activity's onViewClicked. The constructor must run on the UI thread before the
 * activity reads any of those fields. unbind reverses the work once, nulling all 24 fields and
 * then detaching the three listeners. The private view fields let unbind reach the clickable views
 * after the activity's own references are cleared.
 */
package com.draratra.xiaoxiangPassenger.businessmodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;

public class BusinessDeailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity being filled in; unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private BusinessDeailsActivity target;

  /**
   * Kept apart from target.titleLeft because unbind nulls the activity's fields before it detaches
   * listeners.
   */
  private View viewTitleLeft;

  private View viewLlCustomerService;

  private View viewTvToEdit;

  /**
   * Each lookup throws if the id is absent from source or the view has another type, and the
   * quoted text names the field in that message. A layout change that drops an id therefore fails
   * here, when the screen is built, not later as a null pointer.
   */
  @UiThread
  public BusinessDeailsActivity_ViewBinding(final BusinessDeailsActivity target, View source) {
    this.target = target;

    View view;
    target.ivAdImg = Utils.findRequiredViewAsType(source, R.id.iv_ad_img, "field 'ivAdImg'", ImageView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvPriceReceiveInteger = Utils.findRequiredViewAsType(source, R.id.tv_price_receive_integer, "field 'tvPriceReceiveInteger'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.recyAd = Utils.findRequiredViewAsType(source, R.id.recy_ad, "field 'recyAd'", RecyclerView.class);
    // Clickable views are found once as a plain View, cast for the activity's field, and the
    // uncast reference is kept for removing the listener.
    view = Utils.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onViewClicked'");
    target.titleLeft = Utils.castView(view, R.id.title_left, "field 'titleLeft'", TextView.class);
    viewTitleLeft = view;
    // The listener captures the activity, so the view holds it until unbind sets the listener back
    // to null. After one click, further clicks are dropped until the re-enable the listener posts
    // has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All three clickable views share this one handler, which has to tell them apart by the
        // clicked view's id.
        target.onViewClicked(clicked);
      }
    });
    target.titleCenter = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'titleCenter'", TextView.class);
    target.llCenterContent = Utils.findRequiredViewAsType(source, R.id.ll_center_content, "field 'llCenterContent'", LinearLayout.class);
    target.tvAdvertising = Utils.findRequiredViewAsType(source, R.id.tv_advertising, "field 'tvAdvertising'", TextView.class);
    target.tvAudit = Utils.findRequiredViewAsType(source, R.id.tv_audit, "field 'tvAudit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_customer_service, "field 'llCustomerService' and method 'onViewClicked'");
    target.llCustomerService = Utils.castView(view, R.id.ll_customer_service, "field 'llCustomerService'", LinearLayout.class);
    viewLlCustomerService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvNopass = Utils.findRequiredViewAsType(source, R.id.tv_nopass, "field 'tvNopass'", TextView.class);
    // Third and last clickable view; a new clickable view needs its own stored field, a listener
    // here and its removal in unbind.
    view = Utils.findRequiredView(source, R.id.tv_to_edit, "field 'tvToEdit' and method 'onViewClicked'");
    target.tvToEdit = Utils.castView(view, R.id.tv_to_edit, "field 'tvToEdit'", TextView.class);
    viewTvToEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvReceiveNumber = Utils.findRequiredViewAsType(source, R.id.tv_receive_number, "field 'tvReceiveNumber'", TextView.class);
    target.tvTotalNumber = Utils.findRequiredViewAsType(source, R.id.tv_total_number, "field 'tvTotalNumber'", TextView.class);
    target.tvPriceTotalInteger = Utils.findRequiredViewAsType(source, R.id.tv_price_total_integer, "field 'tvPriceTotalInteger'", TextView.class);
    target.tvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tvCountdown'", TextView.class);
    target.tvPriceReceiveIntegerSmall = Utils.findRequiredViewAsType(source, R.id.tv_price_receive_integer_small, "field 'tvPriceReceiveIntegerSmall'", TextView.class);
    target.tvBackMoney = Utils.findRequiredViewAsType(source, R.id.tv_back_money, "field 'tvBackMoney'", TextView.class);
    target.llBackMnoey = Utils.findRequiredViewAsType(source, R.id.ll_back_mnoey, "field 'llBackMnoey'", LinearLayout.class);
    target.tvTheOne = Utils.findRequiredViewAsType(source, R.id.tv_the_one, "field 'tvTheOne'", TextView.class);
    target.tvTheTwo = Utils.findRequiredViewAsType(source, R.id.tv_the_two, "field 'tvTheTwo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the field can be cleared before any other work. A second call then
    // finds null and throws instead of touching views that were already released.
    BusinessDeailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields this constructor set are cleared, so the activity stops pointing into the
    // view tree.
    target.ivAdImg = null;
    target.tvType = null;
    target.tvTitle = null;
    target.tvLocation = null;
    target.tvPriceReceiveInteger = null;
    target.tvTime = null;
    target.recyAd = null;
    target.titleLeft = null;
    target.titleCenter = null;
    target.llCenterContent = null;
    target.tvAdvertising = null;
    target.tvAudit = null;
    target.llCustomerService = null;
    target.tvNopass = null;
    target.tvToEdit = null;
    target.tvReceiveNumber = null;
    target.tvTotalNumber = null;
    target.tvPriceTotalInteger = null;
    target.tvCountdown = null;
    target.tvPriceReceiveIntegerSmall = null;
    target.tvBackMoney = null;
    target.llBackMnoey = null;
    target.tvTheOne = null;
    target.tvTheTwo = null;

    // The listeners hold the activity, so detaching them breaks the path from the views back to
    // it; the stored views are dropped afterwards.
    viewTitleLeft.setOnClickListener(null);
    viewTitleLeft = null;
    viewLlCustomerService.setOnClickListener(null);
    viewLlCustomerService = null;
    viewTvToEdit.setOnClickListener(null);
    viewTvToEdit = null;
  }
}
