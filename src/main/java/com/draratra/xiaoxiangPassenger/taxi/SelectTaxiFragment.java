/*
 * Drives the ride-request panel inside TaxiActivity: it fetches a price forecast for the chosen
 * start and end POIs, collects passenger count, tip and remarks, and publishes the order.
 * requestForecast sends the trip to ApiClient.submitExpectOrder, and expectCallback turns the
 * reply into the car image, AppState.carType and an enabled call button. Tapping the call button
 * builds a ReleaseOrderBean from the activity's POIs, AppState and the label tags, and
 * releaseCallback caches the returned order through CacheManager before switching the panel to
 * showOrderInfo. Picker results arrive as MyMessageEvent events that either fill the labels or,
 * while TaxiActivity.orderStatus is 2, go to the server through sendOrderUpdate, after which a
 * CallingModifyEvent refills the labels from the cached order. Every place that changes a label
 * sets its text and its tag together, because the call path reads the values from the tags.
 */
package com.draratra.xiaoxiangPassenger.taxi;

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
import com.draratra.xiaoxiangPassenger.taxi.presenter.TaxiOrderPresenter;
import com.draratra.xiaoxiangPassenger.taxi.dialog.TaxiDialogs;
import com.draratra.xiaoxiangPassenger.taxi.dialog.TaxiOptionPicker;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;
import com.draratra.xiaoxiangPassenger.utils.BaseFragment;
import com.draratra.xiaoxiangPassenger.utils.CommonUtils;
import com.draratra.xiaoxiangPassenger.utils.DateUtils;
import com.draratra.xiaoxiangPassenger.utils.FontManager;
import com.draratra.xiaoxiangPassenger.utils.MyMessageEvent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectTaxiFragment extends BaseFragment {
    private static final String TAG = "SelectTaxiFragment";
    /**
     * Set true when the view is created and kept as the opposite of the hidden flag by
     * onHiddenChanged; releaseCallback only handles the 403321 reply while this is true.
     */
    public boolean visibleToUser = false;
    /**
     * Sent as the reserve field of the forecast request, and compared with the reserve field of
     * the reply so that replies for a different value are dropped.
     */
    long reserveTime = 0;
    /**
     * When it is 1 at view creation, tip and note are restored from the latest cached order; it is
     * reset to 0 right after that and in showOrderInfo, so a restore runs once.
     */
    int restoreMode = 0;
    /**
     * ButterKnife fills these views in onCreateView. They are null before that, which is why
     * setLoadingState and showOrderInfo check them first.
     */
    @BindView(R.id.tv_call_taxi)
    TextView tvCallTaxi;
    @BindView(R.id.bottom)
    View bottom;
    @BindView(R.id.iv_car)
    ImageView ivCar;
    @BindView(R.id.tv_carpool)
    TextView tvCarpool;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.ll_spin_kit)
    RelativeLayout llSpinKit;
    @BindView(R.id.ll_taxi_select)
    LinearLayout llTaxiSelect;
    @BindView(R.id.spin_kit)
    SpinKitView spinKitView;
    @BindView(R.id.tv_load_anew)
    TextView tvLoadANew;
    @BindView(R.id.tv_cancel_order)
    TextView tvCancelOrder;
    /**
     * Handles the forecast reply started by requestForecast. Every failure path ends in loading
     * state 1, which keeps the spinner area and shows the reload button.
     */
    BaseStringCallback expectCallback = new BaseStringCallback() {
        @Override
        public void onException(Exception exception) {
            setLoadingState(1);
        }

        @Override
        public void onSuccess(String response) {

            // An empty body, a reply that ResponseHelper reports as failed, or a JSON body without
            // data all count as failures.
            if (TextUtils.isEmpty(response)) {
                setLoadingState(1);
                return;
            }

            if (!ResponseHelper.getInstance().isSuccess(response)) {
                setLoadingState(1);
                return;
            }

            ExpectBean expectBean = new Gson().fromJson(response, new TypeToken<ExpectBean>() {
            }.getType());
            if (expectBean == null) {
                setLoadingState(1);
                return;
            }

            ExpectBean.DataBean dataBean = expectBean.getData();
            if (dataBean == null) {
                setLoadingState(1);
                return;
            }
            // Only the first result is used. With no results the URL stays empty, but that case
            // falls to the else branch further down and never reaches Glide.
            String car_type_image_url = "";
            if (dataBean.getResult() != null && dataBean.getResult().size() > 0) {
                ExpectBean.DataBean.ResultBean resultBean = dataBean.getResult().get(0);
                car_type_image_url = resultBean.getCar_type_image_url();
            }
            // This check runs before the result check and returns without touching the loading
            // state. For example, with reserveTime 0 only a reply whose reserve is "0" is
            // accepted, and any other reply leaves the spinner as it is.
            String reserve = dataBean.getReserve();
            if (!String.valueOf(reserveTime).equals(reserve)) {
                return;
            }
            if (dataBean.getResult() != null && dataBean.getResult().size() > 0) {
                // The first result's car type becomes AppState.carType, which the call path later
                // sends as take_id and which must be non-empty before an order can be released.
                AppState.carType = String.valueOf(dataBean.getResult().get(0).getCar_type());
                if (getActivity() == null) {
                    setLoadingState(1);
                    return;
                }
                // Any failure of the activity cast or of setParticipateVisible is ignored, so the
                // image load below still runs.
                try {
                    if (dataBean.getFree_type() == 0) {//0不免单
                        ((TaxiActivity) getActivity()).setParticipateVisible(false);
                    } else {                           //1免单
                        ((TaxiActivity) getActivity()).setParticipateVisible(true);
                    }
                } catch (Exception e) {

                }
                // Success and failure of the image load end the same way. The image (or the error
                // drawable) is set, the spinner goes from invisible to gone, the option row
                // appears and the call button is enabled.
                Glide.with(getActivity()).load(car_type_image_url).into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(@NonNull Object o, @Nullable Transition d1) {
                        // The target is untyped, so the resource is cast to Drawable here.
                        Drawable drawable = (Drawable) o;
                        ivCar.setImageDrawable(drawable);
                        setLoadingState(2);
                        llTaxiSelect.setVisibility(View.VISIBLE);
                        setLoadingState(3);
                        setCallButtonState(0);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        ivCar.setImageDrawable(errorDrawable);
                        setLoadingState(2);
                        llTaxiSelect.setVisibility(View.VISIBLE);
                        setLoadingState(3);
                        setCallButtonState(0);
                    }
                });
            } else {
                // A reply with no results is treated like a failed request.
                setLoadingState(1);
            }
        }

    };
    /**
     * Created lazily in onCreateView or sendOrderUpdate and used only to send order modifications.
     */
    private TaxiOrderPresenter taxiOrderPresenter;
    /**
     * Opens the passenger-count, tip and remark pickers. It is null when the view was created
     * without an activity, and the click handlers then do nothing.
     */
    private TaxiOptionPicker optionPicker;
    /**
     * Handles the release-order reply. The progress dialog opened before the request is dismissed
     * on every path, including exceptions.
     */
    BaseStringCallback releaseCallback = new BaseStringCallback() {
        @Override
        public void onException(Exception exception) {
            AppUtils2.dismissProgress();
        }

        @Override
        public void onSuccess(String response) {
            AppUtils2.dismissProgress();

            if (TextUtils.isEmpty(response)) {
                return;
            }
            // On success the order is cached and shown. On failure the code from getRet chooses
            // between the 403321 prompt, the 403320 prompt and a plain message.
            if (ResponseHelper.getInstance().isSuccess(response)) {
                ReleaseResponseBean bean = new Gson().fromJson(response, new TypeToken<ReleaseResponseBean>() {
                }.getType());

                if (bean == null) {
                    if (getActivity() != null) {
                        ResponseHelper.getInstance().showMessage(getActivity(), response);
                    }
                    return;
                }

                OrderInfoResponseBean dataBean = bean.getData();
                if (dataBean == null) {
                    if (getActivity() != null) {
                        ResponseHelper.getInstance().showMessage(getActivity(), response);
                    }
                    return;
                }

                int state = dataBean.getState();

                dataBean.getOrder_num();

                // If the cache already holds this order id with the same state, the reply is
                // ignored completely: nothing is cached, AppState.status is not set and the panel
                // does not switch.
                CachedOrder oldOrder = CacheManager.getInstance().getLatestOrder();
                if (oldOrder != null) {
                    if (dataBean.getId() == oldOrder.orderId) {
                        if (oldOrder.state == state) {
                            return;
                        }
                    }
                }

                // Cache update rule: an empty cache gets an insert; a different order id clears
                // the cache and inserts; the same id rewrites the existing row through its rowId.
                if (oldOrder == null) {
                    CacheManager.getInstance().insertOrder(dataBean);
                } else {
                    if (oldOrder.orderId != dataBean.getId()) {
                        //缓存中是另一订单，清空后插入新订单
                        CacheManager.getInstance().deleteAllOrders();
                        CacheManager.getInstance().insertOrder(dataBean);
                    } else {
                        //进入该分支是对当前已存在的订单的状态进行更新
                        CacheManager.getInstance().insertOrderWithId(dataBean, oldOrder.rowId);
                    }
                }

                // AppState.status is overwritten with the publish type the server returned, and
                // the call path and other code read it later.
                AppState.status = String.valueOf(dataBean.getPublish_type());

                // Once the phone has turned, the screen no longer holds this fragment.
                if (getActivity() == null) {
                    return;
                }
                // Switches this panel to the order view first, then lets the activity handle the
                // order with mode 0.
                showOrderInfo(dataBean);

                ((TaxiActivity) getActivity()).handleOrderInfo(0, dataBean);

            } else {
                // Any response that is not a success is routed by its numeric ret code.
                int code = ResponseHelper.getInstance().getRet(response);

                // Code 403321 needs a non-empty data part and a visible fragment. The order in it
                // is cached and prompted only when its state differs from
                // TaxiActivity.orderStatus.
                if (code == 403321) {
                    String data = ResponseHelper.getInstance().getData(response);
                    if (TextUtils.isEmpty(data)) {
                        ResponseHelper.getInstance().showMessage(getActivity(), response);
                        return;
                    }

                    if (!visibleToUser) {
                        return;
                    }

                    ReleaseResponseBean bean = new Gson().fromJson(response, new TypeToken<ReleaseResponseBean>() {
                    }.getType());

                    if (bean == null) {
                        if (getActivity() != null) {
                            ResponseHelper.getInstance().showMessage(getActivity(), response);
                        }
                        return;
                    }

                    OrderInfoResponseBean beanData = bean.getData();
                    if (beanData == null) {
                        if (getActivity() != null) {
                            ResponseHelper.getInstance().showMessage(getActivity(), response);
                        }
                        return;
                    }

                    String msg = bean.getMsg();

                    int state = beanData.getState();

                    beanData.getOrder_num();

                    int publish_type = beanData.getPublish_type();

                    // Stays 0 when the activity is gone, so an order whose state is 0 would then
                    // count as unchanged.
                    int lastState = 0;
                    if (getActivity() != null) {
                        lastState = ((TaxiActivity) getActivity()).orderStatus;
                    }
                    if (visibleToUser && lastState != state) {
                        CachedOrder oldOrder = CacheManager.getInstance().getLatestOrder();
                        if (oldOrder == null) {
                            CacheManager.getInstance().insertOrder(beanData);
                        } else {
                            if (oldOrder.orderId != beanData.getId()) {
                                //缓存中是另一订单，清空后插入新订单
                                CacheManager.getInstance().deleteAllOrders();
                                CacheManager.getInstance().insertOrder(beanData);
                            } else {
                                //进入该分支是对当前已存在的订单的状态进行更新
                                CacheManager.getInstance().insertOrderWithId(beanData, oldOrder.rowId);
                            }
                        }

                        // Prompt shown with the reply's message, the order, the code and the
                        // order_immediately_to text. Exceptions from the dialog are ignored.
                        try {
                            TaxiDialogs.getInstance().attach((TaxiActivity) getActivity()).showOrderPrompt((TaxiActivity) getActivity(), msg, beanData, code, getString(R.string.order_immediately_to));
                        } catch (Exception e) {

                        }
                    }

                } else if (code == 403320) {
                    // Code 403320 parses the order the same way but does not cache it and does not
                    // check visibility. The prompt is built with the order_pay_to text.
                    ReleaseResponseBean bean = new Gson().fromJson(response, new TypeToken<ReleaseResponseBean>() {
                    }.getType());

                    if (bean == null) {
                        if (getActivity() != null) {
                            ResponseHelper.getInstance().showMessage(getActivity(), response);
                        }
                        return;
                    }

                    OrderInfoResponseBean beanData = bean.getData();
                    if (beanData == null) {
                        if (getActivity() != null) {
                            ResponseHelper.getInstance().showMessage(getActivity(), response);
                        }
                        return;
                    }

                    String msg = bean.getMsg();
                    try {
                        TaxiDialogs.getInstance().attach((TaxiActivity) getActivity()).showOrderPrompt((TaxiActivity) getActivity(), msg, beanData, code, getString(R.string.order_pay_to));
                    } catch (Exception e) {

                    }

                } else {
                    // Any other failure code shows the server's message in a plain prompt.
                    String msg = ResponseHelper.getInstance().getMsg(response);
                    try {
                        TaxiDialogs.getInstance().attach((TaxiActivity) getActivity()).showSimplePrompt((TaxiActivity) getActivity(), msg);
                    } catch (Exception e) {

                    }
                }
            }

        }

    };

    /**
     * The arguments bundle is empty; the fragment reads its inputs from TaxiActivity and AppState
     * instead.
     */
    public static SelectTaxiFragment newInstance() {
        Bundle args = new Bundle();
        SelectTaxiFragment fragment = new SelectTaxiFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Views are bound before any of them is touched below.
        View view = inflater.inflate(R.layout.fragment_taxi_select, container, false);
        ButterKnife.bind(this, view);


        // The picker keeps a TaxiActivity reference, so it is only created while an activity is
        // attached.
        if (getActivity() != null) {
            optionPicker = new TaxiOptionPicker((TaxiActivity) getActivity());
        }


        FontManager.setBoldFontStyle(tvCallTaxi);

        // Tells the host to show the back button and hide the location control while this panel is
        // on screen; onHiddenChanged reverses the location flag.
        visibleToUser = true;

        EventBus.getDefault().post(new IsShowBackButton(true));

        EventBus.getDefault().post(new IsShowLocation(false));

        // Starts with empty labels and null tags, so a fresh panel sends no passenger count, tip
        // or remark.
        tvCarpool.setText(null);
        tvCarpool.setTag(null);
        tvTip.setText(null);
        tvTip.setTag(null);
        tvRemark.setText(null);
        tvRemark.setTag(null);

        setCarTypeName("1", tvCallTaxi);

        // The spinner shows and the option row is hidden until a forecast reply arrives.
        setLoadingState(0);

        if (taxiOrderPresenter == null) {
            taxiOrderPresenter = new TaxiOrderPresenter((TaxiActivity) getActivity());
        }

        if (locationHelper == null) {
            locationHelper = new UpdateHelper();
        }

        // The call button stays disabled until a forecast succeeds and expectCallback enables it.
        setCallButtonState(1);

        // Only gratuity and passenger note are copied from the cached order into a new bean before
        // showing it.
        if (restoreMode == 1) {
            CachedOrder latest = CacheManager.getInstance().getLatestOrder();
            if (latest != null) {
                OrderInfoResponseBean orderInfoResponseBean = new OrderInfoResponseBean();
                orderInfoResponseBean.setGratuity(latest.gratuity);
                orderInfoResponseBean.setPassenger_note(latest.passengerNote);
                showOrderInfo(orderInfoResponseBean);
            }
        }

        restoreMode = 0;

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are received only between onStart and onStop; picker results posted while the
        // fragment is stopped are not delivered here.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // On hide, the panel is reset to its fresh state (empty labels, disabled call button,
        // spinner, hidden options) and the host shows the location control again.
        visibleToUser = !hidden;
        if (hidden) {
            tvCarpool.setText(null);
            tvCarpool.setTag(null);
            tvTip.setText(null);
            tvTip.setTag(null);
            tvRemark.setText(null);
            tvRemark.setTag(null);

            if (tvCallTaxi != null) {
                tvCallTaxi.setVisibility(View.VISIBLE);
                setCallButtonState(1);
            }

            // bottom is used without a null check, unlike the views around it.
            bottom.setVisibility(View.VISIBLE);

            setLoadingState(0);

            if (llTaxiSelect != null) {
                llTaxiSelect.setVisibility(View.GONE);
            }

            EventBus.getDefault().post(new IsShowLocation(true));

            EventBus.getDefault().post(new IsShowBackButton(true));

        } else {

            EventBus.getDefault().post(new IsShowLocation(false));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @OnClick({R.id.ll_number, R.id.ll_tip, R.id.ll_remarks, R.id.tv_call_taxi, R.id.tv_cancel_order, R.id.tv_load_anew})
    public void onViewClicked(View view) {
        // Dispatches the taps bound by the OnClick annotation. The picker cases only open pickers;
        // their results come back through onMessageEvent.
        switch (view.getId()) {
            case R.id.tv_cancel_order:

                // Cancelling before an order exists restores the call button and returns the
                // activity to the condition fragment, which is created on first use.
                tvCancelOrder.setVisibility(View.GONE);

                tvCallTaxi.setVisibility(View.VISIBLE);

                bottom.setVisibility(View.VISIBLE);

                TaxiActivity tA = (TaxiActivity) getActivity();

                if (tA.conditionFragment == null) {
                    tA.conditionFragment = ConditionFragment.newInstance();
                }

                tA.showFragment(tA.conditionFragment);

                // Puts the activity into UI state -1 after the fragment switch.
                tA.setUiState(-1);
                break;
            // Reload rebuilds start and end coordinates from the activity's POIs. With an end
            // point a new drive route is searched, where the start may be null; without one, only
            // the start info window is refreshed.
            case R.id.tv_load_anew:
                if (getActivity() != null) {
                    TaxiActivity tA1 = (TaxiActivity) getActivity();

                    LatLng p1 = null;
                    PoiItem startPoi = tA1.startPoiItem;
                    if (startPoi != null) {
                        LatLonPoint startPoint = startPoi.getLatLonPoint();
                        p1 = new LatLng(startPoint.getLatitude(), startPoint.getLongitude());
                    }

                    LatLng p2 = null;
                    PoiItem endPoi = tA1.endPoiItem;
                    if (endPoi != null) {
                        LatLonPoint endPoint = endPoi.getLatLonPoint();
                        p2 = new LatLng(endPoint.getLatitude(), endPoint.getLongitude());
                    }

                    if (p2 != null) {
                        tA1.searchDriveRoute(p1, p2);
                    } else {
                        tA1.updateStartInfoWindow(null);
                    }
                }
                break;
            case R.id.ll_tip: {
                if (optionPicker == null) {
                    return;
                }

                if (getActivity() == null) {
                    return;
                }
                // The tip tag holds the whole yuan amount without the unit, and it is passed as
                // the picker's preset text.
                Object extValue = tvTip.getTag();
                int value = 1;
                int type = 2;
                String text = null;
                if (extValue != null) {
                    text = extValue.toString().trim();
                }
                optionPicker.showOptionPicker(type, getActivity(), text, value);
            }
            break;
            case R.id.ll_remarks: {
                if (optionPicker == null) {
                    return;
                }

                if (getActivity() == null) {
                    return;
                }

                // The remark tag holds the joined remark text, and it is passed as the picker's
                // preset.
                Object tag = tvRemark.getTag();
                String remarks = null;
                int tip = -1;
                int type = 3;
                if (tag != null) {
                    remarks = tag.toString().trim();
                }
                optionPicker.showOptionPicker(type, getActivity(), remarks, tip);
            }
            break;
            case R.id.ll_number: {
                if (optionPicker == null) {
                    return;
                }

                if (getActivity() == null) {
                    return;
                }
                int type = 1;
                optionPicker.showOptionPicker(type, getActivity(), null, 0);
            }
            break;
            case R.id.tv_call_taxi: {
                // Status "1" needs a pickup time parsed from AppState.payload that lies in the
                // future, plus AppState.yearMonth. If any of these is missing, the reserve time
                // picker opens, and its selection_period_taxi_release result calls this case
                // again.
                if (AppState.status.equals("1")) {
                    long time = DateUtils.parseMonthDayTime(AppState.payload);
                    if (time == -1
                            || !DateUtils.isFutureTime(time)
                            || AppState.yearMonth == null) {
                        ReserveTimePicker.showPickUpPicker(getActivity().getSupportFragmentManager(), "selection_period_taxi_release");
                        return;
                    }
                }

                // Start and end POIs and their coordinates must all exist; otherwise the tap is
                // ignored without a message.
                if (getActivity() == null) {
                    return;
                }

                PoiItem startPoi = ((TaxiActivity) getActivity()).startPoiItem;
                PoiItem endPoi = ((TaxiActivity) getActivity()).endPoiItem;
                if (startPoi == null) {
                    return;
                }

                LatLonPoint latLonPoint = startPoi.getLatLonPoint();
                if (latLonPoint == null) {
                    return;
                }

                if (endPoi == null) {
                    return;
                }

                LatLonPoint endLatLonPoint = endPoi.getLatLonPoint();
                if (endLatLonPoint == null) {
                    return;
                }

                String cityCode = startPoi.getAdCode();
                String start_name = startPoi.getTitle();
                String start_addr = startPoi.getSnippet();
                LatLonPoint point = startPoi.getLatLonPoint();
                String end_name = endPoi.getTitle();
                String end_adr = endPoi.getSnippet();
                LatLonPoint endLatLonPoint1 = endPoi.getLatLonPoint();

                // No car type means no successful forecast yet, so the user is asked to input
                // again and nothing is sent.
                if (TextUtils.isEmpty(AppState.carType)) {
                    AppUtils2.showToast(getActivity(), getString(R.string.input_release));
                    return;
                }

                ReleaseOrderBean paramsBean = new ReleaseOrderBean();

                // The start POI's adCode must be numeric text, because Integer.valueOf throws
                // NumberFormatException on anything else.
                paramsBean.setCity(Integer.valueOf(cityCode));

                paramsBean.setStart_name(start_name);
                paramsBean.setStart_addr(start_addr);

                double lat = point.getLatitude();
                double lng = point.getLongitude();
                paramsBean.setStart_lat(String.valueOf(lat));
                paramsBean.setStart_lon(String.valueOf(lng));


                paramsBean.setEnd_name(end_name);
                paramsBean.setEnd_addr(end_adr);

                double end_lat = endLatLonPoint1.getLatitude();
                double end_lon = endLatLonPoint1.getLongitude();
                paramsBean.setEnd_lat(String.valueOf(end_lat));
                paramsBean.setEnd_lon(String.valueOf(end_lon));

                // AppState.appType, status and carType are converted the same way and must hold
                // integers.
                paramsBean.setService_type(Integer.valueOf(AppState.appType));
                paramsBean.setPublish_type(Integer.valueOf(AppState.status));

                paramsBean.setTake_id(Integer.valueOf(AppState.carType));

                if (TextUtils.isEmpty(AppState.carType)) {
                    AppUtils2.showToast(getActivity(), getString(R.string.input_release));
                    return;
                }

                // When this holds, the chosen date is sent as the reservation time. A missing
                // YearMonthBean or a date that fails to parse stops the release with the
                // appointment error toast.
                if (AppState.isAvailable("")) {
                    YearMonthBean yearMonthBean = AppState.yearMonth;
                    if (yearMonthBean == null) {
                        showToast(getString(R.string.appointment_hint_error));
                        return;
                    }

                    // The parts are joined as year-month-day hour:minute and parsed with the
                    // device's default time zone.
                    SimpleDateFormat dateFor = new SimpleDateFormat("yyyy-MM-dd HH:mm");


                    String date = yearMonthBean.getYear()
                            + "-" + yearMonthBean.getMonth()
                            + "-" + yearMonthBean.getDay()
                            + " " + yearMonthBean.getHour()
                            + ":" + yearMonthBean.getMinute();


                    // 预约时间，单位为秒
                    long time = 0;
                    try {
                        // Milliseconds are divided by 1000 and later cast to int, as the field
                        // comment says the server wants seconds.
                        time = dateFor.parse(date).getTime() / 1000;
                    } catch (ParseException e) {
                        e.printStackTrace();

                    }

                    // time keeps its initial 0 when parsing throws, so 0 stands for a failed
                    // parse.
                    if (time == 0) {
                        showToast(getString(R.string.appointment_hint_error));
                        return;
                    }

                    paramsBean.setYy_time((int) time);
                }

                // The carpool tag holds the passenger count without its unit and must parse as an
                // integer.
                if (tvCarpool.getTag() != null) {
                    String vString = tvCarpool.getTag().toString();
                    paramsBean.setPassenger_count(Integer.valueOf(vString));
                }

                // The tag holds whole yuan and is sent multiplied by 100: a tip of 5 is sent as
                // 500. Non-numeric tags are skipped.
                Object tipObject = tvTip.getTag();
                if (tipObject != null) {
                    String tipText = tipObject.toString();
                    if (!TextUtils.isEmpty(tipText) && CommonUtils.isNumeric(tipText)) {
                        int tip = Integer.valueOf(tipText);
                        paramsBean.setTips(tip * 100);
                    }
                }
                String ext = null;
                // For status "2", the preset AppState.remarkText comes first and the user's
                // remarks follow after a comma: preset "X" and tag "a,b" give "X,a,b".
                if (AppState.status.equals("2")) {
                    String presetRemark = AppState.remarkText;
                    if (!TextUtils.isEmpty(presetRemark)) {
                        ext = presetRemark;
                    }
                }

                if (tvRemark.getTag() != null) {
                    Object remarkObj = tvRemark.getTag();
                    if (TextUtils.isEmpty(ext)) {
                        ext = remarkObj.toString();
                    } else {
                        ext = ext + "," + remarkObj.toString();
                    }
                }


                if (!TextUtils.isEmpty(ext)) {
                    paramsBean.setRemark(ext);
                }

                // Status "4" needs a non-empty value from TaxiActivity.getStartAddress(), which is
                // sent as the phone field; when it is empty the release stops with a toast.
                if ("4".equals(AppState.status)) {
                    String startAddress = ((TaxiActivity) getActivity()).getStartAddress();
                    if (TextUtils.isEmpty(startAddress)) {
                        showToast(getString(R.string.input_phone_number_again_hint));
                        return;
                    }
                    paramsBean.setPhone(startAddress);
                }

                // A selected store adds its id as merchant_id.
                if (getActivity() != null) {
                    HotStoreResponseBean.DataBean.ListBean selectedStore = ((TaxiActivity) getActivity()).selectedStore;
                    if (selectedStore != null) {
                        paramsBean.setMerchant_id(selectedStore.getId());
                    }
                }

                // Without an MQTT connection nothing is sent; the activity is asked to check its
                // services instead.
                if (!MyMqttService.isConnected()) {
                    ((TaxiActivity) getActivity()).checkServices(true);
                } else {
                    AppUtils2.showProgress(getActivity());
                    ApiClient.getInstance().releaseOrder(paramsBean, releaseCallback);
                    releaseCallback.redirectOnLoginExpired = true;
                }
            }
            break;
        }
    }

    /**
     * Hides both the call button and its bottom bar, as used when an order is shown.
     */
    public final void hideCallButton() {
        tvCallTaxi.setVisibility(View.GONE);
        bottom.setVisibility(View.GONE);
    }

    /**
     * State 1 greys out and disables the call button; any other value enables it with the normal
     * background.
     */
    private void setCallButtonState(int state) {
        if (state == 1) {
            tvCallTaxi.setBackgroundResource(R.drawable.bg_color_ff21232e_gray);
            tvCallTaxi.setClickable(false);
            tvCallTaxi.setEnabled(false);
        } else {
            tvCallTaxi.setBackgroundResource(R.drawable.bg_color_ff21232e);
            tvCallTaxi.setClickable(true);
            tvCallTaxi.setEnabled(true);
        }

    }


    /**
     * State 0: spinner shown, reload hidden, option row hidden. State 1: spinner and reload shown,
     * for a failed forecast. State 2: spinner invisible but still taking space. State 3: spinner
     * removed. Other values change nothing, and nothing happens before the views are bound.
     */
    public final void setLoadingState(int state) {
        if (llSpinKit == null) {
            return;
        }

        if (state == 0) {
            llSpinKit.setVisibility(View.VISIBLE);
            tvLoadANew.setVisibility(View.GONE);
            if (llTaxiSelect != null) {
                llTaxiSelect.setVisibility(View.GONE);
            }
        } else if (state == 1) {
            llSpinKit.setVisibility(View.VISIBLE);
            tvLoadANew.setVisibility(View.VISIBLE);
        } else if (state == 2) {
            llSpinKit.setVisibility(View.INVISIBLE);
            tvLoadANew.setVisibility(View.GONE);
        } else if (state == 3) {
            llSpinKit.setVisibility(View.GONE);
            tvLoadANew.setVisibility(View.GONE);
        }
    }

    /**
     * @param count          修改类型 1:小费 2:备注 3:乘车人数
     * @param remark         乘车人数
     * @param amount         小费
     * @param passanger_note 备注
     */
    private void sendOrderUpdate(int count, String remark, String amount, String passanger_note) {
        // Sends a change of an already published order. It does nothing unless
        // TaxiActivity.orderStatus is 2 and the cache holds an order with a non-zero id.
        if (getActivity() == null) {
            return;
        }

        TaxiActivity taxiActivity = (TaxiActivity) getActivity();
        int orderState = taxiActivity.orderStatus;
        if (orderState != 2) {
            return;
        }

        CachedOrder latest = CacheManager.getInstance().getLatestOrder();
        if (latest == null || latest.orderId == 0) {
            return;
        }

        if (taxiOrderPresenter == null) {
            taxiOrderPresenter = new TaxiOrderPresenter(taxiActivity);
        }

        long orderId = latest.orderId;

        CallingModifyRequestBean bean = new CallingModifyRequestBean();
        bean.setType(count);
        bean.setOrder_id(String.valueOf(orderId));
        // Only the field matching the type is set: passenger count as an integer, or null when
        // empty; tip as yuan times 100, so "3" becomes 300 and empty becomes 0; or the remark
        // text.
        if (count == 3) {
            bean.setPassenger_count(TextUtils.isEmpty(remark) ? null : Integer.valueOf(remark));
        } else if (count == 1) {
            bean.setTip(TextUtils.isEmpty(amount) ? 0 : Integer.valueOf(amount) * 100);
        } else if (count == 2) {
            bean.setRemark(passanger_note);
        }

        // The labels are not changed here. They are refreshed when a CallingModifyEvent arrives
        // and onCallingEvent reads the cache.
        taxiOrderPresenter.modifyCalling(getActivity(), bean);
    }

    /**
     * Receives picker results on the main thread. Each branch strips or joins the picked value
     * first, then either sends it as an order change or stores it in a label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MyMessageEvent eventData) {
        String type = eventData.type;
        if ("select_person_sum".equals(type)) {
            String o = (String) eventData.data;
            String carpool = "";
            if (!TextUtils.isEmpty(o)) {
                // Removes the people-unit string so the tag keeps only the count. An empty or "0"
                // result clears the label.
                String s = o.replaceAll(getString(R.string.number_people_unit), "");
                carpool = s;
            }

            if (getActivity() == null) {
                return;
            }

            // With a published order (status 2), the change goes to the server and the label is
            // left for onCallingEvent to update.
            if (((TaxiActivity) getActivity()).orderStatus == 2) {
                sendOrderUpdate(3, carpool, null, null);
                return;
            }

            if (TextUtils.isEmpty(carpool) || carpool.equals("0")) {
                tvCarpool.setText(null);
                tvCarpool.setTag(null);
            } else {
                tvCarpool.setText(o);
                String s = o.replaceAll(getString(R.string.number_people_unit), "");
                tvCarpool.setTag(s);
            }
        } else if ("Taxi_Tip".equals(type)) {
            String o = (String) eventData.data;
            String tip = "";
            if (!TextUtils.isEmpty(o)) {
                // Removes the yuan unit so the tag keeps a bare number, which the call path
                // multiplies by 100.
                String tipString = o.replaceAll(getString(R.string.yuan_unit), "");
                tip = tipString;
            }

            if (getActivity() == null) {
                return;
            }

            if (((TaxiActivity) getActivity()).orderStatus == 2) {
                sendOrderUpdate(1, null, tip, null);
                return;
            }

            if (TextUtils.isEmpty(tip) || tip.equals("0")) {
                tvTip.setText(null);
                tvTip.setTag(null);
            } else {
                tvTip.setText(o);
                tvTip.setTag(tip);
            }
        } else if ("taxi_remarks".equals(type)) {
            StringBuilder sb = null;
            ArrayList<String> ls = null;
            if (eventData.data != null) {
                ls = (ArrayList<String>) eventData.data;
            }

            // Items are joined with commas. An item gets no comma when its last occurrence is the
            // final element, so ["a", "b"] gives "a,b".
            if (ls != null && ls.size() > 0) {
                sb = new StringBuilder();
                for (String i : ls) {
                    if (ls.lastIndexOf(i) == ls.size() - 1) {
                        sb.append(i);
                    } else {
                        sb.append(i).append(",");
                    }
                }
            }

            String remarks = null;
            if (sb != null) {
                remarks = sb.toString();
            }


            if (getActivity() == null) {
                return;
            }

            if (((TaxiActivity) getActivity()).orderStatus == 2) {
                sendOrderUpdate(2, null, null, remarks);
                return;
            }

            // The label only says remarks were set, while the tag keeps the full text sent with
            // the order.
            if (TextUtils.isEmpty(remarks)) {
                tvRemark.setText(null);
                tvRemark.setTag(null);
            } else {
                tvRemark.setText(R.string.remarks_ok);
                tvRemark.setTag(remarks);
            }
        } else if ("selection_period_taxi_release".equals(type)) {
            AppState.payload = (String) eventData.data;
            AppState.yearMonth = eventData.yearMonth;
            onViewClicked(tvCallTaxi);
        }
    }

    /**
     * Refills the labels from the cached order after a confirmed change. It only does so when the
     * cached order is in state 2 and its service type is 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallingEvent(CallingModifyEvent e) {
        if (e == null) {
            return;
        }

        if (!e.isModify()) {
            return;
        }

        OrderInfoResponseBean latestOrderBean = CacheManager.getInstance().getLatestOrderBean();
        if (latestOrderBean == null) {
            return;
        }

        if (latestOrderBean.getState() != 2) {
            return;
        }

        if (!String.valueOf(latestOrderBean.getService_type()).equals("1")) {
            return;
        }

        fillOrderFields(latestOrderBean);
    }

    /**
     * Resets the panel to loading with a disabled call button before asking for a price. distance
     * and duration are passed through as given.
     */
    public final void requestForecast(String distance, String duration) {

        if (llTaxiSelect != null) {
            llTaxiSelect.setVisibility(View.GONE);
        }

        setLoadingState(0);

        setCallButtonState(1);

        if (getActivity() == null) {
            return;
        }

        PoiItem startPoi = ((TaxiActivity) getActivity()).startPoiItem;
        PoiItem endPoi = ((TaxiActivity) getActivity()).endPoiItem;
        // Without a start POI or its coordinates the request is not sent and the spinner stays.
        if (startPoi == null) {
            return;
        }

        LatLonPoint latLonPoint = startPoi.getLatLonPoint();
        if (latLonPoint == null) {
            return;
        }

        String cityCode = startPoi.getAdCode();
        String start_name = startPoi.getTitle();
        String start_addr = startPoi.getAdName();
        LatLonPoint point = startPoi.getLatLonPoint();

        OrderExpectBean expectBean = new OrderExpectBean();
        // The adCode must be numeric text, as in the call path.
        expectBean.setCity(Integer.valueOf(cityCode));

        double startLat = point.getLatitude();
        double startLon = point.getLongitude();
        expectBean.setStart_lat(String.valueOf(startLat));
        expectBean.setStart_lon(String.valueOf(startLon));

        // The end point is optional here; without it only the start coordinates are sent.
        if (endPoi != null) {
            LatLonPoint endLatLonPoint1 = endPoi.getLatLonPoint();
            double end_lat = endLatLonPoint1.getLatitude();
            double end_lon = endLatLonPoint1.getLongitude();
            expectBean.setEnd_lat(String.valueOf(end_lat));
            expectBean.setEnd_lon(String.valueOf(end_lon));
        }

        expectBean.setService_type(AppState.appType);
        expectBean.setDistance(distance);
        expectBean.setDuration(duration);
        // expectCallback compares this value with the reserve field of the reply to drop replies
        // that do not match.
        expectBean.setReserve(String.valueOf(reserveTime));

        if (getActivity() != null) {
            HotStoreResponseBean.DataBean.ListBean selectedStore = ((TaxiActivity) getActivity()).selectedStore;
            if (selectedStore != null) {
                expectBean.setStore_id(selectedStore.getId());
            }
        }

        expectCallback.redirectOnLoginExpired = true;

        ApiClient.getInstance().submitExpectOrder(expectBean, expectCallback);
    }

    /**
     * Returns early if the views are not bound yet. Otherwise it switches from the call layout to
     * the order layout and fills the labels from the order.
     */
    public final void showOrderInfo(OrderInfoResponseBean orderInfoResponseBean) {
        if (llTaxiSelect == null || llSpinKit == null) {
            return;
        }

        restoreMode = 0;

        if (llTaxiSelect != null) {
            llTaxiSelect.setVisibility(View.VISIBLE);
        }

        setLoadingState(3);

        tvCallTaxi.setVisibility(View.GONE);

        bottom.setVisibility(View.GONE);

        hideCallButton();

        fillOrderFields(orderInfoResponseBean);

        // Hides the host's back button only when AppState.isAvailable("") is false.
        if (!AppState.isAvailable("")) {
            EventBus.getDefault().post(new IsShowBackButton(false));
        }
    }

    /**
     * Maps an order bean onto the three labels, with zero or empty values clearing the label and
     * its tag.
     */
    private void fillOrderFields(OrderInfoResponseBean orderInfoResponseBean) {
        int num = orderInfoResponseBean.getNum();
        int gratuity = orderInfoResponseBean.getGratuity();
        String passenger_note = orderInfoResponseBean.getPassenger_note();
        if (num == 0) {
            tvCarpool.setText(null);
            tvCarpool.setTag(null);
        } else {
            // The tag holds the count as an Integer here, while picker results store a String; the
            // call path reads it through toString either way.
            tvCarpool.setText(num + getString(R.string.number_people_unit));
            tvCarpool.setTag(num);
        }

        if (gratuity != 0) {
            // Gratuity arrives times 100 and is shown in whole yuan with integer division: 550
            // shows as 5.
            int yuan = gratuity / 100;
            tvTip.setText(yuan + getString(R.string.yuan_unit));
            tvTip.setTag(yuan);
        } else {
            tvTip.setText(null);
            tvTip.setTag(null);
        }

        // As in onMessageEvent, the label shows a fixed text and the tag holds the note.
        if (TextUtils.isEmpty(passenger_note)) {

            tvRemark.setText(null);
            tvRemark.setTag(null);
        } else {

            tvRemark.setText(R.string.remarks_ok);
            tvRemark.setTag(passenger_note);
        }
    }
}
