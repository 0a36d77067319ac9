/*
 * Shows the fare estimate and order options for a non-taxi service type inside TaxiActivity, and
 * publishes the order when the call button is pressed. requestExpectPrice asks the server for an
 * estimate, and orderExpectCallback fills in the price, car image and rule link before it enables
 * the call button. Tip and remark choices come back as EventBus messages and are kept as view
 * tags, which the call handler reads to build a ReleaseOrderBean. startPushCallback stores the
 * published order in CacheManager and switches the screen to the order layout through
 * showOrderInfo. While the activity's orderStatus is 2, tip and remark changes go to the server
 * through modifyCallingOrder instead of only the views.
 */
package com.draratra.xiaoxiangPassenger.taxi;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draratra.xiaoxiangPassenger.AppState;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.beans.IsShowBackButton;
import com.draratra.xiaoxiangPassenger.beans.IsShowLocation;
import com.draratra.xiaoxiangPassenger.beans.YearMonthBean;
import com.draratra.xiaoxiangPassenger.beans.request.CallingModifyRequestBean;
import com.draratra.xiaoxiangPassenger.beans.request.OrderExpectBean;
import com.draratra.xiaoxiangPassenger.beans.request.ReleaseOrderBean;
import com.draratra.xiaoxiangPassenger.cache.helper.CacheManager;
import com.draratra.xiaoxiangPassenger.cache.model.CachedOrder;
import com.draratra.xiaoxiangPassenger.fragments.ReserveTimePicker;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.draratra.xiaoxiangPassenger.launchmodule.tools.UpdateHelper;
import com.draratra.xiaoxiangPassenger.mode.event.CallingModifyEvent;
import com.draratra.xiaoxiangPassenger.respone.bean.ExpectBean;
import com.draratra.xiaoxiangPassenger.respone.bean.HotStoreResponseBean;
import com.draratra.xiaoxiangPassenger.respone.bean.OrderInfoResponseBean;
import com.draratra.xiaoxiangPassenger.respone.bean.ReleaseResponseBean;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;
import com.draratra.xiaoxiangPassenger.service.MyMqttService;
import com.draratra.xiaoxiangPassenger.taxi.dialog.TaxiDialogs;
import com.draratra.xiaoxiangPassenger.taxi.dialog.TaxiOptionPicker;
import com.draratra.xiaoxiangPassenger.taxi.map.NumberFormatUtils;
import com.draratra.xiaoxiangPassenger.taxi.presenter.TaxiOrderPresenter;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;
import com.draratra.xiaoxiangPassenger.utils.BaseFragment;
import com.draratra.xiaoxiangPassenger.utils.CommonUtils;
import com.draratra.xiaoxiangPassenger.utils.DateUtils;
import com.draratra.xiaoxiangPassenger.utils.FontManager;
import com.draratra.xiaoxiangPassenger.utils.ImageLoader2;
import com.draratra.xiaoxiangPassenger.utils.MyMessageEvent;
import com.draratra.xiaoxiangPassenger.webmodule.WebActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The host activity must be a TaxiActivity, because route points, the selected store and
 * orderStatus are read through casts. Events arrive only between onStart and onStop, and the bound
 * views are null after onDestroyView, so many paths test a view or getActivity for null first.
 */
public class OtherDriverFragment extends BaseFragment {


    Unbinder unbinder;
    @BindView(R.id.iv_car)
    ImageView ivCar;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_sel_car_note)
    TextView tvSelCarNote;
    @BindView(R.id.tv_cash)
    TextView tvCash;
    @BindView(R.id.tv_call_driver)
    TextView tvCall;
    @BindView(R.id.ll_remarks)
    LinearLayout llRemarks;
    @BindView(R.id.ll_tip)
    LinearLayout llTip;
    @BindView(R.id.ll_other_select)
    LinearLayout llOtherSelect;//底部布局
    @BindView(R.id.bottom)
    View bottom;
    @BindView(R.id.spin_kit)
    SpinKitView spinKit;
    @BindView(R.id.ll_spin_kit)
    RelativeLayout llSpinKit;
    @BindView(R.id.tv_load_anew)
    TextView tvLoadANew;
    @BindView(R.id.tv_cancel_order)
    TextView tvCancelOrder;
    /**
     * Hidden for service type 7 in onCreateView; the other types leave it as the layout defines
     * it.
     */
    @BindView(R.id.tv_expected)
    TextView tvExpected;

    /**
     * Puts the service type into the arguments Bundle; no method of this class reads those
     * arguments back, and the service type is taken from AppState.appType everywhere.
     */
    public static OtherDriverFragment newInstance(String serviceType) {
        Bundle args = new Bundle();

        OtherDriverFragment fragment = new OtherDriverFragment();
        args.putString("", serviceType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_driver_other, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The price row is also wired through @OnClick on ll_price, where it opens the fare rule
        // page.
        priceLayout = view.findViewById(R.id.ll_price);

        // The option picker is built only when an activity is attached; the tip and remark clicks
        // check optionDialog for null, so without it those pickers simply do not open.
        if (getActivity() != null)
            optionDialog = new TaxiOptionPicker(((TaxiActivity) getActivity()));

        //设置价格字体
        FontManager.setBoldFontStyle(tvCash);
        FontManager.setBoldFontStyle(tvCall);
        // Only service types 6, 4 and 7 change the icon and button label; any other value keeps
        // the layout defaults. Type 7 shows a pay-and-order label instead of a car type name.
        switch (AppState.appType) {
            case "6"://摩的
                ImageLoader2.loadImage(R.drawable.icon_costly_car, ivCar);
                setCarTypeName("6", tvCall);
                break;
            case "4"://其他代驾
                ImageLoader2.loadImage(R.drawable.icon_costly_car, ivCar);
                setCarTypeName("4", tvCall);
                break;
            case "7"://紧急代驾
                ImageLoader2.loadImage(R.drawable.icon_costly_car, ivCar);
                tvExpected.setVisibility(View.GONE);
                tvCall.setText(R.string.pay_now_place_order);
                break;
        }
        EventBus.getDefault().post(new IsShowBackButton(true));
        EventBus.getDefault().post(new IsShowLocation(false));
        isFragmentShown = true;
        EventBus.getDefault().post(new IsShowBackButton(true));
        EventBus.getDefault().post(new IsShowLocation(false));
        // The call button stays disabled and the spinner stays up until orderExpectCallback has an
        // estimate and the car image has either loaded or failed.
        setCallButtonEnabled(false);
        setLoadingState(ON_SHOW_LOADING);

        // The presenter and helper live in fields that survive onDestroyView, so they are created
        // once and reused when the view is rebuilt.
        if (modifyRequester == null) {
            modifyRequester = new TaxiOrderPresenter((TaxiActivity) getActivity());
        }
        if (locationHelper == null) {
            locationHelper = new UpdateHelper();
        }

        // A caller sets restoreOrderFlag to 1 before the view is created to redraw the latest
        // cached order. Only its gratuity and passenger note are copied into a new bean, so
        // showOrderInfo receives an order with every other field unset.
        if (restoreOrderFlag == 1) {
            CacheManager cacheManager = CacheManager.getInstance();
            CachedOrder cachedOrder = cacheManager.getLatestOrder();
            if (cachedOrder != null) {
                OrderInfoResponseBean orderInfoResponseBean = new OrderInfoResponseBean();
                orderInfoResponseBean.setGratuity(cachedOrder.gratuity);
                orderInfoResponseBean.setPassenger_note(cachedOrder.passengerNote);
                showOrderInfo(orderInfoResponseBean);
            }
        }

        // The flag is cleared whether or not a cached order existed, so a later view rebuild does
        // not restore again unless a caller sets it once more.
        restoreOrderFlag = 0;


        return view;
    }

    @Override
    public void onStart() {
        // Registering here and unregistering in onStop means tip, remark, time-picker and
        // calling-modify events posted while the fragment is stopped are not delivered to it.
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife bindings; any callback that arrives later must test its views for
        // null, as setLoadingState and showOrderInfo do.
        unbinder.unbind();
    }

    private String logTag = OtherDriverFragment.class.getSimpleName();
    private TaxiOptionPicker optionDialog;
    private LinearLayout priceLayout;
    /**
     * Fare rule page taken from the first estimate result; it stays null until an estimate
     * succeeds, and the price row ignores clicks until then.
     */
    private String ruleUrl;
    /**
     * Sends tip and remark changes for an order in the calling state; it is created lazily in
     * onCreateView or modifyCallingOrder.
     */
    private TaxiOrderPresenter modifyRequester;
    /**
     * Set true when the view is created and mirrored from onHiddenChanged; the 403321 reply path
     * of startPushCallback acts only while it is true.
     */
    public boolean isFragmentShown = false;
    /**
     * States for setLoadingState: 0 shows the spinner alone, 1 shows the spinner with the retry
     * text, 2 makes the spinner invisible but keeps its space, and 3 removes it from the layout.
     */
    final static int ON_SHOW_LOADING = 0;
    final static int ON_LOAD_NETWORK_FAILED = 1;
    final static int ON_LOAD_NETWORK_SUCCESS = 2;
    final static int ON_SHOW_BUTTONS = 3;
    /**
     * Sent as the reserve field of the estimate request and compared with the reserve field of the
     * reply; it starts at 0 and no method here changes it.
     */
    long reserveTime = 0;
    int restoreOrderFlag = 0;

    /**
     * Dispatches taps on the price row, remarks row, retry text, tip row, call button and cancel
     * text; the call button branch builds and sends the order.
     */
    @OnClick({R.id.ll_price, R.id.ll_remarks, R.id.tv_load_anew,
            R.id.ll_tip, R.id.tv_call_driver, R.id.tv_cancel_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_price:
                // The rule link is opened in WebActivity under the "urlPara" extra only after an
                // estimate has supplied it.
                if (ruleUrl == null || TextUtils.isEmpty(ruleUrl)) {
                    return;
                }
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("urlPara", ruleUrl);
                startActivity(intent);
                break;
            case R.id.ll_remarks:
                String remarks = null;
                // The remarks row keeps its text as "remarks OK" while the chosen remarks live in
                // the tag, so the tag is what the picker and the order use.
                Object remarksTag = tvSelCarNote.getTag();
                if (remarksTag != null) {
                    remarks = remarksTag.toString().trim();
                }
                if (optionDialog != null && getActivity() != null) {
                    // Picker type 3 gets the current remark text, or null when none is set; the
                    // chosen remarks are applied when onMessageEvent receives a remarks event.
                    optionDialog.showOptionPicker(3, getActivity(), remarks, -1);

                }
                break;
            case R.id.ll_tip:
                String tipStr = null;
                int priceType;
                // The picker's price type is 4 for service type 4, 5 for service type 7 and 3 for
                // any other type, including 6.
                if (AppState.appType.equals("4")) {
                    priceType = 4;
                } else if (AppState.appType.equals("7")) {
                    priceType = 5;
                } else {
                    priceType = 3;
                }
                if (optionDialog != null && getActivity() != null) {
                    Object tipTag = tvTip.getTag();
                    if (tipTag != null) {
                        tipStr = tipTag.toString().trim();
                    }
                    optionDialog.showOptionPicker(2, getActivity(), tipStr, priceType);
                }
                break;
            case R.id.tv_call_driver://呼叫司机
                // Publish type 1 needs a reservation time: when AppState.payload cannot be parsed
                // (-1), is not in the future, or no yearMonth has been chosen, the time picker
                // opens and the order is not sent.
                if (AppState.status.equals("1")) {
                    long miniutePart = DateUtils.parseMonthDayTime(AppState.payload);
                    if (miniutePart == -1 || !DateUtils.isFutureTime(miniutePart) || AppState.yearMonth == null) {
                        // The picker is given the event key that onMessageEvent handles by saving
                        // the chosen time into AppState and calling this handler again with
                        // tvCall, so the order is retried once a future time exists.
                        ReserveTimePicker.showPickUpPicker(getActivity().getSupportFragmentManager(), "selection_period_generation_release");
                        return;
                    }
                }

                if (getActivity() == null) {
                    return;
                }

                // Both route ends come from the activity; if either is missing or has no
                // coordinates, the tap does nothing and shows no message.
                PoiItem startPoiItem = ((TaxiActivity) getActivity()).startPoiItem;
                PoiItem endPoiItem = ((TaxiActivity) getActivity()).endPoiItem;

                if (startPoiItem == null || startPoiItem.getLatLonPoint() == null) {
                    return;
                }
                if (endPoiItem == null || endPoiItem.getLatLonPoint() == null) {
                    return;
                }

                // The start point's adCode becomes the city; Integer.valueOf throws
                // NumberFormatException if it is not a decimal number.
                String city = startPoiItem.getAdCode();
                String startTitle = startPoiItem.getTitle();
                String startSnippet = startPoiItem.getSnippet();
                LatLonPoint startLatLonPoint = startPoiItem.getLatLonPoint();

                String endTitle = endPoiItem.getTitle();
                String endSnippet = endPoiItem.getSnippet();
                LatLonPoint endLatLonPoint = endPoiItem.getLatLonPoint();

                // AppState.carType is filled by orderExpectCallback from the first estimate
                // result, so an empty value means no estimate has succeeded yet and only a toast
                // is shown.
                if (TextUtils.isEmpty(AppState.carType)) {
                    AppUtils2.showToast(getActivity(), getString(R.string.input_release));
                    return;
                }


                ReleaseOrderBean releaseOrderBean = new ReleaseOrderBean();
                releaseOrderBean.setCity(Integer.valueOf(city));
                releaseOrderBean.setStart_name(startTitle);
                releaseOrderBean.setStart_addr(startSnippet);
                releaseOrderBean.setStart_lat(String.valueOf(startLatLonPoint.getLatitude()));
                releaseOrderBean.setStart_lon(String.valueOf(startLatLonPoint.getLongitude()));
                releaseOrderBean.setEnd_name(endTitle);
                releaseOrderBean.setEnd_addr(endSnippet);
                releaseOrderBean.setEnd_lat(String.valueOf(endLatLonPoint.getLatitude()));
                releaseOrderBean.setEnd_lon(String.valueOf(endLatLonPoint.getLongitude()));
                // Service type, publish type and car type are kept as strings in AppState and are
                // parsed to integers here; any non-numeric value throws.
                releaseOrderBean.setService_type(Integer.valueOf(AppState.appType));
                releaseOrderBean.setPublish_type(Integer.valueOf(AppState.status));
                releaseOrderBean.setTake_id(Integer.valueOf(AppState.carType));
                if (TextUtils.isEmpty(AppState.carType)) {
                    AppUtils2.showToast(getActivity(), getString(R.string.input_release));
                    return;
                }
                // When AppState.isAvailable returns true, the reservation chosen in
                // AppState.yearMonth is sent as a Unix time in seconds.
                if (AppState.isAvailable("")) {
                    YearMonthBean yearMonthBean = AppState.yearMonth;
                    // SimpleDateFormat parses in the device's default time zone, so the same
                    // picked time gives different timestamps on devices in different zones.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");//格式化对象
                    String time = yearMonthBean.getYear() + "-" + yearMonthBean.getMonth()
                            + "-" + yearMonthBean.getDay() + " "
                            + (yearMonthBean.getHour()) +
                            ":" + yearMonthBean.getMinute();
                    // The milliseconds from parse are divided by 1000 and later cast to int; a
                    // ParseException leaves 0 here, and the next check then stops the order from
                    // being sent.
                    long timestamp = 0L;
                    try {
                        timestamp = sdf.parse(time).getTime() / 1000;
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    if (timestamp == 0L) {
                        return;
                    }
                    releaseOrderBean.setYy_time((int) timestamp);
                }
                // The tip tag holds whole yuan, either a String from onMessageEvent or an Integer
                // from applyOrderExtras, and both read the same through toString. It is sent in
                // cents, so a tag of 15 becomes 1500; tags that CommonUtils.isNumeric rejects are
                // left out.
                Object tag = tvTip.getTag();
                if (tag != null) {
                    String tagTip = tag.toString();
                    if (!TextUtils.isEmpty(tagTip) && CommonUtils.isNumeric(tagTip)) {
                        releaseOrderBean.setTips(Integer.valueOf(tagTip) * 100);
                    }
                }

                // For publish type 2 the remark starts from AppState.remarkText, and the picked
                // remarks are appended after a comma; for example "A" and a tag of "b,c" give
                // "A,b,c". Without either part no remark is set.
                String remarkText = null;
                if (AppState.status.equals("2")) {
                    if (!TextUtils.isEmpty(AppState.remarkText)) {
                        remarkText = AppState.remarkText;
                    }
                }
                Object remakds = tvSelCarNote.getTag();
                if (remakds != null) {
                    if (TextUtils.isEmpty(remarkText)) {
                        remarkText = "" + tvSelCarNote.getTag().toString();
                    } else {
                        remarkText += "," + tvSelCarNote.getTag().toString();
                    }
                }
                if (!TextUtils.isEmpty(remarkText)) {
                    releaseOrderBean.setRemark(remarkText);
                }

                // Publish type 4 requires the text returned by the activity's getStartAddress,
                // which is sent as the phone field; an empty value shows a hint toast and stops.
                if ("4".equals(AppState.status)) {
                    String startAddress = ((TaxiActivity) getActivity()).getStartAddress();
                    if (TextUtils.isEmpty(startAddress)) {
                        showToast(getString(R.string.input_phone_number_again_hint));
                        return;
                    }
                    releaseOrderBean.setPhone(startAddress);
                }

                // With no MQTT connection the activity is asked to check its services and the
                // order is not sent, so the user has to tap again after the connection is back.
                if (!MyMqttService.isConnected()){
                    ((TaxiActivity) getActivity()).checkServices(true);
                    return;
                }
                // The progress dialog shown here is dismissed at the start of both onSuccess and
                // onException in startPushCallback.
                AppUtils2.showProgress(getActivity());
                ApiClient.getInstance().releaseOrder(releaseOrderBean, startPushCallback);
                startPushCallback.redirectOnLoginExpired = true;

                break;
            case R.id.tv_load_anew:
                // Retrying hands control to the activity's searchDriveRoute with both points null;
                // this fragment does not request the estimate itself here.
                if (getActivity() == null) {
                    return;
                }
                ((TaxiActivity) getActivity()).searchDriveRoute((LatLng) null, (LatLng) null);
                return;
            //取消订单
            case R.id.tv_cancel_order:

                break;

            default:
                break;
        }
    }

    /**
     * Runs on the main thread for picker results. Tip and remark keys are accepted only when they
     * match the current service type, and the time-picker key reruns the call button handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MyMessageEvent event) {

        String eventKey = event.type;

        // Service type 4 listens for "other_driving_tip" and type 6 for "motorcyler_tip"; a key
        // for the other type is ignored.
        if (("other_driving_tip".equals(eventKey) && AppState.appType.equals("4"))
                || ("motorcyler_tip".equals(eventKey) && AppState.appType.equals("6"))) {
            String tipFee = (String) event.data;
            String tip = "";
            if (!TextUtils.isEmpty(tipFee)) {
                // The unit text from R.string.yuan_unit is removed, so the chosen value followed
                // by that unit, such as 20 yuan, leaves "20". replaceAll treats the resource text
                // as a regular expression.
                tip = tipFee.replaceAll(getString(R.string.yuan_unit), "");
            }
            if (getActivity() == null) {
                return;
            }

            int orderStatus = ((TaxiActivity) getActivity()).orderStatus;
            // An order in the calling state is changed on the server and the views are left as
            // they are; otherwise the tip only goes into tvTip for the next order.
            if (orderStatus == 2) {
                modifyCallingOrder(1, tip, null);
            } else {
                // An empty tip or "0" clears both the shown text and the tag, so the call handler
                // then sends no tip.
                if (!TextUtils.isEmpty(tip) && !tip.equals("0")) {
                    tvTip.setText(tipFee);
                    tvTip.setTag(tip);
                } else {
                    tvTip.setText(null);
                    tvTip.setTag(null);
                }
            }

        } else if ("lightning_tip".equals(eventKey) && AppState.appType.equals("7")) {//紧急代驾小费
            // For service type 7 there is no zero check: any non-empty text is shown and kept as
            // the tag with the unit removed, and only empty text clears the tag.
            String tip = (String) event.data;
            tvTip.setText(tip);
            tvTip.setTag(TextUtils.isEmpty(tip) ? null : tip.replaceAll(getString(R.string.yuan_unit), ""));
        } else if (("other_driving_remarks".equals(eventKey) && AppState.appType.equals("4"))
                || ("motorcycle_remarks".equals(eventKey) && AppState.appType.equals("6"))) {
            // The remark list is joined with commas and no trailing comma, so ["a", "b", "c"]
            // becomes "a,b,c"; a null or empty list leaves remarksText null.
            ArrayList<String> remarks;
            String remarksText = null;
            if (event.data != null) {
                remarks = (ArrayList<String>) event.data;
                if (remarks != null && remarks.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    int index = 0;
                    for (String r : remarks) {
                        if (index == remarks.size() - 1) {
                            sb.append(r);
                        } else {
                            sb.append(r).append(",");
                        }
                        index++;
                    }
                    remarksText = sb.toString();
                }
            }

            if (getActivity() == null) {
                return;
            }

            int orderStatus = ((TaxiActivity) getActivity()).orderStatus;
            // During calling the joined text goes to the server as a type 2 change; otherwise a
            // non-empty text marks the row as "remarks OK" and keeps the text in the tag.
            if (orderStatus == 2) {
                modifyCallingOrder(2, null, remarksText);
            } else {
                if (TextUtils.isEmpty(remarksText)) {
                    tvSelCarNote.setText(null);
                    tvSelCarNote.setTag(null);

                } else {
                    tvSelCarNote.setText(R.string.remarks_ok);
                    tvSelCarNote.setTag(remarksText);
                }
            }

        } else if ("selection_period_generation_release".equals(eventKey)) {
            // Stores the picked time where the call handler reads it, then reruns the call button
            // path so the order is sent with the new reservation.
            AppState.payload = (String) event.data;
            AppState.yearMonth = event.yearMonth;
            //手动点击  加上预约时间
            onViewClicked(tvCall);
        }

    }

    /**
     * 更新呼叫中的小费或备注
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallingEvent(CallingModifyEvent orderCallingModifyEvent) {
        // Runs after a calling-order change: when the event reports a modification, the latest
        // cached order bean is read again and, only when its state is 2 and its service type is 4
        // or 6, its gratuity and note are redrawn.
        if (orderCallingModifyEvent != null) {
            if (orderCallingModifyEvent.isModify()) {
                CacheManager cacheManager = CacheManager.getInstance();
                OrderInfoResponseBean bean = cacheManager.getLatestOrderBean();
                if (bean != null) {
                    int orderStatus = bean.getState();
                    if (orderStatus == 2) {

                        int serviceType = bean.getService_type();
                        if (String.valueOf(serviceType).equals("4") ||
                                String.valueOf(serviceType).equals("6")) {
                            applyOrderExtras(bean);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding resets the screen to its state before an estimate, with tip and remarks cleared,
        // the call button visible but disabled, the spinner shown and the option layout gone. The
        // call button then stays disabled until a new estimate completes or an order is shown.
        isFragmentShown = !hidden;

        if (hidden) {
            tvTip.setText(null);
            tvTip.setTag(null);

            tvSelCarNote.setText(null);
            tvSelCarNote.setTag(null);
            if (tvCall != null) {
                tvCall.setVisibility(View.VISIBLE);
                setCallButtonEnabled(false);
            }
            bottom.setVisibility(View.VISIBLE);
            setLoadingState(ON_SHOW_LOADING);

            if (llOtherSelect != null) {
                llOtherSelect.setVisibility(View.GONE);
            }
            EventBus.getDefault().post(new IsShowLocation(true));
            EventBus.getDefault().post(new IsShowBackButton(true));

        } else {
            // Showing only hides the location control; the back button and layout are left as they
            // are.
            EventBus.getDefault().post(new IsShowLocation(false));
        }
    }

    private void setCallButtonEnabled(boolean bool) {
        // Both branches set clickable and enabled to the argument; only the background drawable
        // differs, the grey one marking the disabled state.
        if (bool == false) {
            tvCall.setBackgroundResource(R.drawable.bg_color_ff21232e_gray);
            tvCall.setClickable(bool);
            tvCall.setEnabled(bool);
        } else {
            tvCall.setBackgroundResource(R.drawable.bg_color_ff21232e);
            tvCall.setClickable(bool);
            tvCall.setEnabled(bool);
        }

    }


    /**
     * 显示服务状态
     */
    public final void showOrderInfo(final OrderInfoResponseBean orderInfoResponseBean) {
        // Does nothing while the views are unbound, so an order published after onDestroyView only
        // updates the cache and the activity.
        if (llOtherSelect != null && llSpinKit != null) {
            restoreOrderFlag = 0;
            if (llOtherSelect != null) {
                llOtherSelect.setVisibility(View.VISIBLE);
            }
            setLoadingState(ON_SHOW_BUTTONS);

            // The order layout replaces the call button and bottom bar; onHiddenChanged and the
            // next estimate bring them back.
            tvCall.setVisibility(View.GONE);
            bottom.setVisibility(View.GONE);
            hideCallButton();
            applyOrderExtras(orderInfoResponseBean);
            // The back button is hidden unless AppState.isAvailable returns true.
            if (!AppState.isAvailable("")) {
                EventBus.getDefault().post(new IsShowBackButton(false));
            }
            // The activity's showRushHour is called with null while the order layout is shown.
            if (getActivity() != null)
                ((TaxiActivity) getActivity())
                        .showRushHour((ExpectBean.DataBean.ResultBean) null);
        }
    }

    private void hideCallButton() {
        tvCall.setVisibility(View.GONE);
        bottom.setVisibility(View.GONE);
    }

    private void applyOrderExtras(OrderInfoResponseBean orderInfoResponseBean) {
        // Copies the order's tip and passenger note into the same views and tags that the pickers
        // fill, so later picker opens and orders start from these values.
        int gratuity = orderInfoResponseBean.getGratuity();

        String passgerRemarks = orderInfoResponseBean.getPassenger_note();

        if (gratuity == 0) {
            tvTip.setText(null);
            tvTip.setTag(null);
        } else {
            // Integer division drops fractions of a yuan, so a gratuity of 1550 cents shows as 15;
            // the tag holds that Integer.
            int tipAmount = gratuity / 100; //单位为分，需要转换成元
            tvTip.setText(tipAmount + getString(R.string.yuan_unit));
            tvTip.setTag(tipAmount);
        }

        if (TextUtils.isEmpty(passgerRemarks)) {
            tvSelCarNote.setText(null);
            tvSelCarNote.setTag(null);
        } else {
            tvSelCarNote.setText(R.string.remarks_ok);
            tvSelCarNote.setTag(passgerRemarks);
        }
    }

    /**
     * 获取预估价
     */
    public final void requestExpectPrice(String distance, String driveTime) {
        // Hides the options and disables calling before the request, so an old price cannot be
        // ordered while a new estimate is pending. If the activity or either route point is
        // missing, it returns with the spinner left showing.
        if (llOtherSelect != null) {
            llOtherSelect.setVisibility(View.GONE);
        }
        setLoadingState(ON_SHOW_LOADING);
        setCallButtonEnabled(false);

        if (getActivity() == null) {
            return;
        }

        PoiItem startPoiItem = ((TaxiActivity) getActivity()).startPoiItem;
        PoiItem endPoiItem = ((TaxiActivity) getActivity()).endPoiItem;

        if (startPoiItem == null || startPoiItem.getLatLonPoint() == null) {
            return;
        }
        if (endPoiItem == null || endPoiItem.getLatLonPoint() == null) {
            return;
        }

        String city = startPoiItem.getAdCode();
        LatLonPoint startLatLonPoint = startPoiItem.getLatLonPoint();
        LatLonPoint endLatLonPoint = endPoiItem.getLatLonPoint();


        OrderExpectBean orderExpectBean = new OrderExpectBean();
        // The city is the start point's adCode parsed as an integer, as in the order request, and
        // throws on a non-numeric code.
        orderExpectBean.setCity(Integer.valueOf(city));
        orderExpectBean.setStart_lat(String.valueOf(startLatLonPoint.getLatitude()));
        orderExpectBean.setStart_lon(String.valueOf(startLatLonPoint.getLongitude()));
        orderExpectBean.setEnd_lat(String.valueOf(endLatLonPoint.getLatitude()));
        orderExpectBean.setEnd_lon(String.valueOf(endLatLonPoint.getLongitude()));
        orderExpectBean.setService_type(AppState.appType);

        // Distance and duration are passed through as the caller's strings, without conversion.
        orderExpectBean.setDistance(distance);
        orderExpectBean.setDuration(driveTime);
        // The reserve value sent here is matched against the reply's reserve field before the
        // result is applied.
        orderExpectBean.setReserve(String.valueOf(reserveTime));


        // A selected store adds its id to the estimate; without one the store field is left unset.
        HotStoreResponseBean.DataBean.ListBean store = ((TaxiActivity) getActivity()).selectedStore;
        if (store != null) {
            int id = store.getId();//门店id
            orderExpectBean.setStore_id(id);
        }
        orderExpectCallback.redirectOnLoginExpired = true;
        ApiClient.getInstance().submitExpectOrder(orderExpectBean, orderExpectCallback);
    }

    /**
     * Handles the estimate reply. Every failure (empty body, failed status, unparsable body, or no
     * result) shows the spinner with the retry text, while success fills in price, car type, rule
     * link and image.
     */
    BaseStringCallback orderExpectCallback = new BaseStringCallback() {

        @Override
        public final void onSuccess(String response) {
            if (TextUtils.isEmpty(response)) {
                setLoadingState(ON_LOAD_NETWORK_FAILED);
                return;
            }
            if (ResponseHelper.getInstance().isSuccess((response))) {//成功
                Gson gson = new Gson();
                ExpectBean expectBean = gson.fromJson(response, new TypeToken<ExpectBean>() {
                }.getType());
                if (expectBean == null) {
                    setLoadingState(ON_LOAD_NETWORK_FAILED);
                    return;
                }

                ExpectBean.DataBean data = expectBean.getData();

                // A reply with no data or an empty result list counts as a network failure, so the
                // retry text appears.
                if (data == null || data.getResult() == null || data.getResult().size() <= 0) {
                    setLoadingState(ON_LOAD_NETWORK_FAILED);
                    return;
                }

                // Only the first result is used; its car type becomes AppState.carType, which the
                // call handler requires before it publishes.
                ruleUrl = data.getResult().get(0).getRule_url();
                AppState.carType = String.valueOf(data.getResult().get(0).getCar_type());
                String imageUrl = data.getResult().get(0).getCar_type_image_url();
                int estimatePrice = data.getResult().get(0).getEstimate_price();
                String orderReserveTime = data.getReserve();
                // A reply whose reserve does not equal the current reserveTime is dropped without
                // changing the loading state, so a stale answer cannot overwrite a newer one.
                if (!String.valueOf(reserveTime).equals(orderReserveTime)) {
                    return;
                }
                if (getActivity() != null) {
                    try {
                        // A free type of 0 hides the activity's participate option, and any other
                        // value shows it; exceptions from the activity are swallowed.
                        if (data.getFree_type() == 0) {//不能拼车
                            ((TaxiActivity) getActivity()).setParticipateVisible(false);
                        } else {
                            ((TaxiActivity) getActivity()).setParticipateVisible(true);
                        }
                    } catch (Exception e) {
                    }
                }
                // The views are unbound once the screen is gone.
                if (tvCash == null) {
                    return;
                }

                // The estimate is formatted by NumberFormatUtils.formatHundreds before it is
                // shown.
                tvCash.setText(NumberFormatUtils.formatHundreds(estimatePrice));

                // The option layout and call button are turned on only from Glide's callbacks,
                // after the car image either loads or fails, so a failed image still allows
                // ordering. Moving from state 2 to state 3 ends with the spinner removed.
                Glide.with(OtherDriverFragment.this.getActivity())
                        .load(imageUrl).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        resource.getIntrinsicWidth();
                        resource.getIntrinsicHeight();

                        ivCar.setImageDrawable(resource);
                        setLoadingState(ON_LOAD_NETWORK_SUCCESS);

                        llOtherSelect.setVisibility(View.VISIBLE);
                        setLoadingState(ON_SHOW_BUTTONS);
                        setCallButtonEnabled(true);

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        ivCar.setImageDrawable(errorDrawable);
                        setLoadingState(ON_LOAD_NETWORK_SUCCESS);

                        llOtherSelect.setVisibility(View.VISIBLE);
                        setLoadingState(ON_SHOW_BUTTONS);
                        setCallButtonEnabled(true);
                        // The parent call runs after the views have been updated, so the fallback
                        // drawable and the enabled button are already in place.
                        super.onLoadFailed(errorDrawable);
                    }
                });

            } else {//失败
                setLoadingState(ON_LOAD_NETWORK_FAILED);

            }

        }

        @Override
        public final void onException(Exception ex) {
            // A transport failure shows the retry text; the call button stays disabled from
            // requestExpectPrice.
            setLoadingState(ON_LOAD_NETWORK_FAILED);

        }
    };

    /**
     * Only llSpinKit is checked for null, and every branch needs it bound. The loading state also
     * hides the option layout, while the other states leave it as it is, so callers show it
     * themselves.
     */
    public final void setLoadingState(int state) {
        if (llSpinKit != null)
            if (state == ON_SHOW_LOADING) {
                llSpinKit.setVisibility(View.VISIBLE);
                tvLoadANew.setVisibility(View.GONE);

                if (llOtherSelect != null) {
                    llOtherSelect.setVisibility(View.GONE);//底部布局
                }
            } else if (state == ON_LOAD_NETWORK_FAILED) {
                llSpinKit.setVisibility(View.VISIBLE);
                tvLoadANew.setVisibility(View.VISIBLE);
            } else if (state == ON_LOAD_NETWORK_SUCCESS) {
                llSpinKit.setVisibility(View.INVISIBLE);
                tvLoadANew.setVisibility(View.GONE);
            } else if (state == ON_SHOW_BUTTONS) {
                llSpinKit.setVisibility(View.GONE);
                tvLoadANew.setVisibility(View.GONE);
            }
    }

    /**
     * Sends a change for an order in the calling state (activity orderStatus 2) through
     * TaxiOrderPresenter, keyed by the latest cached order's id. Without a cached order, or with
     * an id of 0, nothing is sent, and the views are not updated here.
     */
    private void modifyCallingOrder(int modifyType, String tipValue, String remarkValue) {
        if (getActivity() == null) {
            return;
        }

        TaxiActivity taxiActivity = (TaxiActivity) getActivity();
        int orderStatus = taxiActivity.orderStatus;
        //取出订单信息
        if (orderStatus == 2) {
            final CacheManager cacheManager = CacheManager.getInstance();
            CachedOrder cachedOrder = cacheManager.getLatestOrder();
            if (cachedOrder == null) {
                return;
            }
            if (cachedOrder.orderId == 0L) {
                return;
            }

            if (modifyRequester == null) {
                modifyRequester = new TaxiOrderPresenter(taxiActivity);
            }
            long orderId = cachedOrder.orderId;
            CallingModifyRequestBean bean = new CallingModifyRequestBean();
            bean.setType(modifyType);
            bean.setOrder_id(String.valueOf(orderId));

            if (modifyType == 3) {//乘客数量
                bean.setPassenger_count(Integer.valueOf(null));

            } else if (modifyType == 1) {//小费
                // The tip is sent in cents: "12" becomes 1200, and an empty value sends 0. A
                // non-numeric value throws NumberFormatException.
                bean.setTip(TextUtils.isEmpty(tipValue) ? 0 : Integer.valueOf(tipValue) * 100);
            } else if (modifyType == 2) {//备注
                // The remark replaces the order's remark with the full joined text, which may be
                // null when every remark was cleared.
                bean.setRemark(remarkValue);
            }
            modifyRequester.modifyCalling(getActivity(), bean);
        }
    }

    /**
     * 发布订单
     */
    BaseStringCallback startPushCallback = new BaseStringCallback() {
        // Handles the publish reply. On success the returned order is cached and shown; return
        // codes 403321 and 403320 open an order prompt dialog, and any other failure shows the
        // server message in a simple prompt.
        @Override
        public final void onSuccess(String response) {
            // Dismissed first so the progress dialog closes on every path, including an empty
            // body, which otherwise shows nothing.
            AppUtils2.dismissProgress();

            if (TextUtils.isEmpty(response)) {
                return;
            }
            if (ResponseHelper.getInstance().isSuccess((response))) {//成功
                Gson gson = new Gson();
                ReleaseResponseBean responseBean = gson.fromJson(response, new TypeToken<ReleaseResponseBean>() {
                }.getType());
                // A success status with no parsable body or no order data shows the raw response
                // message through ResponseHelper.
                if (responseBean == null) {
                    if (getActivity() != null)
                        ResponseHelper.getInstance().showMessage(getActivity(), response);

                    return;

                }
                OrderInfoResponseBean orderInfoResponseBean = responseBean.getData();
                if (orderInfoResponseBean == null) {
                    if (getActivity() != null)
                        ResponseHelper.getInstance().showMessage(getActivity(), response);

                    return;

                }

                String orderNum = orderInfoResponseBean.getOrder_num();
                CacheManager cacheManager = CacheManager.getInstance();
                CachedOrder cachedOrder = cacheManager.getLatestOrder();
                boolean isSameOrder = false;

                // A reply counts as already handled when the cached order has the same id and
                // state; then nothing is cached, shown or passed to the activity, so a repeated
                // reply does not redraw the screen.
                if (cachedOrder != null && orderInfoResponseBean.getId() == cachedOrder.orderId) {
                    int lastStatus = cachedOrder.state;

                    int currentStatus = orderInfoResponseBean.getState();
                    if (lastStatus == currentStatus) {
                        isSameOrder = true;
                    }
                }
                // A different order id replaces every cached order, the same id overwrites its row
                // through rowId, and with no cache a new row is inserted.
                if (!isSameOrder) {

                    if (cachedOrder != null) {
                        if (cachedOrder.orderId != orderInfoResponseBean.getId()) {
                            cacheManager.deleteAllOrders();
                            cacheManager.insertOrder(orderInfoResponseBean);
                        } else {
                            cacheManager.insertOrderWithId(orderInfoResponseBean, cachedOrder.rowId);
                        }
                    } else {
                        cacheManager.insertOrder(orderInfoResponseBean);
                    }

                    // The publish type returned by the server becomes AppState.status before the
                    // order layout and the activity's handleOrderInfo use it.
                    AppState.status = String.valueOf(orderInfoResponseBean.getPublish_type());
                    showOrderInfo(orderInfoResponseBean);
                    if (getActivity() != null)
                        ((TaxiActivity) getActivity()).handleOrderInfo(0, orderInfoResponseBean);
                }

            } else {

                int ret = ResponseHelper.getInstance().getRet(response);

                // For 403321 with data present, the prompt is shown only while the fragment is
                // visible and the returned order's state differs from the activity's orderStatus;
                // the order is cached the same way as on success before the prompt opens.
                if (ret == 403321) {
                    String data = ResponseHelper.getInstance().getData(response);
                    // Without a data part there is no order to prompt for, so only the server
                    // message is shown.
                    if (TextUtils.isEmpty(data)) {
                        ResponseHelper.getInstance().showMessage(getActivity(), response);
                    } else {
                        if (!isFragmentShown) {
                            return;
                        }
                        Gson gson = new Gson();
                        ReleaseResponseBean responseBean = gson.fromJson(response, new TypeToken<ReleaseResponseBean>() {
                        }.getType());
                        if (responseBean == null) {
                            if (getActivity() != null)
                                ResponseHelper.getInstance().showMessage(getActivity(), response);

                            return;
                        }
                        OrderInfoResponseBean orderInfoResponseBean = responseBean.getData();
                        if (orderInfoResponseBean == null) {
                            if (getActivity() != null)
                                ResponseHelper.getInstance().showMessage(getActivity(), response);

                            return;
                        }

                        String msg = responseBean.getMsg();

                        String orderNum = orderInfoResponseBean.getOrder_num();
                        int publishType = orderInfoResponseBean.getPublish_type();
                        int orderStatus = 0;
                        if (getActivity() != null) {
                            orderStatus = ((TaxiActivity) getActivity()).orderStatus;
                        }
                        if (!isFragmentShown) {
                            return;
                        }
                        if (orderStatus == orderInfoResponseBean.getState()) {
                            return;
                        }

                        CacheManager cacheManager = CacheManager.getInstance();
                        CachedOrder cachedOrder = cacheManager.getLatestOrder();


                        if (cachedOrder != null) {
                            if (cachedOrder.orderId != orderInfoResponseBean.getId()) {
                                cacheManager.deleteAllOrders();
                                cacheManager.insertOrder(orderInfoResponseBean);
                            } else {
                                cacheManager.insertOrderWithId(orderInfoResponseBean, cachedOrder.rowId);
                            }
                        } else {
                            cacheManager.insertOrder(orderInfoResponseBean);
                        }
                        // The dialog gets the response message, the order, the return code and the
                        // order-immediately button text; any exception while building it is
                        // swallowed, so nothing is shown.
                        try {
                            TaxiDialogs.getInstance().attach((TaxiActivity) OtherDriverFragment.this.getActivity())
                                    .showOrderPrompt((TaxiActivity) OtherDriverFragment.this.getActivity(), msg, orderInfoResponseBean, ret, getString(R.string.order_immediately_to));
                        } catch (Exception e) {
                        }

                    }

                } else if (ret == 403320) {

                    // For 403320 the order is parsed only to fill the prompt, which uses the pay
                    // button text; the cache and AppState are left unchanged.
                    Gson gson = new Gson();
                    ReleaseResponseBean responseBean = gson.fromJson(response, new TypeToken<ReleaseResponseBean>() {
                    }.getType());
                    if (responseBean == null) {
                        if (getActivity() != null) {
                            ResponseHelper.getInstance().showMessage(getActivity(), response);
                        }

                        return;
                    }
                    OrderInfoResponseBean orderInfoResponseBean = responseBean.getData();
                    if (orderInfoResponseBean == null) {
                        if (getActivity() != null) {
                            ResponseHelper.getInstance().showMessage(getActivity(), response);
                        }

                        return;
                    }

                    String msg = responseBean.getMsg();
                    try {
                        TaxiDialogs.getInstance().attach(((TaxiActivity) getActivity()))
                                .showOrderPrompt(((TaxiActivity) getActivity()), msg, orderInfoResponseBean, ret, getString(R.string.order_pay_to));
                    } catch (Exception e) {
                    }

                } else {
                    // Every other return code shows the server's message text in a simple prompt;
                    // exceptions from the dialog are swallowed.
                    String message = ResponseHelper.getInstance().getMsg(response);
                    try {
                        TaxiDialogs.getInstance().attach(((TaxiActivity) getActivity()))
                                .showSimplePrompt(((TaxiActivity) getActivity()), message);
                    } catch (Exception e) {
                    }
                }

            }

        }

        @Override
        public final void onException(Exception ex) {
            // A transport failure only closes the progress dialog; no message is shown and the
            // call button stays as it was.
            AppUtils2.dismissProgress();

        }
    };
}
