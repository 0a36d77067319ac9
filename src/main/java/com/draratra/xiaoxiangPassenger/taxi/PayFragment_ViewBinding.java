/*
 * Looks up views by resource id inside a source view, stores them in the target fragment's fields,
 * and attaches click listeners to eight of them that forward clicks to the fragment's
 * onViewClicked handlers. The constructor does all the wiring at once. The unbind method undoes it
 * by nulling the fragment's fields and detaching every listener. Call the constructor once, then
 * unbind at most once, because a second unbind throws.
 */
package com.draratra.xiaoxiangPassenger.taxi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.widget.SimpleRatingBar;

public class PayFragment_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind, which uses null here as its marker that the
   * bindings are already cleared.
   */
  private PayFragment target;

  /**
   * Keeps each view that got a click listener, so unbind can still detach it after the fragment's
   * own fields have been nulled.
   */
  private View couponView;
  private View confirmPayView;
  private View aliyPayView;
  private View exemptView;
  private View weixinPayView;
  private View unionPayView;
  private View coupon2View;
  private View balancePayView;

  @UiThread
  public PayFragment_ViewBinding(final PayFragment target, View source) {
    this.target = target;

    View view;
    // Fails with an error naming the quoted field if the id is not in source or the view is not an
    // ImageView, so a layout missing any of these ids cannot be bound.
    target.ivCar = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'ivCar'", ImageView.class);
    target.tvDriverName = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tvDriverName'", TextView.class);
    target.sbarDriver = Utils.findRequiredViewAsType(source, R.id.sbar_driver, "field 'sbarDriver'", SimpleRatingBar.class);
    target.tvSumOrder = Utils.findRequiredViewAsType(source, R.id.tv_sum_order, "field 'tvSumOrder'", TextView.class);
    target.tvCarDescription = Utils.findRequiredViewAsType(source, R.id.tv_car_description, "field 'tvCarDescription'", TextView.class);
    // Found and cast in two steps rather than with findRequiredViewAsType, because the same
    // untyped view is also stored in couponView and given a listener.
    view = Utils.findRequiredView(source, R.id.ll_coupon, "field 'llCoupon' and method 'onViewClicked'");
    target.llCoupon = Utils.castView(view, R.id.ll_coupon, "field 'llCoupon'", LinearLayout.class);
    couponView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so one tap leads to
    // one call to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        // Every listener routes to the same onViewClicked(View), so the fragment must tell the
        // source apart by the clicked view, for example by its id.
        target.onViewClicked(clickedView);
      }
    });
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm_pay, "field 'tvConfirmPay' and method 'onViewClicked'");
    target.tvConfirmPay = Utils.castView(view, R.id.tv_confirm_pay, "field 'tvConfirmPay'", TextView.class);
    confirmPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_aliy_pay, "field 'llAliyPay' and method 'onViewClicked'");
    target.llAliyPay = Utils.castView(view, R.id.ll_aliy_pay, "field 'llAliyPay'", LinearLayout.class);
    aliyPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The description names onViewClicked twice because this view is bound to two handler methods,
    // the View overload and the no-argument one.
    view = Utils.findRequiredView(source, R.id.tv_exempt, "field 'tvExempt', method 'onViewClicked', and method 'onViewClicked'");
    target.tvExempt = Utils.castView(view, R.id.tv_exempt, "field 'tvExempt'", TextView.class);
    exemptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        // Both handlers run on each click, the View overload first and then the no-argument one,
        // so any state the first sets is visible to the second.
        target.onViewClicked(clickedView);
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_weixin_pay, "field 'llWeixinPay' and method 'onViewClicked'");
    target.llWeixinPay = Utils.castView(view, R.id.ll_weixin_pay, "field 'llWeixinPay'", LinearLayout.class);
    weixinPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_union_pay, "field 'llUnionPay' and method 'onViewClicked'");
    target.llUnionPay = Utils.castView(view, R.id.ll_union_pay, "field 'llUnionPay'", LinearLayout.class);
    unionPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvCoupon1 = Utils.findRequiredViewAsType(source, R.id.tv_coupon1, "field 'tvCoupon1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_coupon2, "field 'tvCoupon2' and method 'onViewClicked'");
    target.tvCoupon2 = Utils.castView(view, R.id.tv_coupon2, "field 'tvCoupon2'", TextView.class);
    coupon2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_balance_pay, "field 'llBalancePay' and method 'onViewClicked'");
    target.llBalancePay = Utils.castView(view, R.id.ll_balance_pay, "field 'llBalancePay'", LinearLayout.class);
    balancePayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Bound as a field only: the list gets no listener here, so it has no entry among the kept
    // click views.
    target.lvPayMode = Utils.findRequiredViewAsType(source, R.id.lv_pay_mode, "field 'lvPayMode'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local and then clears the field, so any later call to unbind finds
    // null and throws instead of clearing twice.
    PayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the views be freed while the fragment object lives
    // on.
    target.ivCar = null;
    target.tvDriverName = null;
    target.sbarDriver = null;
    target.tvSumOrder = null;
    target.tvCarDescription = null;
    target.llCoupon = null;
    target.tvBalance = null;
    target.tvConfirmPay = null;
    target.llAliyPay = null;
    target.tvExempt = null;
    target.llWeixinPay = null;
    target.llUnionPay = null;
    target.tvCoupon1 = null;
    target.tvCoupon2 = null;
    target.llBalancePay = null;
    target.lvPayMode = null;

    // Each listener object keeps a reference to the fragment through the captured target, so
    // removing it stops the views from holding the fragment after unbinding.
    couponView.setOnClickListener(null);
    couponView = null;
    confirmPayView.setOnClickListener(null);
    confirmPayView = null;
    aliyPayView.setOnClickListener(null);
    aliyPayView = null;
    exemptView.setOnClickListener(null);
    exemptView = null;
    weixinPayView.setOnClickListener(null);
    weixinPayView = null;
    unionPayView.setOnClickListener(null);
    unionPayView = null;
    coupon2View.setOnClickListener(null);
    coupon2View = null;
    balancePayView.setOnClickListener(null);
    balancePayView = null;
  }
}
