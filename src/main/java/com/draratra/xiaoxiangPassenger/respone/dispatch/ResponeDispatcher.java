/*
 * Turns server push messages, each given as an integer type code plus a JSON string, into local
 * cache updates and EventBus events for the UI. Callers reach handle through the lazily created
 * shared instance. For most codes, handle parses the JSON with Gson and matches the order id
 * against the latest order held by CacheManager. It then raises that order's stored state to the
 * code's target value and posts a typed event. A push whose id does not match the cached order, or
 * whose target state is already passed, is dropped without any event. Code 8 wipes cached orders
 * and drivers, and code 10 stores a notification row before posting it.
 */
package com.draratra.xiaoxiangPassenger.respone.dispatch;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.beans.NotificationCenterBean;
import com.draratra.xiaoxiangPassenger.cache.helper.CacheManager;
import com.draratra.xiaoxiangPassenger.cache.model.CachedOrder;
import com.draratra.xiaoxiangPassenger.cache.model.NotificationCenterInfo;
import com.draratra.xiaoxiangPassenger.mode.event.DriverReachEvent;
import com.draratra.xiaoxiangPassenger.mode.event.OrderCancelEvent;
import com.draratra.xiaoxiangPassenger.mode.event.OrderCancelNoTestEvent;
import com.draratra.xiaoxiangPassenger.mode.event.OrderConfirmEvent;
import com.draratra.xiaoxiangPassenger.mode.event.OrderEndEvent;
import com.draratra.xiaoxiangPassenger.mode.event.OrderMatchEvent;
import com.draratra.xiaoxiangPassenger.mode.event.OrderResetEvent;
import com.draratra.xiaoxiangPassenger.mode.event.OrderUpcarEvent;
import com.draratra.xiaoxiangPassenger.mode.gson.ResponeType;
import com.draratra.xiaoxiangPassenger.mode.order.DriverReachBean;
import com.draratra.xiaoxiangPassenger.mode.order.OrderCancelBean;
import com.draratra.xiaoxiangPassenger.mode.order.OrderConfirmBean;
import com.draratra.xiaoxiangPassenger.mode.order.OrderEndBean;
import com.draratra.xiaoxiangPassenger.mode.order.OrderMatchBean;
import com.draratra.xiaoxiangPassenger.mode.order.OrderUpcarBean;
import com.draratra.xiaoxiangPassenger.respone.bean.OrderDetailResponseBean;
import com.draratra.xiaoxiangPassenger.respone.bean.OrderInfoResponseBean;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;

import org.greenrobot.eventbus.EventBus;

public final class ResponeDispatcher implements ResponeType {
    /**
     * Created on the first getInstance call and then reused, so every caller shares one
     * dispatcher.
     */
    private static ResponeDispatcher instance;

    /**
     * Private, so getInstance is the only way to obtain a dispatcher.
     */
    private ResponeDispatcher() {
    }

    public static ResponeDispatcher getInstance() {
        if (instance == null) {
            instance = new ResponeDispatcher();
        }
        return instance;
    }

    // Pushes are only applied to the cached current order and only while its state has not moved past the pushed one.
    public final void handle(int i, String str) {
        // Declared outside the switch because case 5 assigns it inside its null-check expression.
        OrderCancelBean.DataBean data;
        // i selects the payload type and the target order state; codes outside 2 to 10 fall to
        // default and are ignored.
        switch (i) {
            case 2:
                if (str != null) {
                    // Code 2 only parses and posts OrderConfirmEvent; it neither checks nor
                    // changes the cached order.
                    OrderConfirmBean bean1 = (OrderConfirmBean) new Gson().fromJson(str, new TypeToken<OrderConfirmBean>() {
                    }.getType());
                    OrderDetailResponseBean.DataBean data2 = bean1 != null ? bean1.getData() : null;
                    if (data2 != null) {
                        EventBus.getDefault().post(new OrderConfirmEvent(data2));
                        break;
                    }
                }
                // A null string, unparsable-to-null bean or missing data all leave the switch here
                // with no event.
                break;
            case 3:
                if (str != null) {
                    DriverReachBean bean2 = (DriverReachBean) new Gson().fromJson(str, new TypeToken<DriverReachBean>() {
                    }.getType());
                    if (bean2 != null) {
                        DriverReachBean.DataBean data3 = bean2.getData();
                        if (data3 != null) {
                            CacheManager.getInstance();
                            CachedOrder latestOrder = CacheManager.getLatestOrder();
                            // The strict < 5 means a repeated driver-reach push is dropped: an
                            // order at state 4 moves to 5 and the event fires, while one already
                            // at 5 gets no second event.
                            if (latestOrder != null && data3.getOrder_id() == latestOrder.orderId && latestOrder.state < 5) {
                                int arrive_time = data3.getArrive_time();
                                int overtime = data3.getOvertime();
                                int over_amount = data3.getOver_amount();
                                CacheManager.getInstance();
                                // The cache is keyed by the string form of the order id, so the
                                // numeric id is converted before the update.
                                CacheManager.updateOrderState(String.valueOf(data3.getOrder_id()), 5);
                                CacheManager.getInstance();
                                String valueOf = String.valueOf(data3.getOrder_id());
                                // The arrival details are written to the first cached order, and
                                // only when its id equals the pushed one; a latest order that is
                                // not also the first gets the state change but not these fields.
                                CachedOrder firstOrder = CacheManager.getFirstOrder();
                                // The DAO write is skipped when arrive time, overtime and over
                                // amount all already match, so a resent push with identical values
                                // causes no database update.
                                if (valueOf.equals(String.valueOf(firstOrder.orderId)) && !(firstOrder.arriveTime == arrive_time && firstOrder.overtime == overtime && firstOrder.overAmount == over_amount)) {
                                    firstOrder.arriveTime = arrive_time;
                                    firstOrder.overtime = overtime;
                                    firstOrder.overAmount = over_amount;
                                    MyApplication.getDaoSession().orderInfoDao.update(firstOrder);
                                }
                                // Posted whenever the state check passed, whether or not the first
                                // order's fields were rewritten.
                                EventBus.getDefault().post(new DriverReachEvent(data3));
                                break;
                            }
                        }
                    }
                }
                break;
            case 4:
                if (str != null) {
                    OrderUpcarBean bean3 = (OrderUpcarBean) new Gson().fromJson(str, new TypeToken<OrderUpcarBean>() {
                    }.getType());
                    if (bean3 != null) {
                        OrderUpcarBean.DataBean data4 = bean3.getData();
                        if (data4 != null) {
                            CacheManager.getInstance();
                            CachedOrder latestOrder2 = CacheManager.getLatestOrder();
                            // Unlike code 3, this uses <= 6, so a duplicate boarding push for an
                            // order already at 6 rewrites state 6 and posts the event again.
                            if (latestOrder2 != null && data4.getOrder_id() == latestOrder2.orderId && latestOrder2.state <= 6) {
                                CacheManager.getInstance();
                                CacheManager.updateOrderState(String.valueOf(data4.getOrder_id()), 6);
                                // The whole parsed bean is posted here, not just its data part as
                                // the other cases do.
                                EventBus.getDefault().post(new OrderUpcarEvent(bean3));
                                break;
                            }
                        }
                    }
                }
                break;
            case 5:
                if (str != null) {
                    OrderCancelBean bean4 = (OrderCancelBean) new Gson().fromJson(str, new TypeToken<OrderCancelBean>() {
                    }.getType());
                    if (!(bean4 == null || (data = bean4.getData()) == null)) {
                        CacheManager.getInstance();
                        CachedOrder latestOrder3 = CacheManager.getLatestOrder();
                        // Cancellation applies from any nonzero state, so even an order at 8 is
                        // reset to 0; an order already at 0 ignores a repeated cancel.
                        if (latestOrder3 != null && data.getOrder_id() == latestOrder3.orderId && latestOrder3.state != 0) {
                            CacheManager.getInstance();
                            CacheManager.updateOrderState(String.valueOf(data.getOrder_id()), 0);
                            EventBus.getDefault().post(new OrderCancelEvent(data));
                            break;
                        }
                    }
                }
                break;
            case 6:
                if (str != null) {
                    OrderMatchBean bean5 = (OrderMatchBean) new Gson().fromJson(str, new TypeToken<OrderMatchBean>() {
                    }.getType());
                    if (bean5 != null) {
                        OrderMatchBean.DataBean data5 = bean5.getData();
                        // Both the price block and the pay menu must be present; the order id for
                        // matching comes from the price block, which reuses the boarding push's
                        // data type.
                        if (data5 != null && data5.getOrder_price() != null && data5.getPay_menu() != null) {
                            OrderUpcarBean.DataBean order_price = data5.getOrder_price();
                            CacheManager.getInstance();
                            CachedOrder latestOrder4 = CacheManager.getLatestOrder();
                            // With <= 7, an order at 7 accepts a repeat of this push, while one at
                            // 8 ignores it.
                            if (latestOrder4 != null && order_price.getOrder_id() == latestOrder4.orderId && latestOrder4.state <= 7) {
                                CacheManager.getInstance();
                                CacheManager.updateOrderState(String.valueOf(order_price.getOrder_id()), 7);
                                EventBus.getDefault().post(new OrderMatchEvent(data5));
                                break;
                            }
                        }
                    }
                }
                break;
            case 7:
                if (str != null) {
                    OrderEndBean bean7 = (OrderEndBean) new Gson().fromJson(str, new TypeToken<OrderEndBean>() {
                    }.getType());
                    if (bean7 != null) {
                        OrderEndBean.DataBean data7 = bean7.getData();
                        if (data7 != null) {
                            CacheManager.getInstance();
                            CachedOrder latestOrder5 = CacheManager.getLatestOrder();
                            // The end payload carries the order id in its id field rather than an
                            // order_id field.
                            if (latestOrder5 != null && data7.getId() == latestOrder5.orderId && latestOrder5.state <= 8) {
                                CacheManager.getInstance();
                                // 8 is the highest state any case here sets.
                                CacheManager.updateOrderState(String.valueOf(data7.getId()), 8);
                                EventBus.getDefault().post(new OrderEndEvent(data7));
                                break;
                            }
                        }
                    }
                }
                break;
            case 8:
                // Code 8 ignores the payload and the cached order: it clears all orders and
                // drivers unconditionally and then posts the raw string, possibly null, inside the
                // event.
                CacheManager.getInstance();
                CacheManager.deleteAllOrders();
                CacheManager.getInstance();
                CacheManager.deleteAllDrivers();
                EventBus.getDefault().post(new OrderCancelNoTestEvent(true, str));
                break;
            case 9:
                if (str != null) {
                    OrderConfirmBean bean9 = (OrderConfirmBean) new Gson().fromJson(str, new TypeToken<OrderConfirmBean>() {
                    }.getType());
                    // Code 9 reads the same bean type as code 2 but also needs order and driver
                    // details, and it applies whatever the cached state is.
                    OrderDetailResponseBean.DataBean data9 = bean9 != null ? bean9.getData() : null;
                    if (data9 != null) {
                        OrderInfoResponseBean order_detail = data9.getOrder_detail();
                        OrderDetailResponseBean.DataBean.DriverDetailBean driver_detail = data9.getDriver_detail();
                        if (order_detail != null && driver_detail != null) {
                            CacheManager.getInstance();
                            CachedOrder latestOrder6 = CacheManager.getLatestOrder();
                            if (latestOrder6 != null && order_detail.getId() == latestOrder6.orderId) {
                                CacheManager.getInstance();
                                // The cached row's local id is passed along, so the refreshed
                                // order details are stored under the same local key as the current
                                // order.
                                CacheManager.insertOrderWithId(order_detail, latestOrder6.id.longValue());
                                CacheManager.getInstance();
                                // The driver id goes through Long.valueOf and is narrowed by
                                // intValue, which keeps only the low 32 bits of the value.
                                CacheManager.saveDriverInfo(Long.valueOf(order_detail.getDriver_id()).intValue(), driver_detail);
                                EventBus.getDefault().post(new OrderResetEvent(data9));
                                break;
                            }
                        }
                    }
                }
                break;
            case 10:
                if (str != null) {
                    ResponseHelper.getInstance();
                    // Only the part returned by ResponseHelper.getData is parsed into
                    // NotificationCenterBean, unlike the other cases, which give Gson the whole
                    // string.
                    NotificationCenterBean bean6 = ResponseHelper.fromJson(ResponseHelper.getData(str), NotificationCenterBean.class);
                    if (bean6 != null) {
                        CacheManager.getInstance();
                        if (bean6 != null) {
                            // The bean's title, type, time and nested content fields are copied
                            // into a new NotificationCenterInfo entity for storage.
                            NotificationCenterInfo notificationCenterInfo = new NotificationCenterInfo();
                            notificationCenterInfo.msgType = bean6.getMsg_type();
                            notificationCenterInfo.content = bean6.getContent().getContent();
                            notificationCenterInfo.image = bean6.getContent().getImage();
                            notificationCenterInfo.uri = bean6.getContent().getUri();
                            notificationCenterInfo.title = bean6.getTitle();
                            notificationCenterInfo.insertTime = bean6.getInsert_time();
                            // The row is inserted before the bean is posted, so subscribers that
                            // read the notification table see the new entry.
                            MyApplication.getDaoSession().notificationCenterInfoDao.insert(notificationCenterInfo);
                        }
                        // The bean itself is posted rather than a wrapper event, so subscribers
                        // receive NotificationCenterBean directly.
                        EventBus.getDefault().post(bean6);
                        break;
                    }
                }
                break;
            default:
                break;
        }
    }
}
