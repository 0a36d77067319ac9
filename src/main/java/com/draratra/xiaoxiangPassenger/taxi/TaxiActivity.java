package com.draratra.xiaoxiangPassenger.taxi;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.draratra.xiaoxiangPassenger.AppState;
import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.beans.GoBackHomeBean;
import com.draratra.xiaoxiangPassenger.beans.IsShowBackButton;
import com.draratra.xiaoxiangPassenger.beans.IsShowLocation;
import com.draratra.xiaoxiangPassenger.beans.ParcelSparseArray;
import com.draratra.xiaoxiangPassenger.beans.PathDesc;
import com.draratra.xiaoxiangPassenger.beans.request.GetRedInfoRequestBean;
import com.draratra.xiaoxiangPassenger.cache.helper.CacheManager;
import com.draratra.xiaoxiangPassenger.fragments.CountDownCarFragment;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.draratra.xiaoxiangPassenger.mode.event.DriverPositionEvent;
import com.draratra.xiaoxiangPassenger.mode.event.DriverReachEvent;
import com.draratra.xiaoxiangPassenger.mode.event.GoStoreTakeEvent;
import com.draratra.xiaoxiangPassenger.mode.event.HomeTypeEvent;
import com.draratra.xiaoxiangPassenger.mode.event.OrderCancelEvent;
import com.draratra.xiaoxiangPassenger.mode.event.OrderCancelNoTestEvent;
import com.draratra.xiaoxiangPassenger.mode.event.OrderConfirmEvent;
import com.draratra.xiaoxiangPassenger.mode.event.OrderEndEvent;
import com.draratra.xiaoxiangPassenger.mode.event.OrderMatchEvent;
import com.draratra.xiaoxiangPassenger.mode.event.OrderUpcarEvent;
import com.draratra.xiaoxiangPassenger.mode.event.ShowInfowindowEvent;
import com.draratra.xiaoxiangPassenger.mode.event.ToPayEvent;
import com.draratra.xiaoxiangPassenger.mode.order.OrderMatchBean;
import com.draratra.xiaoxiangPassenger.mode.order.OrderTripEnterBean;
import com.draratra.xiaoxiangPassenger.mode.order.OrderUpcarBean;
import com.draratra.xiaoxiangPassenger.mode.order.VouchersBean;
import com.draratra.xiaoxiangPassenger.mode.poi.PoiSearchBean;
import com.draratra.xiaoxiangPassenger.respone.bean.ExpectBean;
import com.draratra.xiaoxiangPassenger.respone.bean.HotStoreResponseBean;
import com.draratra.xiaoxiangPassenger.respone.bean.OrderDetailResponseBean;
import com.draratra.xiaoxiangPassenger.respone.bean.OrderInfoResponseBean;
import com.draratra.xiaoxiangPassenger.respone.bean.RedEnvelopesInfoResponseBean;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;
import com.draratra.xiaoxiangPassenger.redmodule.RedBodActivity;
import com.draratra.xiaoxiangPassenger.respone.bean.TakesBean;
import com.draratra.xiaoxiangPassenger.service.LocationReporter;
import com.draratra.xiaoxiangPassenger.service.MqttServiceManager;
import com.draratra.xiaoxiangPassenger.service.MyMqttService;
import com.draratra.xiaoxiangPassenger.service.SoundPlayer;
import com.draratra.xiaoxiangPassenger.taxi.dialog.TaxiDialogs;
import com.draratra.xiaoxiangPassenger.taxi.dialog.TaxiInfoWindow;
import com.draratra.xiaoxiangPassenger.taxi.lightning.LightReadyFragment;
import com.draratra.xiaoxiangPassenger.taxi.lightning.LightningCarFragment;
import com.draratra.xiaoxiangPassenger.taxi.lightning.LightningPayCountDownFragment;
import com.draratra.xiaoxiangPassenger.taxi.map.CameraUtils;
import com.draratra.xiaoxiangPassenger.taxi.map.NumberFormatUtils;
import com.draratra.xiaoxiangPassenger.taxi.map.RouteNaviManager;
import com.draratra.xiaoxiangPassenger.taxi.map.TaxiMapManager;
import com.draratra.xiaoxiangPassenger.taxi.presenter.TaxiOrderPresenter;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;
import com.draratra.xiaoxiangPassenger.utils.BaseActivity;
import com.draratra.xiaoxiangPassenger.utils.MyMessageEvent;
import com.draratra.xiaoxiangPassenger.utils.TaxiMorePopup;
import com.draratra.xiaoxiangPassenger.widget.WaveView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.Serializable;
import java.util.List;

/**
 * The ride screen. It hosts the map (through TaxiMapManager), shows in its bottom panel the
 * fragment for where the order stands, and moves on when the order events that ResponeDispatcher
 * posts arrive.
 * <p>
 * orderStatus: -1 no order yet (the form, then the estimate once both addresses are set), 0
 * cancelled, 2 calling, 4 accepted, 5 driver arrived, 6 on board, 7 priced (to pay), 8 paid.
 * mode: 0 the map centre picks the start, 1 a route is shown, 2 an order runs.
 */
public class TaxiActivity extends BaseActivity implements RouteSearch.OnRouteSearchListener {
    public static final String TAG = "TaxiActivity";
    /** Service (AppState.appType) whose form is the lightning errand form instead of the trip form. */
    static final String SERVICE_LIGHTNING = "5";

    // Views bound by TaxiActivity_ViewBinding
    public FrameLayout condition;
    public TextView tvCarType;
    public WaveView mWaveView;
    public ImageView ivSos;
    public LinearLayout llRoad;
    public LinearLayout llCarType;
    public TextView tvWaiting;
    public LinearLayout llCarStatus;
    public TextView tvTrip;
    public TextView tvTimes;
    public LinearLayout llTrip;
    public LinearLayout llMattersHint;
    public TextView tvMattersHint;
    public LinearLayout llFrame;
    public ImageView ivFinish;
    public LinearLayout llMore;
    public MapView amapXml;
    public ImageView ivLocation;
    public ImageView ivRoad;
    public ImageView ivTypeCar;
    public ConstraintLayout cLayoutParticipate;
    public TextView tvLayParticipate;

    public AMap map;
    public int orderStatus = -1;
    public int mode = 0;
    public boolean addressSelected;
    public boolean mapTouched;
    public boolean userMovingMap;
    public boolean followLocation = true;
    public LatLng mapCenterLatLng;
    public LatLonPoint mapCenterPoint;
    public PoiItem startPoiItem;
    public PoiItem endPoiItem;
    public HotStoreResponseBean.DataBean.ListBean selectedStore;
    public double driverLat;
    public double driverLng;

    /** Start pin that follows the map centre while the start is being picked. */
    public Marker centerMarker;
    /** Start pin while the order is calling; its info window says a driver is being notified. */
    public Marker callCarMarker;
    /** Marker of a pushed order; this screen places none, TaxiInfoWindow checks it. */
    public Marker pendingMarker;
    /** The driver's car once an order is accepted. */
    public Marker driverPositionMarker;

    public ConditionFragment conditionFragment;
    public SelectTaxiFragment selectTaxiFragment;
    public SpecialCarSelectFragment specialCarSelectFragment;
    public OtherDriverFragment otherDriverFragment;
    public CountDownCarFragment countDownCarFragment;
    public OrderFragment orderFragment;
    public DrivingFragment drivingFragment;
    public ChooseRouteFragment chooseRouteFragment;
    public PayFragment payFragment;
    public FreeCostFragment freeCostFragment;
    public PaySuccessFragment paySuccessFragment;
    public LightReadyFragment lightReadyFragment;
    public LightningCarFragment lightningCarFragment;
    public LightningPayCountDownFragment lightningPayCountdownFragment;
    /** Asks whether to keep calling after the dispatch found no driver. */
    public NoticeDialogFragment tipDialog;

    private Fragment currentFragment;
    private Unbinder unbinder;
    private RouteSearch routeSearch;
    private TaxiOrderPresenter orderPresenter;
    private SoundPlayer soundPlayer;
    private View infoView;
    private Marker startMarker;
    private Marker endMarker;
    private boolean trafficShown;
    /** A start the user chose from a list; the next centre search keeps it instead of a nearby POI. */
    private PoiItem chosenStartPoi;
    /** Area whose airports and commonly used places the form has. */
    private String areaAdCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taxi);
        unbinder = ButterKnife.bind(this);
        amapXml.onCreate(savedInstanceState);
        map = amapXml.getMap();
        map.getUiSettings().setZoomControlsEnabled(false);
        map.getUiSettings().setRotateGesturesEnabled(false);
        map.setOnMyLocationChangeListener(new TaxiActivity$9(this));
        map.setOnPOIClickListener(new TaxiActivity$10(this));
        map.setOnCameraChangeListener(new TaxiActivity$11(this));
        map.setOnMapTouchListener(this::onMapTouch);
        map.setOnMarkerClickListener(this::onMarkerClick);
        // The map locates the device once and centres on it; the centre then picks the start.
        map.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        map.setMyLocationEnabled(true);
        TaxiMapManager.getInstance().init(map, this, MyApplication.getApp().city);
        TaxiDialogs.getInstance().attach(this);
        infoView = LayoutInflater.from(this).inflate(R.layout.view_taxi_info_window, null);
        map.setInfoWindowAdapter(TaxiInfoWindow.getInstance().bind(this, infoView, -1, null));
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
        orderPresenter = new TaxiOrderPresenter(this);
        soundPlayer = new SoundPlayer(this);
        EventBus.getDefault().register(this);

        setParticipateVisible(false);
        showRushHour(null);
        updateStatusViews();
        // The calling options (passengers, tips, remarks, route preferences) are read by the forms.
        orderPresenter.requestCallingData(this, false, "");
        enter(getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        amapXml.onResume();
    }

    @Override
    protected void onPause() {
        amapXml.onPause();
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        amapXml.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        TaxiDialogs.getInstance().dismissDialog();
        TaxiMorePopup.dismissPopup();
        LocationReporter reporter = LocationReporter.getInstance();
        if (reporter.taxiActivity == this) {
            reporter.stopLocation();
            reporter.taxiActivity = null;
        }
        TaxiInfoWindow.getInstance().bind(null, null, -1, null);
        RouteNaviManager.getInstance().release();
        TaxiMapManager.getInstance().release();
        MyApplication.getApp().orderState = 0;
        amapXml.onDestroy();
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (chooseRouteFragment != null && currentFragment == chooseRouteFragment) {
            restoreCurrentFragment();
            return;
        }
        if (orderStatus == -1 && addressSelected) {
            // From the estimate back to the form
            setUiState(-1);
            return;
        }
        MyApplication.getApp().removeActivity(this);
    }

    // ---------------------------------------------------------------- entry

    /**
     * Extras: "orderEnter" (an OrderTripEnterBean for an order to continue, or a GoStoreTakeEvent
     * with a store to ride to), "orderEnterHome" (the service picked on the home screen) and
     * "orderMainEnterHome" (a start and a destination already chosen).
     */
    private void enter(Intent intent) {
        HomeTypeEvent home = (HomeTypeEvent) intent.getSerializableExtra("orderEnterHome");
        if (home != null && !TextUtils.isEmpty(home.getMenuId())) {
            setServiceType(home.getMenuId());
        } else {
            setServiceType(AppState.appType);
        }
        Serializable orderEnter = intent.getSerializableExtra("orderEnter");
        if (orderEnter instanceof OrderTripEnterBean) {
            continueOrder((OrderTripEnterBean) orderEnter);
            return;
        }
        showFragment(formFragment());
        LatLng located = locatedLatLng();
        if (home != null && home.isUseCityLocation()) {
            located = new LatLng(home.getLatitude(), home.getLongitude());
        }
        if (located != null) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(located, 16));
        }
        PoiSearchBean search = intent.getParcelableExtra("orderMainEnterHome");
        if (search != null) {
            setSelectedAddresses(search.getStartPoiItem(), search.getEndPoiItem());
        } else if (orderEnter instanceof GoStoreTakeEvent) {
            onGoStoreTakeEvent((GoStoreTakeEvent) orderEnter);
        }
    }

    /** An order already running, opened from the home screen or the trip list. */
    private void continueOrder(OrderTripEnterBean enter) {
        int state = enter.getState();
        if (state == 2) {
            handleOrderInfo(enter.getEnterType(), enter.getOrderInfoResponseBean());
            return;
        }
        OrderDetailResponseBean.DataBean detail = enter.getData();
        OrderInfoResponseBean order = detail != null ? detail.getOrder_detail() : null;
        if (order == null) {
            order = CacheManager.getLatestOrderBean();
        }
        applyOrder(order);
        if (state == 4 || state == 5) {
            showDriver(detail, state);
        } else if (state == 6) {
            onBoard();
        } else if (state == 7) {
            showPay(enter.getPay_menu(), enter.getOrderUpcarBean(), enter.getVouchers());
        } else {
            restoreCurrentFragment();
        }
    }

    // ---------------------------------------------------------------- fragments

    /** Shows the fragment in the bottom panel and hides the one shown before. */
    public final void showFragment(Fragment fragment) {
        if (fragment == null || isFinishing()) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null && currentFragment != fragment && currentFragment.isAdded()) {
            transaction.hide(currentFragment);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.condition, fragment);
        }
        currentFragment = fragment;
        transaction.commitNowAllowingStateLoss();
    }

    /** Shows again the fragment that belongs to the order's state, e.g. after the route chooser. */
    public final void restoreCurrentFragment() {
        switch (orderStatus) {
            case 2:
                showFragment(callingFragment(CacheManager.getLatestOrderBean()));
                break;
            case 4:
            case 5:
                showFragment(orderFragment());
                break;
            case 6:
                showFragment(drivingFragment());
                break;
            case 7:
                showPayFragment();
                break;
            case 8:
                showFragment(paySuccessFragment());
                break;
            default:
                showFragment(addressSelected ? selectFragment() : formFragment());
                break;
        }
    }

    private Fragment formFragment() {
        if (SERVICE_LIGHTNING.equals(AppState.appType)) {
            if (lightReadyFragment == null) {
                lightReadyFragment = LightReadyFragment.newInstance();
            }
            return lightReadyFragment;
        }
        if (conditionFragment == null) {
            conditionFragment = ConditionFragment.newInstance();
        }
        return conditionFragment;
    }

    /** The estimate and call form of the current service. */
    private Fragment selectFragment() {
        switch (AppState.appType) {
            case "2":
                if (specialCarSelectFragment == null) {
                    specialCarSelectFragment = SpecialCarSelectFragment.newInstance();
                }
                return specialCarSelectFragment;
            case "4":
            case "6":
            case "7":
                if (otherDriverFragment == null) {
                    otherDriverFragment = OtherDriverFragment.newInstance(AppState.appType);
                }
                return otherDriverFragment;
            default:
                if (selectTaxiFragment == null) {
                    selectTaxiFragment = SelectTaxiFragment.newInstance();
                }
                return selectTaxiFragment;
        }
    }

    private OrderFragment orderFragment() {
        if (orderFragment == null) {
            orderFragment = OrderFragment.newInstance();
        }
        return orderFragment;
    }

    private DrivingFragment drivingFragment() {
        if (drivingFragment == null) {
            drivingFragment = DrivingFragment.newInstance();
        }
        return drivingFragment;
    }

    private PaySuccessFragment paySuccessFragment() {
        if (paySuccessFragment == null) {
            paySuccessFragment = PaySuccessFragment.newInstance();
        }
        return paySuccessFragment;
    }

    /**
     * While calling, a reservation, and a service "7" order (paid before it is taken), show the
     * countdown; otherwise the call form shows the order's passengers, tip and remarks, which can
     * still be changed.
     */
    private Fragment callingFragment(OrderInfoResponseBean order) {
        if ((order != null && order.getPublish_type() == 1) || "7".equals(AppState.appType)) {
            if (countDownCarFragment == null) {
                countDownCarFragment = CountDownCarFragment.newInstance();
            }
            countDownCarFragment.showOrderInfo(order);
            return countDownCarFragment;
        }
        Fragment fragment = selectFragment();
        if (fragment.getView() == null) {
            // Not created yet: the form fills itself from the cached order when it is.
            if (fragment instanceof SelectTaxiFragment) {
                ((SelectTaxiFragment) fragment).restoreMode = 1;
            } else if (fragment instanceof SpecialCarSelectFragment) {
                ((SpecialCarSelectFragment) fragment).pendingRestore = 1;
            } else if (fragment instanceof OtherDriverFragment) {
                ((OtherDriverFragment) fragment).restoreOrderFlag = 1;
            }
        } else if (order != null) {
            if (fragment instanceof SelectTaxiFragment) {
                ((SelectTaxiFragment) fragment).showOrderInfo(order);
            } else if (fragment instanceof SpecialCarSelectFragment) {
                ((SpecialCarSelectFragment) fragment).showOrderInfo(order);
            } else if (fragment instanceof OtherDriverFragment) {
                ((OtherDriverFragment) fragment).showOrderInfo(order);
            }
        }
        return fragment;
    }

    public final void showPayFragment() {
        if (payFragment == null) {
            payFragment = PayFragment.newInstance();
        }
        showFragment(payFragment);
    }

    /** Opens the route chooser over the trip; a confirmed route brings the trip back. */
    public final void showChooseRoute() {
        if (chooseRouteFragment != null && chooseRouteFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(chooseRouteFragment).commitNowAllowingStateLoss();
        }
        chooseRouteFragment = ChooseRouteFragment.newInstance(new ParcelSparseArray<PathDesc>());
        showFragment(chooseRouteFragment);
    }

    // ---------------------------------------------------------------- order states

    /**
     * Moves the screen to the order's state. With no order given the cached one is used, and with
     * none cached the call form of the service is shown again. enterType is 1 for an order opened
     * again from elsewhere, 0 for one made or continued here.
     */
    public final void handleOrderInfo(int enterType, OrderInfoResponseBean order) {
        if (order == null) {
            order = CacheManager.getLatestOrderBean();
        }
        if (order == null || order.getState() == 0) {
            setOrderStatus(-1);
            callAgain();
            return;
        }
        AppState.status = String.valueOf(order.getPublish_type());
        if (order.getService_type() != 0) {
            setServiceType(String.valueOf(order.getService_type()));
        }
        if (enterType == 1 || startPoiItem == null || endPoiItem == null) {
            applyOrder(order);
        }
        switch (order.getState()) {
            case 2:
                calling(order);
                break;
            case 4:
            case 5:
                setOrderStatus(order.getState());
                showFragment(orderFragment());
                break;
            case 6:
                onBoard();
                break;
            case 7:
                setOrderStatus(7);
                showPayFragment();
                break;
            case 8:
                finishOrder();
                break;
            default:
                restoreCurrentFragment();
                break;
        }
    }

    private void calling(OrderInfoResponseBean order) {
        setOrderStatus(2);
        showFragment(callingFragment(order));
        removeMarker(centerMarker);
        centerMarker = null;
        if (startPoiItem != null) {
            LatLng start = toLatLng(startPoiItem.getLatLonPoint());
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(start, 16));
            removeMarker(callCarMarker);
            callCarMarker = TaxiMapManager.addStartMarker(this, map, start);
            showInfoWindow(callCarMarker, 0, null);
        }
        TaxiMapManager.getInstance().refreshDrivers(true);
    }

    /** The order was not taken: the call form is shown again, ready to call. */
    private void callAgain() {
        removeMarker(callCarMarker);
        callCarMarker = null;
        if (startPoiItem != null && endPoiItem != null) {
            // Hiding the form resets it, so it shows its call button and a fresh estimate.
            showFragment(formFragment());
            setSelectedAddresses(startPoiItem, endPoiItem);
        } else {
            setUiState(-1);
        }
    }

    /** Accepted (4) or driver arrived (5): the driver's card and car. */
    private void showDriver(OrderDetailResponseBean.DataBean detail, int state) {
        setOrderStatus(state);
        removeMarker(callCarMarker);
        callCarMarker = null;
        OrderFragment fragment = orderFragment();
        showFragment(fragment);
        if (detail == null) {
            return;
        }
        OrderDetailResponseBean.DataBean.DriverDetailBean driver = detail.getDriver_detail();
        if (driver != null) {
            OrderInfoResponseBean order = detail.getOrder_detail();
            CacheManager.saveDriverInfo(order != null && !TextUtils.isEmpty(order.getDriver_id()) ? Long.parseLong(order.getDriver_id()) : 0, driver);
            String location = driver.getLocation();
            if (!TextUtils.isEmpty(location) && location.contains(",")) {
                // "longitude,latitude"
                String[] parts = location.split(",");
                try {
                    moveDriver(Double.parseDouble(parts[1]), Double.parseDouble(parts[0]));
                } catch (NumberFormatException ignored) {
                }
            }
            fragment.showOrderDetail(detail);
        }
    }

    private void onBoard() {
        setOrderStatus(6);
        showFragment(drivingFragment());
        if (driverPositionMarker != null) {
            showInfoWindow(driverPositionMarker, 1, null);
        }
    }

    private void showPay(List<OrderDetailResponseBean.DataBean.PayMenuBean> payMenus, OrderUpcarBean.DataBean price,
                         List<VouchersBean> vouchers) {
        setOrderStatus(7);
        if (payFragment == null) {
            payFragment = PayFragment.newInstance();
        }
        payFragment.setPayData(payMenus, price, vouchers);
        showPayFragment();
        payFragment.refreshPage();
    }

    /** The fare is paid: the order ends and the thanks and rating page shows. */
    public final void finishOrder() {
        long orderId = CacheManager.getLatestOrderId();
        if (orderId != 0) {
            CacheManager.updateOrderState(String.valueOf(orderId), 8);
        }
        setOrderStatus(8);
        TaxiMapManager.getInstance().clearDriverMarkers();
        driverPositionMarker = null;
        PaySuccessFragment fragment = paySuccessFragment();
        boolean shown = fragment.isAdded();
        showFragment(fragment);
        if (shown) {
            fragment.refresh();
        }
    }

    /** An online payment (Alipay) went through. */
    public final void onPaid() {
        if (orderStatus != 8) {
            finishOrder();
        }
    }

    private void setOrderStatus(int status) {
        orderStatus = status;
        MyApplication.getApp().orderState = status > 0 ? status : 0;
        if (status >= 2) {
            mode = 2;
        }
        if (status >= 4 && status <= 7) {
            // Reports the passenger's positions and asks for the driver's while the ride runs.
            LocationReporter.getInstance().attachActivity(this).startLocation();
        } else {
            LocationReporter reporter = LocationReporter.getInstance();
            if (reporter.taxiActivity == this) {
                reporter.stopLocation();
                reporter.taxiActivity = null;
            }
        }
        updateStatusViews();
    }

    /** The wave, the status line and the menu follow the order's state. */
    private void updateStatusViews() {
        if (mWaveView == null) {
            return;
        }
        mWaveView.setVisibility(orderStatus == 2 ? View.VISIBLE : View.GONE);
        llMore.setVisibility(orderStatus >= 2 ? View.VISIBLE : View.GONE);
        llCarType.setClickable(orderStatus <= 0);
        int text;
        switch (orderStatus) {
            case 2:
                text = R.string.taxi_status_calling;
                break;
            case 4:
                text = R.string.taxi_status_accepted;
                break;
            case 5:
                text = R.string.taxi_status_arrived;
                break;
            case 6:
                text = R.string.taxi_status_on_board;
                break;
            case 7:
                text = R.string.taxi_status_to_pay;
                break;
            default:
                text = 0;
                break;
        }
        if (text == 0) {
            llCarStatus.setVisibility(View.GONE);
        } else {
            llCarStatus.setVisibility(View.VISIBLE);
            tvWaiting.setText(text);
        }
        llTrip.setVisibility(orderStatus >= 4 && orderStatus <= 6 && endPoiItem != null ? View.VISIBLE : View.GONE);
        if (endPoiItem != null) {
            tvTrip.setText(endPoiItem.getTitle());
        }
    }

    // ---------------------------------------------------------------- pushed order events

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderConfirmEvent(OrderConfirmEvent event) {
        OrderDetailResponseBean.DataBean detail = event.getOrConfirmBean();
        if (detail == null || detail.getOrder_detail() == null) {
            return;
        }
        OrderInfoResponseBean order = detail.getOrder_detail();
        if (!isCurrentOrder(order.getId())) {
            return;
        }
        CacheManager.updateOrderState(String.valueOf(CacheManager.getLatestOrderId()), 4);
        showDriver(detail, 4);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDriverReachEvent(DriverReachEvent event) {
        if (orderStatus > 5) {
            return;
        }
        showDriver(null, 5);
        playRing(2);
        if (driverPositionMarker != null) {
            showInfoWindow(driverPositionMarker, 0, null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderUpcarEvent(OrderUpcarEvent event) {
        if (orderStatus > 6) {
            return;
        }
        onBoard();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderMatchEvent(OrderMatchEvent event) {
        OrderMatchBean.DataBean data = event.getData();
        if (data == null || orderStatus > 7) {
            return;
        }
        playRing(3);
        showPay(data.getPay_menu(), data.getOrder_price(), data.getVouchers());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderEndEvent(OrderEndEvent event) {
        if (orderStatus != 8) {
            finishOrder();
        }
    }

    /** The order was cancelled (by the driver or the platform). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderCancelEvent(OrderCancelEvent event) {
        if (orderStatus < 2) {
            return;
        }
        AppUtils2.showToast(this, getString(R.string.order_cancel_use));
        TaxiMapManager.getInstance().clearDriverMarkers();
        driverPositionMarker = null;
        setOrderStatus(-1);
        setUiState(-1);
    }

    /** The dispatch gave the order up without a driver: keep calling, or leave it to manual dispatch. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderCancelNoTestEvent(OrderCancelNoTestEvent event) {
        if (orderStatus != 2 || isFinishing()) {
            return;
        }
        if (tipDialog != null && tipDialog.isVisible()) {
            return;
        }
        tipDialog = new NoticeDialogFragment();
        tipDialog.show(getSupportFragmentManager(), NoticeDialogFragment.class.getSimpleName());
    }

    /** WeChat Pay reported success. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToPayEvent(ToPayEvent event) {
        if (orderStatus == 7) {
            onPaid();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDriverPositionEvent(DriverPositionEvent event) {
        if (event.getData() == null || orderStatus < 4 || orderStatus > 7) {
            return;
        }
        try {
            moveDriver(Double.parseDouble(String.valueOf(event.getData().getLatitude())),
                    Double.parseDouble(String.valueOf(event.getData().getLongitude())));
        } catch (NumberFormatException ignored) {
        }
    }

    /** Closing the paid order, or a cancelled one, leaves the ride screen. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoBackHomeBean(GoBackHomeBean event) {
        MyApplication.getApp().removeActivity(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowBackButton(IsShowBackButton event) {
        ivFinish.setVisibility(event.isShow() ? View.VISIBLE : View.INVISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowLocation(IsShowLocation event) {
        ivLocation.setVisibility(event.isShow() ? View.VISIBLE : View.GONE);
    }

    /** The wait for the nearest car, in seconds, shown over the start before calling. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowInfowindowEvent(ShowInfowindowEvent event) {
        if (orderStatus == -1 && mode == 0) {
            updateStartInfoWindow(event.getDuration());
        }
    }

    /** A store picked as the destination. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoStoreTakeEvent(GoStoreTakeEvent event) {
        HotStoreResponseBean.DataBean.ListBean store = event.getListBean();
        if (store == null || store.getAddress_point() == null || orderStatus > 0) {
            return;
        }
        selectedStore = store;
        LatLonPoint point = new LatLonPoint(store.getAddress_point().getLatitude(), store.getAddress_point().getLongitude());
        PoiItem end = new PoiItem(String.valueOf(store.getId()), point, store.getStore_name(), store.getAddress_name());
        setSelectedAddresses(null, end);
    }

    /** The service picked in the car type chooser: "1", "2", ... or a car menu. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MyMessageEvent event) {
        if (!"select_car_type".equals(event.type) || orderStatus > 0) {
            return;
        }
        String service = null;
        if (event.data instanceof TakesBean.DataBean.CarMenuBean) {
            service = String.valueOf(((TakesBean.DataBean.CarMenuBean) event.data).getId());
        } else if (event.data != null) {
            service = String.valueOf(event.data);
        }
        if (TextUtils.isEmpty(service) || service.equals(AppState.appType)) {
            return;
        }
        setServiceType(service);
        TaxiMapManager.getInstance().refreshDrivers(true);
        if (addressSelected) {
            showFragment(selectFragment());
            searchDriveRoute(null, null);
        } else {
            showFragment(formFragment());
            if (conditionFragment != null && conditionFragment.getView() != null) {
                conditionFragment.refreshTabVisibility();
            }
        }
    }

    // ---------------------------------------------------------------- addresses and route

    /**
     * Start and destination of the trip; a null one keeps what is set. With both set, the
     * estimate form of the service shows and the route is searched for its distance and time.
     */
    public final void setSelectedAddresses(PoiItem start, PoiItem end) {
        if (start != null) {
            startPoiItem = start;
            MyApplication.getApp().poiItem = start;
        }
        if (end != null) {
            endPoiItem = end;
        }
        if (startPoiItem == null || endPoiItem == null || orderStatus > 0) {
            return;
        }
        addressSelected = true;
        mode = 1;
        removeMarker(centerMarker);
        centerMarker = null;
        showFragment(selectFragment());
        searchDriveRoute(null, null);
    }

    /** Searches the driving route; null ends are taken from the selected start and destination. */
    public final void searchDriveRoute(LatLng from, LatLng to) {
        if (from == null && startPoiItem != null) {
            from = toLatLng(startPoiItem.getLatLonPoint());
        }
        if (to == null && endPoiItem != null) {
            to = toLatLng(endPoiItem.getLatLonPoint());
        }
        if (from == null || to == null) {
            return;
        }
        removeMarker(startMarker);
        removeMarker(endMarker);
        startMarker = TaxiMapManager.addStartMarker(this, map, from);
        endMarker = TaxiMapManager.addEndMarker(this, map, to);
        CameraUtils.moveToBounds(map, from, to);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(from.latitude, from.longitude),
                new LatLonPoint(to.latitude, to.longitude));
        routeSearch.calculateDriveRouteAsyn(new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, ""));
    }

    /** The route's distance (m) and time (s) go to the service's estimate request. */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int code) {
        if (isFinishing() || orderStatus > 0) {
            return;
        }
        DrivePath path = null;
        if (code == 1000 && result != null && result.getPaths() != null && !result.getPaths().isEmpty()) {
            path = result.getPaths().get(0);
        }
        Fragment fragment = currentFragment;
        String distance = path == null ? null : String.valueOf((int) path.getDistance());
        String duration = path == null ? null : String.valueOf(path.getDuration());
        if (fragment instanceof SelectTaxiFragment) {
            if (path == null) {
                ((SelectTaxiFragment) fragment).setLoadingState(1);
            } else {
                ((SelectTaxiFragment) fragment).requestForecast(distance, duration);
            }
        } else if (fragment instanceof SpecialCarSelectFragment) {
            if (path == null) {
                ((SpecialCarSelectFragment) fragment).setSpinKitState(1);
            } else {
                ((SpecialCarSelectFragment) fragment).requestExpect(distance, duration);
            }
        } else if (fragment instanceof OtherDriverFragment) {
            if (path == null) {
                ((OtherDriverFragment) fragment).setLoadingState(1);
            } else {
                ((OtherDriverFragment) fragment).requestExpectPrice(distance, duration);
            }
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int code) {
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int code) {
    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int code) {
    }

    /**
     * -1 goes back to picking the start on the map: the destination, route and estimate are
     * dropped and the form shows. Other values only set mode.
     */
    public final void setUiState(int state) {
        if (state != -1) {
            mode = state;
            return;
        }
        mode = 0;
        addressSelected = false;
        endPoiItem = null;
        selectedStore = null;
        removeMarker(startMarker);
        removeMarker(endMarker);
        removeMarker(callCarMarker);
        startMarker = null;
        endMarker = null;
        callCarMarker = null;
        setParticipateVisible(false);
        showRushHour(null);
        showFragment(formFragment());
        if (startPoiItem != null) {
            moveCameraTo(startPoiItem.getLatLonPoint());
        } else {
            updateCenterLocation();
        }
    }

    public final void moveCameraTo(LatLonPoint point) {
        if (point == null || map == null) {
            return;
        }
        followLocation = false;
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(toLatLng(point), 16));
    }

    /** A start chosen from a list: the camera goes there and the start keeps the chosen place. */
    public final void moveCameraAndSelect(LatLonPoint point, PoiItem poiItem) {
        if (poiItem == null) {
            return;
        }
        chosenStartPoi = poiItem;
        startPoiItem = poiItem;
        MyApplication.getApp().poiItem = poiItem;
        moveCameraTo(point != null ? point : poiItem.getLatLonPoint());
    }

    /** Keeps the start pin on the map centre while the start is picked there. */
    public final void updateCenterLocation() {
        if (mode != 0 || orderStatus > 0 || map == null) {
            return;
        }
        centerMarker = TaxiMapManager.addCenterMarker(this, map, centerMarker);
    }

    /** Over the start pin, the wait for the nearest car (seconds); null only refreshes the window. */
    public final void updateStartInfoWindow(Object waitSeconds) {
        TaxiInfoWindow.getInstance().bind(this, infoView, -1, waitSeconds).refreshViews();
        if (waitSeconds != null && centerMarker != null && !centerMarker.isRemoved()) {
            map.setInfoWindowAdapter(TaxiInfoWindow.getInstance());
            centerMarker.showInfoWindow();
        }
    }

    /** TaxiActivity$12: the first POI found around the map centre becomes the start. */
    static boolean access$8900(TaxiActivity activity, PoiItem item) {
        return activity.selectStartFromCentre(item);
    }

    /** TaxiActivity$11: the camera has come to the located position; the centre stops following it. */
    static void access$9900(TaxiActivity activity) {
        activity.followLocation = false;
    }

    private boolean selectStartFromCentre(PoiItem item) {
        if (item == null || TextUtils.isEmpty(item.getTitle()) || mode != 0 || orderStatus > 0) {
            return false;
        }
        if (chosenStartPoi != null) {
            item = chosenStartPoi;
            chosenStartPoi = null;
        }
        startPoiItem = item;
        MyApplication.getApp().poiItem = item;
        if (conditionFragment != null && conditionFragment.getView() != null) {
            conditionFragment.startAddress = item.getTitle();
            conditionFragment.lastStartPoi = item;
            conditionFragment.startLatLng = item.getLatLonPoint();
            conditionFragment.showStartLocation(0, item);
            String adCode = item.getAdCode();
            if (!TextUtils.isEmpty(adCode) && !adCode.equals(areaAdCode)) {
                areaAdCode = adCode;
                // The airports (pick-up start, drop-off destination) and the commonly used places
                // of the start's area, for the form's chips
                ApiClient.getAreaInfo(new ConditionFragment$2(conditionFragment), adCode, "机场");
                ApiClient.getAreaInfo(new ConditionFragment$3(conditionFragment), adCode, "热门位置|广告");
            }
        }
        LatLonPoint point = item.getLatLonPoint();
        TaxiMapManager manager = TaxiMapManager.getInstance();
        manager.refreshDrivers(true);
        manager.loadVirtualCars(toLatLng(point));
        manager.loadRedEnvelopes(this, map, point.getLatitude(), point.getLongitude());
        if (endPoiItem != null) {
            // A destination given on entry (a store) waited for the start.
            setSelectedAddresses(item, null);
        }
        return true;
    }

    /** A red envelope's marker (titled with its id) opens that envelope, as the server has it. */
    private boolean onMarkerClick(Marker marker) {
        List<Marker> envelopes = TaxiMapManager.getInstance().redEnvelopeMarkers;
        if (envelopes == null || !envelopes.contains(marker)) {
            return false;
        }
        GetRedInfoRequestBean request = new GetRedInfoRequestBean();
        request.setRed_id(Long.parseLong(marker.getTitle()));
        ApiClient.getRedPacketInfo(request, new BaseStringCallback() {
            @Override
            public void onSuccess(String response) {
                if (!ResponseHelper.isSuccess(response)) {
                    ResponseHelper.showMessage(TaxiActivity.this, response);
                    return;
                }
                RedEnvelopesInfoResponseBean bean = ResponseHelper.fromJson(response, RedEnvelopesInfoResponseBean.class);
                if (bean != null && bean.getData() != null) {
                    Intent intent = new Intent(TaxiActivity.this, RedBodActivity.class);
                    intent.putExtra("redInfoPara", bean.getData());
                    startActivity(intent);
                }
            }

            @Override
            public void onException(Exception e) {
            }
        });
        return true;
    }

    private void onMapTouch(MotionEvent event) {
        int action = event.getAction();
        userMovingMap = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
        if (userMovingMap) {
            followLocation = false;
        }
    }

    // ---------------------------------------------------------------- calls from the forms

    /** The phone number of the passenger an order is made for (publish type "4"). */
    public final String getStartAddress() {
        if (conditionFragment != null && conditionFragment.getView() != null) {
            return conditionFragment.getOtherCallPhone();
        }
        return AppState.otherCallPhone;
    }

    /** Without a push connection no order is sent: the connection is checked and made again. */
    public final void checkServices(boolean reconnect) {
        if (reconnect || !MyMqttService.isConnected()) {
            MqttServiceManager.controlService(this, 0);
        }
    }

    /** The dispatch mode picked for a special car: 1 grab, 2 distributed. */
    public final void setSpecialCarStatus(int workPattern) {
        if (specialCarSelectFragment != null && specialCarSelectFragment.isAdded()) {
            specialCarSelectFragment.releaseOrder(workPattern);
        }
    }

    /** A running taxi order is about to be shown: the taxi form takes the panel. */
    public final void refreshSelectTaxi() {
        setServiceType("1");
        showFragment(selectFragment());
    }

    /** A running special car order is about to be shown: the special car form takes the panel. */
    public final void refreshSpecialCar() {
        setServiceType("2");
        showFragment(selectFragment());
    }

    /** The badge telling that the estimated ride can be free. */
    public final void setParticipateVisible(boolean visible) {
        cLayoutParticipate.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** The hint bar with the estimate of the car class in view; null hides it. */
    public final void showRushHour(ExpectBean.DataBean.ResultBean result) {
        if (result == null) {
            llMattersHint.setVisibility(View.GONE);
            return;
        }
        tvMattersHint.setText(getString(R.string.taxi_estimate_price, NumberFormatUtils.formatHundreds(result.getEstimate_price())));
        llMattersHint.setVisibility(View.VISIBLE);
    }

    /** The driver's number for a call, after confirming. */
    public final void showMessageDialog(String phone) {
        TaxiDialogs.getInstance().attach(this).showCallConfirmDialog(this, phone);
    }

    /** 1 accepted, 2 driver arrived, 3 arrived at the destination, 4 message; off when sound is off. */
    public final void playRing(int type) {
        if (AppState.soundEnabled) {
            soundPlayer.playSound(type);
        }
    }

    // ---------------------------------------------------------------- top bar and map buttons

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_sos:
                startActivity(new Intent(this, OneButtonAlarmActivity.class));
                break;
            case R.id.ll_car_type:
                if (orderStatus <= 0) {
                    new SelectCarTypeFragment().show(getSupportFragmentManager(), SelectCarTypeFragment.class.getSimpleName());
                }
                break;
            case R.id.iv_finish:
                onBackPressed();
                break;
            case R.id.ll_more:
                showMoreMenu();
                break;
            case R.id.iv_location: {
                LatLng located = locatedLatLng();
                if (located != null) {
                    followLocation = true;
                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(located, 16));
                }
                break;
            }
            case R.id.iv_road:
                trafficShown = !trafficShown;
                map.setTrafficEnabled(trafficShown);
                ivRoad.setSelected(trafficShown);
                break;
            default:
                break;
        }
    }

    private void showMoreMenu() {
        if (orderStatus == 2) {
            TaxiMorePopup.showMoreMenu(this, llMore, 0);
        } else if (orderStatus == 4 || orderStatus == 5) {
            TaxiMorePopup.showMoreMenu(this, llMore, 1);
        } else if (orderStatus == 6) {
            TaxiMorePopup.showMoreMenuWithHaven(this, llMore);
        } else if (orderStatus >= 7) {
            TaxiMorePopup.showMoreMenuNoCancel(this, llMore);
        }
    }

    // ---------------------------------------------------------------- helpers

    /** AppState.appType names the service; the top bar shows it. */
    private void setServiceType(String service) {
        AppState.appType = service;
        int name;
        switch (service) {
            case "2":
                name = R.string.taxi_service_special;
                break;
            case "4":
            case "7":
                name = R.string.taxi_service_driver;
                break;
            case "6":
                name = R.string.taxi_service_motorcycle;
                break;
            case SERVICE_LIGHTNING:
                name = R.string.taxi_service_lightning;
                break;
            default:
                name = R.string.taxi_service_taxi;
                break;
        }
        tvCarType.setText(name);
    }

    /** Start and destination of a known order; the map shows both. */
    private void applyOrder(OrderInfoResponseBean order) {
        if (order == null) {
            return;
        }
        if (order.getDep_latitude() != 0 && order.getDep_longitude() != 0) {
            startPoiItem = new PoiItem(String.valueOf(order.getId()),
                    new LatLonPoint(order.getDep_latitude(), order.getDep_longitude()), order.getDep_name(), "");
            // The order's city is the start's adcode, which a new estimate or order sends again.
            startPoiItem.setAdCode(String.valueOf(order.getCity()));
            MyApplication.getApp().poiItem = startPoiItem;
        }
        if (order.getDest_latitude() != 0 && order.getDest_longitude() != 0) {
            endPoiItem = new PoiItem(String.valueOf(order.getId()),
                    new LatLonPoint(order.getDest_latitude(), order.getDest_longitude()), order.getDestination(), "");
        }
        addressSelected = startPoiItem != null && endPoiItem != null;
        mode = 2;
        removeMarker(centerMarker);
        centerMarker = null;
        if (addressSelected) {
            LatLng from = toLatLng(startPoiItem.getLatLonPoint());
            LatLng to = toLatLng(endPoiItem.getLatLonPoint());
            removeMarker(startMarker);
            removeMarker(endMarker);
            startMarker = TaxiMapManager.addStartMarker(this, map, from);
            endMarker = TaxiMapManager.addEndMarker(this, map, to);
            CameraUtils.moveToBounds(map, from, to);
        }
    }

    /** The destination was changed during the trip. */
    final void onDestinationChanged(PoiItem end) {
        endPoiItem = end;
        removeMarker(endMarker);
        endMarker = TaxiMapManager.addEndMarker(this, map, toLatLng(end.getLatLonPoint()));
        updateStatusViews();
    }

    private void moveDriver(double lat, double lng) {
        driverLat = lat;
        driverLng = lng;
        LatLng position = new LatLng(lat, lng);
        TaxiMapManager manager = TaxiMapManager.getInstance();
        if (driverPositionMarker == null || driverPositionMarker.isRemoved()) {
            driverPositionMarker = TaxiMapManager.addCarMarker(this, 0, AppState.appType, map);
            manager.carMarker = driverPositionMarker;
        }
        driverPositionMarker.setPosition(position);
        driverPositionMarker.setToTop();
    }

    /** Binds the info window for the marker in the given TaxiInfoWindow mode and opens it. */
    private void showInfoWindow(Marker marker, int infoMode, Object data) {
        if (marker == null || marker.isRemoved()) {
            return;
        }
        map.setInfoWindowAdapter(TaxiInfoWindow.getInstance().bind(this, infoView, infoMode, data));
        marker.showInfoWindow();
    }

    private LatLng locatedLatLng() {
        MyApplication app = MyApplication.getApp();
        if (app.latitude != 0 && app.longitude != 0) {
            return new LatLng(app.latitude, app.longitude);
        }
        return app.lastLatLng;
    }

    private boolean isCurrentOrder(Long orderId) {
        OrderInfoResponseBean cached = CacheManager.getLatestOrderBean();
        return cached == null || orderId == null || String.valueOf(orderId).equals(String.valueOf(cached.getId()));
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    private static void removeMarker(Marker marker) {
        if (marker != null && !marker.isRemoved()) {
            marker.remove();
        }
    }
}
