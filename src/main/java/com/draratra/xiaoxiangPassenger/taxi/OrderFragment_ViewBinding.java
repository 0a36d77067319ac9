/*
 * Binds an OrderFragment to its inflated layout using ButterKnife. The constructor fills the
 * driver, rating, order count, car and action-row fields, along with view5. It also sends taps on
 * the phone, choose-route, modify-end-point and send-message rows to the fragment's onViewClicked.
 * unbind nulls every field it set, detaches the four listeners and may run only once.
 */
package com.draratra.xiaoxiangPassenger.taxi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.widget.SimpleRatingBar;

public class OrderFragment_ViewBinding implements Unbinder {
  private OrderFragment target;

  private View phoneView;

  private View chooseRouteView;

  private View modifyEndPointView;

  private View sendMessageView;

  @UiThread
  public OrderFragment_ViewBinding(final OrderFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws at bind time when the id is missing or the view has the wrong
    // type. The fragment's fields can therefore be used without null checks until unbind.
    target.ivCar = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'ivCar'", ImageView.class);
    target.tvDriverName = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tvDriverName'", TextView.class);
    target.sRatingBar = Utils.findRequiredViewAsType(source, R.id.s_rating_bar, "field 'sRatingBar'", SimpleRatingBar.class);
    target.tvSumOrder = Utils.findRequiredViewAsType(source, R.id.tv_sum_order, "field 'tvSumOrder'", TextView.class);
    target.tvCarDescription = Utils.findRequiredViewAsType(source, R.id.tv_car_description, "field 'tvCarDescription'", TextView.class);
    // Each action row is fetched once, cast into its field, and kept in a binding field so unbind
    // can remove its listener later.
    view = Utils.findRequiredView(source, R.id.ll_phone, "field 'llPhone' and method 'onViewClicked'");
    target.llPhone = Utils.castView(view, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The choose-route and modify-end-point rows are wired the same way, but the fragment's
    // onViewClicked takes no action for their ids.
    view = Utils.findRequiredView(source, R.id.ll_choose_route, "field 'llChooseRoute' and method 'onViewClicked'");
    target.llChooseRoute = Utils.castView(view, R.id.ll_choose_route, "field 'llChooseRoute'", LinearLayout.class);
    chooseRouteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_modify_end_point, "field 'llModifyEndPoint' and method 'onViewClicked'");
    target.llModifyEndPoint = Utils.castView(view, R.id.ll_modify_end_point, "field 'llModifyEndPoint'", LinearLayout.class);
    modifyEndPointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_send_message, "field 'llSendMessage' and method 'onViewClicked'");
    // The send-message row is cast to RelativeLayout, unlike the other rows; a layout that changes
    // its type makes this cast throw.
    target.llSendMessage = Utils.castView(view, R.id.ll_send_message, "field 'llSendMessage'", RelativeLayout.class);
    sendMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // view5 only receives a field and has no listener, so unbind just nulls it.
    target.view5 = Utils.findRequiredView(source, R.id.view5, "field 'view5'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFragment target = this.target;
    // A null target means the bindings are already cleared, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields is what makes the fragment's delayed updateDriverDetail checks skip
    // views after onDestroyView.
    target.ivCar = null;
    target.tvDriverName = null;
    target.sRatingBar = null;
    target.tvSumOrder = null;
    target.tvCarDescription = null;
    target.llPhone = null;
    target.llChooseRoute = null;
    target.llModifyEndPoint = null;
    target.llSendMessage = null;
    target.view5 = null;

    // Listeners are removed from the views stored in this binding; the fragment's llPhone and
    // similar fields are already null at this point.
    phoneView.setOnClickListener(null);
    phoneView = null;
    chooseRouteView.setOnClickListener(null);
    chooseRouteView = null;
    modifyEndPointView.setOnClickListener(null);
    modifyEndPointView = null;
    sendMessageView.setOnClickListener(null);
    sendMessageView = null;
  }
}
