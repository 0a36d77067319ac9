/*
 * Restores an order into the app by fetching its detail from the server and then, depending on the
 * order state the server reports, showing a message, opening an unpaid-fee dialog or launching
 * TaxiActivity with an OrderTripEnterBean under the "orderEnter" extra. recoverOrder starts the
 * chain by requesting the order detail with queryDetailCallback as the reply handler. For states
 * 2, 6 and 7 that callback hands off to openOrder or recoverCachedOrder, which first write the
 * order into the local CacheManager store. For states 6 and 7, recoverCachedOrder then checks the
 * saved login data and requests the order progress with matchCallback, which compares the reply
 * against the latest cached order before launching the trip screen. Failure paths post
 * CloseDisableEvent(true) and dismiss the progress dialog, and unauthorized replies overwrite the
 * saved login data and delete all cached orders and drivers.
 */
package com.draratra.xiaoxiangPassenger.ordermodule;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draratra.xiaoxiangPassenger.AppState;
import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.beans.IsShowBackButton;
import com.draratra.xiaoxiangPassenger.beans.request.OrderDetailBean;
import com.draratra.xiaoxiangPassenger.cache.helper.CacheManager;
import com.draratra.xiaoxiangPassenger.cache.model.CachedOrder;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.draratra.xiaoxiangPassenger.mode.event.CloseDisableEvent;
import com.draratra.xiaoxiangPassenger.mode.event.HomeTypeEvent;
import com.draratra.xiaoxiangPassenger.mode.event.OrderRefreshEvent;
import com.draratra.xiaoxiangPassenger.mode.order.OrderMatchBean;
import com.draratra.xiaoxiangPassenger.mode.order.OrderTripEnterBean;
import com.draratra.xiaoxiangPassenger.mode.order.OrderUpcarBean;
import com.draratra.xiaoxiangPassenger.mode.order.VouchersBean;
import com.draratra.xiaoxiangPassenger.respone.bean.HomeDataResponeBean;
import com.draratra.xiaoxiangPassenger.respone.bean.LoginDataBean;
import com.draratra.xiaoxiangPassenger.respone.bean.OrderDetailResponseBean;
import com.draratra.xiaoxiangPassenger.respone.bean.OrderDetailResponseBean.DataBean;
import com.draratra.xiaoxiangPassenger.respone.bean.OrderInfoResponseBean;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;
import com.draratra.xiaoxiangPassenger.taxi.TaxiActivity;
import com.draratra.xiaoxiangPassenger.taxi.dialog.PayHelper;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;
import com.draratra.xiaoxiangPassenger.utils.FileStorage;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderFlowHelper {

    private static final String TAG = "a";
    /**
     * Built once in the constructor; the callbacks assign its context field just before asking it
     * to show the unpaid-fee dialog.
     */
    private PayHelper taxiDispatcher;

    /**
     * Held for the helper's lifetime and used to launch TaxiActivity and read strings; openOrder
     * and recoverCachedOrder return early when it is null.
     */
    private Context context;

    public OrderFlowHelper(Context context) {
        this.context = context;
        taxiDispatcher = new PayHelper();
    }

    /**
     * Shows a progress dialog with the recovery message and requests the order detail, sending the
     * id as its decimal string (for example 1024 becomes "1024"). Everything after this runs
     * asynchronously in queryDetailCallback, which dismisses the dialog.
     */
    public final void recoverOrder(long orderId, Context context) {

        AppUtils2.showProgressWithMessage(context, context.getString(R.string.order_recovery));
        OrderDetailBean request = new OrderDetailBean();
        request.setOrder_id(String.valueOf(orderId));
        ApiClient.getInstance().getOrderDetail(request, queryDetailCallback);
    }

    /**
     * Parses the order-detail reply and routes on the state of its order detail. A missing body,
     * data block or order detail ends recovery with CloseDisableEvent, and the last two cases also
     * post OrderRefreshEvent.
     */
    private BaseStringCallback queryDetailCallback = new BaseStringCallback() {

        @Override
        public final void onException(Exception e) {
            Log.e(TAG, "TripQueryOrderDetail--onFailure: " + e.getMessage());
            EventBus.getDefault().post(new CloseDisableEvent(true));
            AppUtils2.dismissProgress();
        }

        @Override
        public final void onSuccess(String string) {
            // An empty reply ends recovery without posting a refresh event, unlike the
            // missing-data cases below.
            if (TextUtils.isEmpty(string)) {
                EventBus.getDefault().post(new CloseDisableEvent(true));
                AppUtils2.dismissProgress();
                return;
            }
            if (ResponseHelper.getInstance().isSuccess(string)) {
                // Gson maps the whole JSON body onto OrderDetailResponseBean; the data block
                // inside it may still be null.
                Type fanyi = new TypeToken<OrderDetailResponseBean>() {
                }.getType();
                OrderDetailResponseBean responseBean = new Gson().fromJson(string, fanyi);
                OrderDetailResponseBean.DataBean data = responseBean.getData();
                if (data == null) {
                    EventBus.getDefault().post(new CloseDisableEvent(true));
                    AppUtils2.dismissProgress();
                    EventBus.getDefault().post(new OrderRefreshEvent(true));
                    return;
                }

                OrderInfoResponseBean orderDetail = data.getOrder_detail();
                DataBean.DriverDetailBean driverDetail = data.getDriver_detail();
                if (orderDetail == null) {
                    EventBus.getDefault().post(new CloseDisableEvent(true));
                    AppUtils2.dismissProgress();
                    EventBus.getDefault().post(new OrderRefreshEvent(true));
                    return;
                }
                int state = orderDetail.getState();

                // Checked after parsing, so a missing context still ends the flow with the same
                // events as a malformed reply.
                if (context == null) {
                    EventBus.getDefault().post(new CloseDisableEvent(true));
                    AppUtils2.dismissProgress();
                    EventBus.getDefault().post(new OrderRefreshEvent(true));
                    return;
                }
                // Dismissed once before branching, so each state branch starts with the dialog
                // hidden; the later dismiss calls inside branches only repeat this.
                AppUtils2.dismissProgress();
                // Continue the order flow according to the order state reported by the server
                if (state == 0) {
                    // State 0 shows the order_cancel_use message and refreshes the order list; no
                    // screen is opened.
                    AppUtils2.showToast(context, context.getString(R.string.order_cancel_use));
                    EventBus.getDefault().post(new OrderRefreshEvent(true));
                } else if (state == 1) {
                    // State 1 needs both the match and the pay menu. When the match state is
                    // anything but 1, the match's fact price and the order id go unchanged to
                    // showUnpaidFeeDialog (for example 1500 and 42). A match state of 1 does
                    // nothing further.
                    DataBean.MatchBean match = data.getMatch();
                    List<DataBean.PayMenuBean> payMenu = data
                            .getPay_menu();
                    if (match == null || payMenu == null) {
                        EventBus.getDefault().post(new CloseDisableEvent(true));
                        return;
                    }
                    if (match.getState() != 1) {
                        int factPrice = match.getFact_price();
                        long orderId = orderDetail.getId();
                        AppUtils2.dismissProgress();
                        // Assigned before showUnpaidFeeDialog so the dialog is built with this
                        // context.
                        taxiDispatcher.context = context;
                        taxiDispatcher.showUnpaidFeeDialog(factPrice, orderId, payMenu);
                        EventBus.getDefault().post(new OrderRefreshEvent(true));
                        EventBus.getDefault().post(new CloseDisableEvent(true));
                        AppUtils2.dismissProgress();
                    }
                } else if (state == 4) {
                    // States 4 and 5 both open TaxiActivity with the full detail data and enter
                    // type 1, and differ only in the state stored in the bean. Every activity
                    // except the main one is finished before the launch.
                    if (context == null) {
                        return;
                    }
                    OrderTripEnterBean orderTripEnterBean = new OrderTripEnterBean();
                    orderTripEnterBean.setEnterType(1);
                    orderTripEnterBean.setState(4);
                    orderTripEnterBean.setData(data);

                    Intent intent = new Intent(context, TaxiActivity.class);
                    intent.putExtra("orderEnter", orderTripEnterBean);
                    MyApplication.getApp().finishActivitiesExceptMain();
                    context.startActivity(intent);
                } else if (state == 8) {
                    // State 8 shows the have_to_pay message and refreshes the list instead of
                    // opening the trip screen.
                    EventBus.getDefault().post(new CloseDisableEvent(true));
                    AppUtils2.dismissProgress();
                    AppUtils2.showToast(context, context.getString(R.string.have_to_pay));
                    EventBus.getDefault().post(new OrderRefreshEvent(true));
                } else if (state == 2) {
                    // State 2 caches the order and opens the trip screen without a home entrance.
                    openOrder(orderDetail, null);
                } else if (state == 6) {
                    // States 6 and 7 cache the order and its driver, then query the order progress
                    // through matchCallback.
                    recoverCachedOrder(orderDetail, driverDetail);
                } else if (state == 5) {
                    if (context == null) {
                        return;
                    }
                    OrderTripEnterBean orderTripEnterBean = new OrderTripEnterBean();
                    orderTripEnterBean.setEnterType(1);
                    orderTripEnterBean.setState(5);
                    orderTripEnterBean.setData(data);

                    Intent intent = new Intent(context, TaxiActivity.class);
                    intent.putExtra("orderEnter", orderTripEnterBean);
                    MyApplication.getApp().finishActivitiesExceptMain();
                    context.startActivity(intent);
                } else if (state == 7) {
                    recoverCachedOrder(orderDetail, driverDetail);
                }
            } else {
                // On a non-success reply, an unauthorized result also overwrites the saved login
                // data with an empty LoginDataBean and deletes all cached orders and drivers.
                EventBus.getDefault().post(new CloseDisableEvent(true));
                AppUtils2.dismissProgress();
                if (ResponseHelper.getInstance().isUnauthorized(string)) {
                    FileStorage.writeToFile("userData", new LoginDataBean());
                    CacheManager.getInstance().deleteAllOrders();
                    CacheManager.getInstance().deleteAllDrivers();
                }
            }
        }
    };

    /**
     * Handles the order-progress reply requested by recoverCachedOrder. It launches TaxiActivity
     * only when the order id in the reply equals the latest cached order's id, and it picks the
     * entry state from the cached order's state rather than from the reply.
     */
    private BaseStringCallback matchCallback = new BaseStringCallback() {

        @Override
        public final void onException(Exception e) {
            Log.e(TAG, "onFailure: " + e.getMessage());
            EventBus.getDefault().post(new CloseDisableEvent(true));
            AppUtils2.dismissProgress();
        }

        @Override
        public final void onSuccess(String string) {
            if (TextUtils.isEmpty(string)) {
                EventBus.getDefault().post(new CloseDisableEvent(true));
                AppUtils2.dismissProgress();
                return;
            }
            if(ResponseHelper.getInstance().isSuccess(string)){
                Type fanyi = new TypeToken<OrderMatchBean>() {
                }.getType();
                OrderMatchBean orderMatchBean = new Gson().fromJson(string, fanyi);
                if (orderMatchBean == null) {
                    EventBus.getDefault().post(new CloseDisableEvent(true));
                    AppUtils2.dismissProgress();
                    return;
                }
                OrderMatchBean.DataBean data = orderMatchBean.getData();
                if (data == null) {
                    EventBus.getDefault().post(new CloseDisableEvent(true));
                    AppUtils2.dismissProgress();
                    return;
                }

                // The price block carries the order id used for the cache match below, so without
                // it nothing can be launched.
                OrderUpcarBean.DataBean carBean = data.getOrder_price();

                if (carBean == null) {
                    EventBus.getDefault().post(new CloseDisableEvent(true));
                    AppUtils2.dismissProgress();
                    return;
                }

                CachedOrder order = CacheManager.getInstance().getLatestOrder();

                // A missing cache entry or a different order id only posts CloseDisableEvent and
                // hides the dialog.
                if (order != null && carBean.getOrder_id() == order.orderId) {
                    Intent intent = new Intent(context, TaxiActivity.class);

                    OrderTripEnterBean orderTripEnterBean = null;

                    // A cached state of 7 opens at state 7 with the price block, pay menu,
                    // vouchers and match position.
                    if (order.state == 7) {
                        List<DataBean.PayMenuBean> payMenu = data.getPay_menu();
                        List<VouchersBean> vouchers = data.getVouchers();
                        DataBean.MatchPosition position = data.getMatch_position();
                        orderTripEnterBean = new OrderTripEnterBean();
                        orderTripEnterBean.setState(7);
                        orderTripEnterBean.setEnterType(1);
                        orderTripEnterBean.setOrderUpcarBean(carBean);
                        orderTripEnterBean.setPay_menu(payMenu);
                        orderTripEnterBean.setVouchers(vouchers);
                        orderTripEnterBean.setMatchPosition(position);

                        intent.putExtra("orderEnter", orderTripEnterBean);
                    } else if(order.state == 8){

                        // For a cached state of 8 no bean is built, so the launch below is
                        // skipped; the progress dialog is still dismissed.
                        AppUtils2.showToast(context, context.getString(R.string.have_to_pay));
                        EventBus.getDefault().post(new OrderRefreshEvent(true));
                    } else {
                        // Any other cached state opens at state 6, and a cached state at or below
                        // 6 is rewritten to 6 in the cache. For example, a cached 3 becomes 6,
                        // while a cached 9 stays 9 but the screen still opens at state 6.
                        if (order.state <= 6) {
                            CacheManager.getInstance().updateOrderState(
                                    String.valueOf(carBean.getOrder_id()), 6);
                        }
                        orderTripEnterBean = new OrderTripEnterBean();
                        orderTripEnterBean.setState(6);
                        orderTripEnterBean.setEnterType(1);
                        orderTripEnterBean.setOrderUpcarBean(carBean);
                        intent.putExtra("orderEnter", orderTripEnterBean);
                    }

                    // Launches only when a state branch built a bean; other activities except the
                    // main one are finished first.
                    if (orderTripEnterBean != null) {
                        MyApplication.getApp().finishActivitiesExceptMain();
                        context.startActivity(intent);
                    }

                    AppUtils2.dismissProgress();
                } else {
                    EventBus.getDefault().post(new CloseDisableEvent(true));
                    AppUtils2.dismissProgress();
                }
            }else{
                // Unauthorized replies clear the saved login data and all cached orders and
                // drivers before the close event is posted.
                if (ResponseHelper.getInstance().isUnauthorized(string)) {
                    FileStorage.writeToFile("userData", new LoginDataBean());
                    CacheManager.getInstance().deleteAllOrders();
                    CacheManager.getInstance().deleteAllDrivers();
                }
                EventBus.getDefault().post(new CloseDisableEvent(true));
                AppUtils2.dismissProgress();
            }
        }
    };

    /**
     * Writes the order into the cache, then opens TaxiActivity at state 2. When the latest cached
     * order has a different id, the whole order cache is replaced. When the id matches, the order
     * is re-inserted under the cached row's id; for example, cached order 42 with row id 3 and
     * incoming order 42 reuses id 3. A non-null entranceBean adds a HomeTypeEvent with its menu id
     * under "orderEnterHome".
     */
    public final void openOrder(OrderInfoResponseBean orderInfoResponseBean, HomeDataResponeBean.DataBean.EntranceBean entranceBean) {

        CachedOrder order = CacheManager.getInstance().getLatestOrder();

        if (order != null) {

            if (order.orderId != orderInfoResponseBean.getId()) {
                CacheManager.getInstance().deleteAllOrders();
                CacheManager.getInstance().insertOrder(orderInfoResponseBean);
            } else {
                CacheManager.getInstance().insertOrderWithId(orderInfoResponseBean,
                        (long) order.id);
            }
        } else {
            CacheManager.getInstance().insertOrder(orderInfoResponseBean);
        }

        // The cache is written even when the context is null; only the launch is skipped.
        if (context == null) return;

        // Stores the publish type as a string in the shared AppState before the trip screen
        // starts.
        AppState.status = String.valueOf(orderInfoResponseBean.getPublish_type());

        OrderTripEnterBean orderTripEnterBean = new OrderTripEnterBean();
        orderTripEnterBean.setEnterType(1);
        orderTripEnterBean.setState(2);
        orderTripEnterBean.setOrderInfoResponseBean(orderInfoResponseBean);

        Intent intent = new Intent(context, TaxiActivity.class);
        intent.putExtra("orderEnter", orderTripEnterBean);
        MyApplication.getApp().finishActivitiesExceptMain();

        if (entranceBean != null) {
            String menuId = entranceBean.getMenuId();
            HomeTypeEvent event = new HomeTypeEvent(menuId, true, false, 0d, 0d);
            intent.putExtra("orderEnterHome", event);
        }
        context.startActivity(intent);
        // Posts IsShowBackButton(false) after the launch when AppState.isAvailable returns false
        // for the given argument.
        if (!AppState.isAvailable("")) {
            EventBus.getDefault().post(new IsShowBackButton(false));
        }
    }

    /**
     * Writes the order into the cache the same way openOrder does, then saves the driver detail
     * under the driver id parsed as an Integer (for example "17" becomes 17). For states 6 and 7
     * it then requests the order progress, and matchCallback handles the reply.
     */
    private void recoverCachedOrder(OrderInfoResponseBean orderInfoResponseBean,
                                    DataBean.DriverDetailBean driverDetail) {

        CachedOrder order = CacheManager.getInstance().getLatestOrder();

        if (order != null) {
            if (order.orderId != orderInfoResponseBean.getId()) {
                CacheManager.getInstance().deleteAllOrders();
                CacheManager.getInstance().insertOrder(orderInfoResponseBean);
            } else {
                CacheManager.getInstance().insertOrderWithId(orderInfoResponseBean,
                        (long) order.id);
            }
        } else {
            CacheManager.getInstance().insertOrder(orderInfoResponseBean);
        }
        CacheManager.getInstance().saveDriverInfo(Integer.valueOf(orderInfoResponseBean.getDriver_id()),
                driverDetail);

        // The progress query runs only for these two states; for other states the method ends
        // after caching.
        if (orderInfoResponseBean.getState() == 6 || orderInfoResponseBean.getState() == 7) {

            if (context == null) return;
            // From here on the local variable hides the field; it was checked for null just above.
            Context context = this.context;
            Object o = FileStorage.readFromFile("userData");
            // Missing saved login data, or login data without a token, clears the order and driver
            // caches and stops without sending a request.
            if (o == null) {
                CacheManager.getInstance().deleteAllOrders();
                CacheManager.getInstance().deleteAllDrivers();
                return;
            }
            LoginDataBean userData = (LoginDataBean) o;
            if (userData.getData() == null || userData.getData().getToken() == null) {
                CacheManager.getInstance().deleteAllOrders();
                CacheManager.getInstance().deleteAllDrivers();
                return;
            }

            // The request uses the first cached order's id rather than the id just received, while
            // matchCallback later compares against the latest cached order.
            CachedOrder firstOrder = CacheManager.getInstance().getFirstOrder();
            if (firstOrder != null) {

                long orderId = firstOrder.orderId;

                OrderDetailBean orderDetailBean = new OrderDetailBean();
                orderDetailBean.setOrder_id(String.valueOf(orderId));
                // matchCallback dismisses this progress dialog.
                AppUtils2.showProgress(context);
                ApiClient.getInstance().getOrderProgress(orderDetailBean, matchCallback);
            }
        }
    }
}
