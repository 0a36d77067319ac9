/*
 * Builds the custom map info window for the taxi screen from one shared layout, showing one panel
 * at a time: prediction, calling, waiting, in-trip, live pricing or amount due. The class keeps a
 * single instance, and bind stores the activity, layout view, page mode and data on it.
 * refreshViews and getInfoWindow then read that stored state, together with the activity's current
 * orderStatus and AppState.appType, to pick the panel, fill its text and hide the rest. Both
 * methods return early (null from getInfoWindow) until bind has supplied a non-null activity and
 * view. The type of data must match the mode: a Number of seconds for modes -1 and 1, and a
 * BillInfoBean for modes 2 and 3.
 */
package com.draratra.xiaoxiangPassenger.taxi.dialog;

import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.draratra.xiaoxiangPassenger.AppState;
import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.mode.order.BillInfoBean;
import com.draratra.xiaoxiangPassenger.taxi.TaxiActivity;

/*
 *
 * 单例模式实现infoWindow
 *
 */
public final class TaxiInfoWindow implements AMap.InfoWindowAdapter {
    /**
     * Created on the first getInstance call and shared by all callers, so each bind replaces the
     * activity, view, mode and data seen by every later refreshViews or getInfoWindow call.
     */
    private static TaxiInfoWindow instance;
    /**
     * Supplies orderStatus, the three markers compared in getInfoWindow, and string resources;
     * while it is null both rendering methods stop before touching any view.
     */
    public TaxiActivity activity;
    /**
     * Holds every panel; each rendering call looks the panels up by id again and toggles their
     * visibility, so the same view object is handed back to the map each time.
     */
    public View infoView;
    /**
     * 数据源
     */
    public Object data;
    /**
     * 扩展字段--》页面状态
     * <p>
     * mode = -1 ： 预估时间
     * <p>
     * mode = 0 ：正在呼叫空车、司机位置
     * <p>
     * mode = 1 ： 待上车、行程中司机位置
     * <p>
     * mode = 2 ：  订单正在计费中
     * <p>
     * mode = 3 ：订单待支付
     */
    private int mode;

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private TaxiInfoWindow() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every call after it.
     */
    public static TaxiInfoWindow getInstance() {
        if (instance == null) {
            instance = new TaxiInfoWindow();
        }
        return instance;
    }

    /**
     * @param mode :表示页面状态
     *             <p>
     *             mode = -1   : 预估时间
     *             <p>
     *             mode = 0 ：正在呼叫空车、司机位置
     *             <p>
     *             mode = 1 ： 待上车、行程中司机位置
     *             <p>
     *             mode = 2 :  订单正在计费中
     *             <p>
     *             mode = 3 :订单待支付
     */
    public final TaxiInfoWindow bind(TaxiActivity act, View view, int mode, Object data) {
        // Overwrites all four fields on every call, so only the most recent bind counts; a caller
        // can chain it, e.g. getInstance().bind(act, view, 2, bill).refreshViews().
        this.activity = act;
        if (infoView == null || infoView != view) {
            this.infoView = view;
        }
        this.mode = mode;
        this.data = data;
        // Returns the shared instance, which is this object, so the call can be chained.
        return instance;
    }

    /**
     * 按当前状态刷新窗口内容
     */
    public final void refreshViews() {
        // Without a bound activity and view there is nothing to look panels up in, so the refresh
        // does nothing.
        if (activity == null || infoView == null) {
            return;
        }

        // Read fresh from the activity on each refresh, so status changes made after bind are seen
        // while mode stays whatever bind last set.
        int orderStatus = activity.orderStatus;

        /**
         * 行程中（待上车、行程中）
         */
        //正在呼叫司机
        View rl_calling_car = infoView.findViewById(R.id.rl_calling_car);
        //等待接驾(已抢单)
        View tv_waitingCar = infoView.findViewById(R.id.waiting_car);
        //已等待
        View ll_beenWaiting = infoView.findViewById(R.id.ll_been_waiting);
        //已超时等待
        View ll_timeout_waiting = infoView.findViewById(R.id.ll_timeout_waiting);
        //行程中
        View ll_moving = infoView.findViewById(R.id.ll_moving);
        //待支付
        View ll_pay_amount_taxi = infoView.findViewById(R.id.ll_pay_amount_taxi);
        //快车计价中
        LinearLayout ll_pricing_info = (LinearLayout) infoView.findViewById(R.id.ll_pricing_info);
        /**************推单******************/
        //推单布局：预计时间
        View ll_predict = infoView.findViewById(R.id.ll_predict);
        //推单布局：文字
        TextView tv_predictTime = (TextView) infoView.findViewById(R.id.tv_predict_time);

        // The prediction panel needs both mode -1 and orderStatus -1; with mode -1 and any other
        // status, the code below only hides ll_predict, because no later branch tests for mode -1.
        if (mode == -1 && orderStatus == -1) {
            // Returning here leaves every panel exactly as the previous call left it.
            if (data == null) {
                return;
            }

            if (data instanceof Number) {
                // Seconds are turned into whole minutes by integer division, e.g. 600 gives "10"
                // and 59 gives "0".
                long estimatedTime = (long) data;
                String time = String.valueOf(estimatedTime / 60); //单位：min
                // replaceAll takes a regex, so the asterisk is escaped; every literal "*" in the
                // estimated_time string is replaced by the minute count.
                String replace = activity.getString(R.string.estimated_time).replaceAll("\\*", time);
                tv_predictTime.setText(replace);
            }

            // Each other panel is hidden only if it is currently VISIBLE, so a panel that is
            // already hidden is not set again.
            if (rl_calling_car.getVisibility() == View.VISIBLE) {
                rl_calling_car.setVisibility(View.GONE);
            }

            if (tv_waitingCar.getVisibility() == View.VISIBLE) {
                tv_waitingCar.setVisibility(View.GONE);
            }

            if (ll_beenWaiting.getVisibility() == View.VISIBLE) {
                ll_beenWaiting.setVisibility(View.GONE);
            }
            if (ll_timeout_waiting.getVisibility() == View.VISIBLE) {
                ll_timeout_waiting.setVisibility(View.GONE);
            }
            if (ll_pay_amount_taxi.getVisibility() == View.VISIBLE) {
                ll_pay_amount_taxi.setVisibility(View.GONE);
            }
            if (ll_pricing_info.getVisibility() == View.VISIBLE) {
                ll_pricing_info.setVisibility(View.GONE);
            }
            if (ll_moving.getVisibility() == View.VISIBLE) {
                ll_moving.setVisibility(View.GONE);
            }
            // Only a GONE prediction panel is switched to VISIBLE; one left INVISIBLE stays that
            // way.
            if (ll_predict.getVisibility() == View.GONE) {
                ll_predict.setVisibility(View.VISIBLE);
            }
            return;
        }
        // Every path other than the prediction one hides the prediction panel first, so it never
        // shows beside another panel.
        if (ll_predict.getVisibility() == View.VISIBLE) {
            ll_predict.setVisibility(View.GONE);
        }

        // Status 4 or 5 always qualifies; status 6 qualifies only when appType is not "2", "4" or
        // "6", e.g. status 6 with appType "1" enters here, while with appType "2" that case
        // belongs to the pricing branch.
        if (mode == 1 && (orderStatus == 4 || orderStatus == 5 || (orderStatus == 6 && !AppState.appType.equals("2")
                && !AppState.appType.equals("4")
                && !AppState.appType.equals("6")))) { //等待接驾；已等待；超时等待；+6(6&2,6&4,6&6为计费中)

            if (rl_calling_car.getVisibility() == View.VISIBLE) {
                rl_calling_car.setVisibility(View.GONE);
            }

            if (tv_waitingCar.getVisibility() == View.VISIBLE) {
                tv_waitingCar.setVisibility(View.GONE);
            }

            if (ll_beenWaiting.getVisibility() == View.VISIBLE) {
                ll_beenWaiting.setVisibility(View.GONE);
            }
            if (ll_timeout_waiting.getVisibility() == View.VISIBLE) {
                ll_timeout_waiting.setVisibility(View.GONE);
            }
            if (ll_pay_amount_taxi.getVisibility() == View.VISIBLE) {
                ll_pay_amount_taxi.setVisibility(View.GONE);
            }
            if (ll_pricing_info.getVisibility() == View.VISIBLE) {
                ll_pricing_info.setVisibility(View.GONE);
            }

            // The other panels are already hidden at this point, so null data leaves ll_moving in
            // whatever state it had before.
            if (data == null) {
                return;
            }

            if (data instanceof Number) {
                // Same seconds-to-minutes step as the prediction, e.g. 1800 seconds gives "30",
                // placed between the use_time and minute_unit strings.
                long l = (long) data;
                String time = String.valueOf(l / 60); //单位：min
                TextView tv_moving_time = (TextView) ll_moving.findViewById(R.id.tv_moving_time);
                tv_moving_time.setText(activity.getString(R.string.use_time) + time + activity.getString(R.string.minute_unit));

                // ll_moving is shown only when data is a Number; with other data it keeps its
                // previous visibility.
                if (ll_moving.getVisibility() == View.GONE) {
                    ll_moving.setVisibility(View.VISIBLE);
                }
            }
        } else if (mode == 2 && (AppState.appType.equals("2") || AppState.appType.equals("4") || AppState.appType.equals("6"))) {
            if (rl_calling_car.getVisibility() == View.VISIBLE) {
                rl_calling_car.setVisibility(View.GONE);
            }

            if (tv_waitingCar.getVisibility() == View.VISIBLE) {
                tv_waitingCar.setVisibility(View.GONE);
            }

            if (ll_beenWaiting.getVisibility() == View.VISIBLE) {
                ll_beenWaiting.setVisibility(View.GONE);
            }
            if (ll_timeout_waiting.getVisibility() == View.VISIBLE) {
                ll_timeout_waiting.setVisibility(View.GONE);
            }
            if (ll_moving.getVisibility() == View.VISIBLE) {
                ll_moving.setVisibility(View.GONE);
            }
            if (ll_pay_amount_taxi.getVisibility() == View.VISIBLE) {
                ll_pay_amount_taxi.setVisibility(View.GONE);
            }

            // These ids are looked up inside ll_pricing_info, which keeps them separate from the
            // similarly named fields in the payment panel.
            TextView tv_pricing_info_amount_int = (TextView) ll_pricing_info.findViewById(R.id.tv_pricing_info_amount_int);
            TextView tv_pricing_info_amount_decimal = (TextView) ll_pricing_info.findViewById(R.id.tv_pricing_info_amount_decimal);
            TextView tv_pricing_info_km = (TextView) ll_pricing_info.findViewById(R.id.tv_pricing_info_km);
            TextView tv_pricing_info_time_minutes = (TextView) ll_pricing_info.findViewById(R.id.tv_pricing_info_time_minutes);

            // Null data returns before ll_pricing_info is shown, so the pricing panel keeps its
            // earlier visibility.
            if (data == null) {
                return;
            }

            if (data instanceof BillInfoBean) {
                //行驶距离、时间、实时费用
                BillInfoBean billInfoBean = (BillInfoBean) data;
                // The total price arrives as a string and is split for display; the distance
                // string is shown as given and the time value is printed as a plain number.
                String amount_total_price = billInfoBean.getTotalPrice();
                String amount_place = billInfoBean.getDistance();
                long amount_time = billInfoBean.getTime();

                // The price is split at the first dot into two views, e.g. "23.5" shows "23" and
                // ".5", while "18", which has no dot, shows "18" and ".00".
                if (amount_total_price.contains(".")) {
                    String[] split = amount_total_price.split("\\.");
                    tv_pricing_info_amount_int.setText(split[0]);
                    tv_pricing_info_amount_decimal.setText("." + split[1]);
                } else {
                    tv_pricing_info_amount_int.setText(amount_total_price);
                    tv_pricing_info_amount_decimal.setText(".00");
                }

                tv_pricing_info_km.setText(amount_place);
                tv_pricing_info_time_minutes.setText(String.valueOf(amount_time));

            }

            // The panel is shown even when data is not a BillInfoBean, in which case it keeps the
            // texts from an earlier call.
            if (ll_pricing_info.getVisibility() == View.GONE) {
                ll_pricing_info.setVisibility(View.VISIBLE);
            }

        } else if (mode == 3 && (orderStatus == 7) && AppState.appType.equals("1")) {  // 待支付
            if (rl_calling_car.getVisibility() == View.VISIBLE) {
                rl_calling_car.setVisibility(View.GONE);
            }

            if (tv_waitingCar.getVisibility() == View.VISIBLE) {
                tv_waitingCar.setVisibility(View.GONE);
            }

            if (ll_beenWaiting.getVisibility() == View.VISIBLE) {
                ll_beenWaiting.setVisibility(View.GONE);
            }
            if (ll_timeout_waiting.getVisibility() == View.VISIBLE) {
                ll_timeout_waiting.setVisibility(View.GONE);
            }
            if (ll_moving.getVisibility() == View.VISIBLE) {
                ll_moving.setVisibility(View.GONE);
            }
            if (ll_pricing_info.getVisibility() == View.VISIBLE) {
                ll_pricing_info.setVisibility(View.GONE);
            }
            // These ids belong to ll_pay_amount_taxi, which has amount and time fields but no
            // distance field.
            TextView tv_pricing_info_amount_int = (TextView) ll_pay_amount_taxi.findViewById(R.id.tv_amount_int);
            TextView tv_pricing_info_amount_decimal = (TextView) ll_pay_amount_taxi.findViewById(R.id.tv_amount_decimal);
            TextView tv_pricing_info_time_minutes = (TextView) ll_pay_amount_taxi.findViewById(R.id.tv_time_minutes);

            // Null data returns with the other panels hidden and the payment panel left as it was.
            if (data == null) {
                return;
            }

            if (data instanceof BillInfoBean) {
                // The price is split exactly as in the pricing branch, e.g. "7.80" shows "7" and
                // ".80".
                BillInfoBean billInfoBean = (BillInfoBean) data;
                //行驶距离、时间、实时费用
                String amount_total_price = billInfoBean.getTotalPrice();
                long amount_time = billInfoBean.getTime();

                if (amount_total_price.contains(".")) {
                    String[] split = amount_total_price.split("\\.");
                    tv_pricing_info_amount_int.setText(split[0]);
                    tv_pricing_info_amount_decimal.setText("." + split[1]);
                } else {
                    tv_pricing_info_amount_int.setText(amount_total_price);
                    tv_pricing_info_amount_decimal.setText(".00");
                }

                tv_pricing_info_time_minutes.setText(String.valueOf(amount_time));
            }

            // Shown only after the other panels are hidden, so at most this one stays visible from
            // this branch.
            if (ll_pay_amount_taxi.getVisibility() == View.GONE) {
                ll_pay_amount_taxi.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 判断是否被截断
     */
    public final boolean isAnyPanelClipped() {
        // With no bound view there are no panels to measure, so the method answers false.
        if(infoView == null) {
            return false;
        }
        boolean f1, f2, f3;
        View ll_moving = infoView.findViewById(R.id.ll_moving);
        View ll_pay_amount_taxi = infoView.findViewById(R.id.ll_pay_amount_taxi);
        LinearLayout ll_pricing_info = (LinearLayout) infoView.findViewById(R.id.ll_pricing_info);

        // The three panels that carry amounts or trip time are each tested for clipping on their
        // own.
        f1 = isViewClipped(ll_moving);
        f2 = isViewClipped(ll_pay_amount_taxi);
        f3 = isViewClipped(ll_pricing_info);

        // Returns false only when all three panels count as clipped, and true as soon as any one
        // of them is fully on screen.
        return !(f1 && f2 && f3);
    }

    /**
     * A view counts as clipped when getGlobalVisibleRect reports no visible area, or when the
     * visible rect is smaller than the measured size in either direction, e.g. measured 200x80 but
     * visible 200x50.
     */
    private static boolean isViewClipped(View view) {
        Rect scrollBounds = new Rect();
        boolean visibleRect = view.getGlobalVisibleRect(scrollBounds);

        return !(visibleRect && (scrollBounds.width() >= view.getMeasuredWidth())
                && (scrollBounds.height() >= view.getMeasuredHeight()));
    }


    /**
     * Called by AMap for the marker whose window is opening; the result depends on the stored mode
     * and data, the activity's orderStatus, appType and, in mode 0, which activity marker this is.
     */
    @Override
    public final View getInfoWindow(final Marker marker) {
        // In mode 0 the marker id is compared with the activity's call-car, pending and driver
        // markers to choose the panel.
        String id = marker.getId();
        // Returning null here means this adapter supplies no custom window until bind has given it
        // an activity and view.
        if (activity == null || infoView == null) {
            return null;
        }
        /**
         * 呼叫之前
         */
        Marker callCarMarker = activity.callCarMarker;
        /**
         * 推单
         */
        Marker pendingMarker = activity.pendingMarker;

        Marker driverMarker = activity.driverPositionMarker;
        int orderStatus = activity.orderStatus;
        //已等待
        View ll_beenWaiting = infoView.findViewById(R.id.ll_been_waiting);
        //已超时等待
        View ll_timeout_waiting = infoView.findViewById(R.id.ll_timeout_waiting);
        //正在呼叫司机
        View rl_calling_car = infoView.findViewById(R.id.rl_calling_car);
        //等待接驾(已抢单)
        View tv_waitingCar = infoView.findViewById(R.id.waiting_car);
        //行程中
        View ll_moving = infoView.findViewById(R.id.ll_moving);
        //待支付
        View ll_pay_amount_taxi = infoView.findViewById(R.id.ll_pay_amount_taxi);
        //快车计价中
        LinearLayout ll_pricing_info = (LinearLayout) infoView.findViewById(R.id.ll_pricing_info);
        /**************推单******************/
        //推单布局：预计时间
        View ll_predict = infoView.findViewById(R.id.ll_predict);
        //推单布局：文字
        TextView tv_predictTime = (TextView) infoView.findViewById(R.id.tv_predict_time);

        // Unlike refreshViews, null data in the prediction case does not return here; it falls
        // through to the final return null with the panels untouched.
        if (mode == -1 && orderStatus == -1) {
            if (data != null) {
                if (data instanceof Number) {
                    long estimatedTime = (long) data;
                    String time = String.valueOf(estimatedTime / 60); //单位：min
                    String replace = activity.getString(R.string.estimated_time).replaceAll("\\*", time);
                    tv_predictTime.setText(replace);
                }

                if (rl_calling_car.getVisibility() == View.VISIBLE) {
                    rl_calling_car.setVisibility(View.GONE);
                }

                if (tv_waitingCar.getVisibility() == View.VISIBLE) {
                    tv_waitingCar.setVisibility(View.GONE);
                }

                if (ll_beenWaiting.getVisibility() == View.VISIBLE) {
                    ll_beenWaiting.setVisibility(View.GONE);
                }
                if (ll_timeout_waiting.getVisibility() == View.VISIBLE) {
                    ll_timeout_waiting.setVisibility(View.GONE);
                }
                if (ll_pay_amount_taxi.getVisibility() == View.VISIBLE) {
                    ll_pay_amount_taxi.setVisibility(View.GONE);
                }
                if (ll_pricing_info.getVisibility() == View.VISIBLE) {
                    ll_pricing_info.setVisibility(View.GONE);
                }
                if (ll_moving.getVisibility() == View.VISIBLE) {
                    ll_moving.setVisibility(View.GONE);
                }
                if (ll_predict.getVisibility() == View.GONE) {
                    ll_predict.setVisibility(View.VISIBLE);
                }
                // The same view object is returned each time, now showing only the prediction
                // panel.
                return infoView;
            }
        } else {
            // Every non-prediction case starts by hiding the prediction panel, even when it ends
            // up returning null.
            if (ll_predict.getVisibility() == View.VISIBLE) {
                ll_predict.setVisibility(View.GONE);
            }

            // In mode 0 the panel is chosen by which marker was tapped, not by the data; a marker
            // matching none of the three reaches the final return null.
            if (mode == 0) {//正在等待司机
                // The calling text depends on appType, with "4" taking notifying_generation and
                // every other type notifying_owner; the string comes from the application context
                // rather than the activity.
                if (callCarMarker != null && id.equals(callCarMarker.getId())) {
                    TextView tv_call_car = (TextView) infoView.findViewById(R.id.tv_call_car);
                    if (AppState.appType.equals("4")) {
                        tv_call_car.setText(MyApplication.getApp().getString(R.string.notifying_generation));
                    } else {
                        tv_call_car.setText(MyApplication.getApp().getString(R.string.notifying_owner));
                    }

                    ll_beenWaiting.setVisibility(View.GONE);
                    ll_timeout_waiting.setVisibility(View.GONE);
                    rl_calling_car.setVisibility(View.VISIBLE);
                    tv_waitingCar.setVisibility(View.GONE);
                    ll_moving.setVisibility(View.GONE);
                    ll_pay_amount_taxi.setVisibility(View.GONE);
                    ll_pricing_info.setVisibility(View.GONE);

                    return infoView;

                } else if (pendingMarker != null && id.equals(pendingMarker.getId())) {
                    ll_beenWaiting.setVisibility(View.GONE);
                    ll_timeout_waiting.setVisibility(View.GONE);
                    rl_calling_car.setVisibility(View.GONE);
                    tv_waitingCar.setVisibility(View.GONE);
                    ll_moving.setVisibility(View.VISIBLE);
                    ll_pay_amount_taxi.setVisibility(View.GONE);
                    ll_pricing_info.setVisibility(View.GONE);

                    return infoView;
                } else if (driverMarker != null && id.equals(driverMarker.getId())) {
                    TextView tv_been_waiting = (TextView) infoView.findViewById(R.id.tv_been_waiting);
                    TextView tv_timeout_waiting = (TextView) infoView.findViewById(R.id.tv_timeout_waiting);
                    // Status 4 shows only the waiting-for-pickup view and hides all the rest.
                    if (orderStatus == 4) {
                        ll_beenWaiting.setVisibility(View.GONE);
                        ll_timeout_waiting.setVisibility(View.GONE);
                        rl_calling_car.setVisibility(View.GONE);
                        tv_waitingCar.setVisibility(View.VISIBLE);
                        ll_moving.setVisibility(View.GONE);
                        ll_pay_amount_taxi.setVisibility(View.GONE);
                        ll_pricing_info.setVisibility(View.GONE);
                        // 待接驾

                    } else if (orderStatus == 5) {
                        // Status 5 shows the been-waiting panel and resets both timer texts to
                        // "00:00", with the timeout panel kept hidden.
                        rl_calling_car.setVisibility(View.GONE);
                        tv_waitingCar.setVisibility(View.GONE);
                        ll_moving.setVisibility(View.GONE);

                        //已等待
                        ll_beenWaiting.setVisibility(View.VISIBLE);
                        tv_been_waiting.setText("00:00");

                        //已超时等待
                        ll_timeout_waiting.setVisibility(View.GONE);
                        tv_timeout_waiting.setText("00:00");

                        ll_pay_amount_taxi.setVisibility(View.GONE);
                        ll_pricing_info.setVisibility(View.GONE);
                    }

                    return infoView;
                }
            } else if (mode == 1 && (orderStatus == 4 || orderStatus == 5 || (orderStatus == 6 && !AppState.appType.equals("2")
                    && !AppState.appType.equals("4")
                    && !AppState.appType.equals("6")))) { //等待接驾；已等待；超时等待；+6(6&2,6&4,6&6为计费中)

                // Same status and appType rule as the matching branch in refreshViews; the other
                // panels are hidden first so that only ll_moving can remain.
                if (rl_calling_car.getVisibility() == View.VISIBLE) {
                    rl_calling_car.setVisibility(View.GONE);
                }

                if (tv_waitingCar.getVisibility() == View.VISIBLE) {
                    tv_waitingCar.setVisibility(View.GONE);
                }

                if (ll_beenWaiting.getVisibility() == View.VISIBLE) {
                    ll_beenWaiting.setVisibility(View.GONE);
                }
                if (ll_timeout_waiting.getVisibility() == View.VISIBLE) {
                    ll_timeout_waiting.setVisibility(View.GONE);
                }
                if (ll_pay_amount_taxi.getVisibility() == View.VISIBLE) {
                    ll_pay_amount_taxi.setVisibility(View.GONE);
                }
                if (ll_pricing_info.getVisibility() == View.VISIBLE) {
                    ll_pricing_info.setVisibility(View.GONE);
                }

                // Here null data makes the method return null, so no custom window is given, while
                // refreshViews just stops in the same case.
                if (data == null) {
                    return null;
                }

                if (data instanceof Number) {
                    long l = (long) data;
                    String time = String.valueOf(l / 60); //单位：min
                    TextView tv_moving_time = (TextView) ll_moving.findViewById(R.id.tv_moving_time);
                    tv_moving_time.setText(activity.getString(R.string.use_time) + time + activity.getString(R.string.minute_unit));

                    if (ll_moving.getVisibility() == View.GONE) {
                        ll_moving.setVisibility(View.VISIBLE);
                    }
                }
                // Returned even when data is not a Number, in which case ll_moving keeps its
                // previous text and visibility.
                return infoView;

            } else if (mode == 2 && (AppState.appType.equals("2")
                    || AppState.appType.equals("4")
                    || AppState.appType.equals("6"))) {  //计费中
                // As in refreshViews, appType alone selects this pricing case in mode 2, with
                // orderStatus not consulted.
                if (rl_calling_car.getVisibility() == View.VISIBLE) {
                    rl_calling_car.setVisibility(View.GONE);
                }

                if (tv_waitingCar.getVisibility() == View.VISIBLE) {
                    tv_waitingCar.setVisibility(View.GONE);
                }

                if (ll_beenWaiting.getVisibility() == View.VISIBLE) {
                    ll_beenWaiting.setVisibility(View.GONE);
                }
                if (ll_timeout_waiting.getVisibility() == View.VISIBLE) {
                    ll_timeout_waiting.setVisibility(View.GONE);
                }
                if (ll_moving.getVisibility() == View.VISIBLE) {
                    ll_moving.setVisibility(View.GONE);
                }
                if (ll_pay_amount_taxi.getVisibility() == View.VISIBLE) {
                    ll_pay_amount_taxi.setVisibility(View.GONE);
                }

                TextView tv_pricing_info_amount_int = (TextView) ll_pricing_info.findViewById(R.id.tv_pricing_info_amount_int);
                TextView tv_pricing_info_amount_decimal = (TextView) ll_pricing_info.findViewById(R.id.tv_pricing_info_amount_decimal);
                TextView tv_pricing_info_km = (TextView) ll_pricing_info.findViewById(R.id.tv_pricing_info_km);
                TextView tv_pricing_info_time_minutes = (TextView) ll_pricing_info.findViewById(R.id.tv_pricing_info_time_minutes);
                // Null data yields no window rather than an empty pricing panel.
                if (data == null) {
                    return null;
                }

                if (data instanceof BillInfoBean) {
                    //行驶距离、时间、实时费用
                    BillInfoBean billInfoBean = (BillInfoBean) data;
                    String amount_total_price = billInfoBean.getTotalPrice();
                    String amount_place = billInfoBean.getDistance();
                    long amount_time = billInfoBean.getTime();

                    if (amount_total_price.contains(".")) {
                        String[] split = amount_total_price.split("\\.");
                        tv_pricing_info_amount_int.setText(split[0]);
                        tv_pricing_info_amount_decimal.setText("." + split[1]);
                    } else {
                        tv_pricing_info_amount_int.setText(amount_total_price);
                        tv_pricing_info_amount_decimal.setText(".00");
                    }

                    tv_pricing_info_km.setText(amount_place);
                    tv_pricing_info_time_minutes.setText(String.valueOf(amount_time));
                }

                if (ll_pricing_info.getVisibility() == View.GONE) {
                    ll_pricing_info.setVisibility(View.VISIBLE);
                }

                // The pricing panel is visible by now whether or not data was a BillInfoBean.
                return infoView;

            } else if (mode == 3 && (orderStatus == 7) && AppState.appType.equals("1")) {  // 待支付
                // Needs orderStatus 7 and appType "1" together with mode 3; otherwise control
                // falls through to the final return null.
                if (rl_calling_car.getVisibility() == View.VISIBLE) {
                    rl_calling_car.setVisibility(View.GONE);
                }

                if (tv_waitingCar.getVisibility() == View.VISIBLE) {
                    tv_waitingCar.setVisibility(View.GONE);
                }

                if (ll_beenWaiting.getVisibility() == View.VISIBLE) {
                    ll_beenWaiting.setVisibility(View.GONE);
                }
                if (ll_timeout_waiting.getVisibility() == View.VISIBLE) {
                    ll_timeout_waiting.setVisibility(View.GONE);
                }
                if (ll_moving.getVisibility() == View.VISIBLE) {
                    ll_moving.setVisibility(View.GONE);
                }
                if (ll_pricing_info.getVisibility() == View.VISIBLE) {
                    ll_pricing_info.setVisibility(View.GONE);
                }
                TextView tv_pricing_info_amount_int = (TextView) ll_pay_amount_taxi.findViewById(R.id.tv_amount_int);
                TextView tv_pricing_info_amount_decimal = (TextView) ll_pay_amount_taxi.findViewById(R.id.tv_amount_decimal);
                TextView tv_pricing_info_time_minutes = (TextView) ll_pay_amount_taxi.findViewById(R.id.tv_time_minutes);

                // Null data yields no window rather than an empty payment panel.
                if (data == null) {
                    return null;
                }

                if (data instanceof BillInfoBean) {
                    BillInfoBean billInfoBean = (BillInfoBean) data;
                    //行驶距离、时间、实时费用
                    String amount_total_price = billInfoBean.getTotalPrice();
                    long amount_time = billInfoBean.getTime();

                    if (amount_total_price.contains(".")) {
                        String[] split = amount_total_price.split("\\.");
                        tv_pricing_info_amount_int.setText(split[0]);
                        tv_pricing_info_amount_decimal.setText("." + split[1]);
                    } else {
                        tv_pricing_info_amount_int.setText(amount_total_price);
                        tv_pricing_info_amount_decimal.setText(".00");
                    }

                    tv_pricing_info_time_minutes.setText(String.valueOf(amount_time));
                }

                if (ll_pay_amount_taxi.getVisibility() == View.GONE) {
                    ll_pay_amount_taxi.setVisibility(View.VISIBLE);
                }

                // At this point only the payment panel remains visible among the panels this
                // branch manages.
                return infoView;
            }
        }

        // Reached for the prediction case with null data, for a mode-0 marker that matches none of
        // the three, and for any mode, status and appType mix that no branch accepts.
        return null;
    }

    /**
     * Always returns null; all of this adapter's content is built in getInfoWindow.
     */
    @Override
    public final View getInfoContents(Marker marker) {
        return null;
    }
}
