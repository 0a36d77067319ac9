/*
 * Builds and drives a home screen with a header, an image banner, a grid of service entries, a
 * list of outstanding orders, hot-destination chips and two store lists, and fills each part from
 * server responses. onCreateView sizes the header from the status-bar height, binds adapters to
 * freshly made lists and calls loadHomeData and loadOutstandingOrder. Their callbacks clear and
 * refill those same list objects and then notify the adapters, so the lists are shared state
 * between the requests and the views. Scrolling reaches onScroll, which fades a sticky top bar in
 * over a window measured once from the car-type row, and turns its buttons on only when the bar is
 * at least half opaque. EventBus events for location and POI searches arrive on the main thread
 * and either reload data or open the destination-input and taxi screens, reusing the last POI
 * while the device position has not changed.
 */
package com.draratra.xiaoxiangPassenger.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.app.widget.refresh.header.RefreshHeader;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draratra.xiaoxiangPassenger.MainActivity;
import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.accountsafemodule.NotificationCenterActivity;
import com.draratra.xiaoxiangPassenger.adapters.HomeConsumerFreeAdapter;
import com.draratra.xiaoxiangPassenger.adapters.HomeConsumerRebateAdapter;
import com.draratra.xiaoxiangPassenger.adapters.HomeOrderAdapter;
import com.draratra.xiaoxiangPassenger.adapters.HomeServiceTypeAdapter;
import com.draratra.xiaoxiangPassenger.beans.AddrChooseBean;
import com.draratra.xiaoxiangPassenger.beans.request.HomeDataRequestBean;
import com.draratra.xiaoxiangPassenger.beans.request.MainDestinationRequestBean;
import com.draratra.xiaoxiangPassenger.businessmodule.StoreShowInfoActivity;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.draratra.xiaoxiangPassenger.camera_custom.PhotoPreviewIntent;
import com.draratra.xiaoxiangPassenger.city.model.City;
import com.draratra.xiaoxiangPassenger.login_moudle.LoginActivity;
import com.draratra.xiaoxiangPassenger.mode.event.HomeTypeEvent;
import com.draratra.xiaoxiangPassenger.mode.event.HotBoxDataEvent;
import com.draratra.xiaoxiangPassenger.mode.event.LocationInfoEvent;
import com.draratra.xiaoxiangPassenger.mode.event.PoiSearchBoxDataEvent;
import com.draratra.xiaoxiangPassenger.mode.poi.PoiSearchBean;
import com.draratra.xiaoxiangPassenger.ordermodule.OrderFlowHelper;
import com.draratra.xiaoxiangPassenger.respone.bean.DestinationResponseBean;
import com.draratra.xiaoxiangPassenger.respone.bean.HomeConsumerFreeResponseBean;
import com.draratra.xiaoxiangPassenger.respone.bean.HomeConsumerRebateResponseBean;
import com.draratra.xiaoxiangPassenger.respone.bean.HomeDataResponeBean;
import com.draratra.xiaoxiangPassenger.respone.bean.HomeOutstandingOrder;
import com.draratra.xiaoxiangPassenger.respone.bean.SignPoliteResponseBean;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;
import com.draratra.xiaoxiangPassenger.taxi.InputDestinationActivity;
import com.draratra.xiaoxiangPassenger.taxi.TaxiActivity;
import com.draratra.xiaoxiangPassenger.taxi.dialog.SignPoliteDialog;
import com.draratra.xiaoxiangPassenger.taxi.poisearch.PoiSearchHelper;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;
import com.draratra.xiaoxiangPassenger.utils.BaseFragment;
import com.draratra.xiaoxiangPassenger.utils.CustomIntervalClickListener;
import com.draratra.xiaoxiangPassenger.utils.LoginChecker;
import com.draratra.xiaoxiangPassenger.webmodule.WebActivity;
import com.draratra.xiaoxiangPassenger.widget.INestedScrollView;
import com.liaoinstan.springview.widget.SpringView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as click listener for the hot-destination chips (onClick), as scroll listener for the
 * nested scroll view (onScroll) and as the banner's click listener (OnBannerClick), so all three
 * routes end in methods of this one fragment.
 */
public class TravelFragment extends BaseFragment implements View.OnClickListener, INestedScrollView.OnScrollListener, OnBannerListener {
    private static final String TAG = TravelFragment.class.getSimpleName();
    @BindView(R.id.banner_home)
    Banner bannerHome;
    @BindView(R.id.flex_box)
    QMUIFloatLayout flexBoxHot;
    @BindView(R.id.flex_box_dest_owner)
    QMUIFloatLayout flexBoxDestOwner;
    @BindView(R.id.iv_middle_background)
    ImageView ivMiddleBackground;
    @BindView(R.id.iv_home_customer_service)
    ImageView ivHomeCustomerService;
    @BindView(R.id.iv_home_taxi)
    ImageView ivHomeTaxi;
    @BindView(R.id.iv_home_express)
    ImageView ivHomeExpress;
    @BindView(R.id.ll_car_type)
    LinearLayout llCarType;
    /**
     * Spacer shown only while the outstanding-order response holds at least one order, and hidden
     * again whenever that list comes back empty or null.
     */
    @BindView(R.id.view_10_dp_so_hot)
    View viewSoHot;
    @BindView(R.id.rv_home_order)
    RecyclerView rvHomeOrder;
    @BindView(R.id.tv_home_hot_change)
    TextView tvHomeHotChange;
    @BindView(R.id.tv_home_dest_change)
    TextView tvHomeDestChange;
    /**
     * Hot-destination block; fillFlexLayout and the hot-destination callback show or hide it
     * depending on hotList and the hot page number.
     */
    @BindView(R.id.include_home_hot)
    View includeHomeHot;
    /**
     * Block for the second chip box; fillFlexLayout shows it only when roundList is non-null and
     * has entries or the page number is neither 0 nor 1.
     */
    @BindView(R.id.include_home_dest_owner)
    View includeHomeDestOwner;
    @BindView(R.id.i_nested_scroll_home)
    INestedScrollView iNestedScrollHome;
    @BindView(R.id.spv_refresh_layout)
    SpringView spvRefreshLayout;
    /**
     * Sticky bar that starts fully transparent and whose alpha and clickability onScroll sets;
     * onCreateView gives it the same height as topTitle so it covers the title exactly.
     */
    @BindView(R.id.include_top_bar)
    ConstraintLayout topBar;
    /**
     * Title area whose height onCreateView sets to 48dp plus the status-bar height, so its content
     * sits below the status bar.
     */
    @BindView(R.id.include_top_title)
    ConstraintLayout topTitle;
    @BindView(R.id.c_layout_search)
    ConstraintLayout cLayoutSearch;
    @BindView(R.id.iv_home_search_bar)
    ImageView ivHomeSearchBar;
    /**
     * Shows the located city with the unit text stripped; other methods compare its text with the
     * in_the_location string to tell whether a location fix has arrived yet.
     */
    @BindView(R.id.tv_main_city)
    public TextView tvMainCity;
    @BindView(R.id.c_lay_hot_addr)
    ConstraintLayout cLayHotAddr;
    @BindView(R.id.tv_enter_home)
    TextView tvEnterHome;
    @BindView(R.id.rv_service_data)
    RecyclerView rvServiceData;
    @BindView(R.id.include_consumer_free_busi)
    View includeFreeBusi;
    @BindView(R.id.rv_free_business)
    RecyclerView rvFreeBusiness;
    @BindView(R.id.include_consumer_rebate_busi)
    View includeRebateBusi;
    @BindView(R.id.rv_rebate_business)
    RecyclerView rvRebateBusiness;
    @BindView(R.id.iv_home_sign_gift)
    ImageView ivHomeSignGift;
    @BindView(R.id.tv_travel_rebate_business)
    TextView tvTravelRebateBusiness;
    @BindView(R.id.tv_travel_exp_reimbursement)
    TextView tvTravelExpReimbursement;

    /**
     * Window y of the car-type row minus 73dp; onScroll starts fading the top bar in at this
     * scroll offset. Zero together with topBarEndY means the bounds are not measured yet.
     */
    private int topBarStartY = 0;
    /**
     * Window y of the car-type row; at or beyond this scroll offset the top bar is fully opaque.
     */
    private int topBarEndY = 0;
    /**
     * Alpha gained per scrolled pixel, chosen so alpha reaches 1 after three quarters of the 73dp
     * window; with 73dp = 219px it is 1 / 164.25, about 0.00609.
     */
    private float alphaStep = 0;

    // 上次关键字搜索附近。
    private double lastLatitude = 0;
    /**
     * Together with lastLatitude, holds the device coordinates at the moment lastPoi was stored;
     * openSearchPage and startHotDestinationOrder skip a new search only when the current
     * coordinates equal both exactly and lastPoi is set.
     */
    private double lastLongitude = 0;
    /**
     * Start POI from the last nearby or hot-box search; passed to InputDestinationActivity and
     * used as the start of the PoiSearchBean sent to TaxiActivity.
     */
    private PoiItem lastPoi;
    // 数据。
    private List<HomeDataResponeBean.DataBean.EntranceBean> entranceList;
    /**
     * Bound to entranceList; the callbacks clear and refill that same instance, so replacing the
     * list object instead would detach it from the grid.
     */
    private HomeServiceTypeAdapter serviceTypeAdapter;
    private List<HomeDataResponeBean.DataBean.HomeBean> homeBannerList;
    private List<HomeOutstandingOrder.DataBean.OrderBean> orderList;
    /**
     * Assigned only by the destination callbacks; it stays null until one of them runs, and
     * fillFlexLayout keeps the second chip block hidden while it is null.
     */
    private List<DestinationResponseBean.DataBean.RoundBean> roundList;
    /**
     * Replaced by each hot-destination response rather than refilled; startHotDestinationOrder
     * looks chip text up in it to find coordinates, and fillFlexLayout reads it to decide the hot
     * block's visibility.
     */
    private List<DestinationResponseBean.DataBean.HotBean> hotList;
    private List<HomeConsumerFreeResponseBean.DataBean.RecoupStoresBean> recoupStoreList;
    private List<HomeConsumerRebateResponseBean.DataBean.RebateStoresBean> rebateStoreList;
    /**
     * Page number reported with the last hot list; pressing the change button asks for hotPage +
     * 1, so after page 2 the next request asks for page 3.
     */
    private int hotPage = 0;
    // 订单。
    private OrderFlowHelper orderManager;
    /**
     * Bound to orderList, which loadOutstandingOrder's callback clears and refills in place.
     */
    private HomeOrderAdapter orderAdapter;
    // 无背离免费。
    private HomeConsumerFreeAdapter freeBusinessAdapter;
    /**
     * Taken from the home-data response and opened by the reimbursement text; before the first
     * successful response it is null and is passed to WebActivity as is.
     */
    private String recoupExplain;//无背离消费介绍
    // 消费返利。
    private HomeConsumerRebateAdapter rebateBusinessAdapter;
    private String rebateExplain;//消费返利介绍
    // 签到有礼
    SignPoliteDialog signPresenter;

    /**
     * Entry last tapped in the service grid; startTaxiByMenu passes it on for menu "9", so it is
     * still null if the header button is pressed before any grid item.
     */
    private HomeDataResponeBean.DataBean.EntranceBean selectedEntrance;

    // 自带点击频率拦截。
    private CustomIntervalClickListener clickThrottle;

    /**
     * Creates the fragment with an empty arguments Bundle; nothing is read back from it in the
     * code here.
     */
    public static TravelFragment newInstance() {
        Bundle args = new Bundle();
        TravelFragment fragment = new TravelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Selected city read by onServiceItemClick and startTaxiByMenu; when it is null those paths
     * send no coordinates to TaxiActivity.
     */
    public City city;
    /**
     * Non-null after the first onCreateView, which is how that method tells a first creation from
     * a re-creation.
     */
    private View rootView;

    /**
     * Inflates the layout, sizes the header from the status bar, wires adapters and listeners, and
     * starts both initial requests. Measurements that need finished layout are posted to the views
     * so they run after the first layout pass.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registration happens on every view creation; the dialog instance only on the first.
        // Later re-creations reuse it while rebuilding the lists, adapters and bindings.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (rootView == null) {
            signPresenter = new SignPoliteDialog();
        }

        // New list instances are made on every creation; the adapters built further down wrap
        // these instances, which the callbacks then refill.
        rootView = inflater.inflate(R.layout.fragment_travel, container, false);
        ButterKnife.bind(this, rootView);
        entranceList = new ArrayList<>();
        homeBannerList = new ArrayList<>();
        orderList = new ArrayList<>();
        recoupStoreList = new ArrayList<>();
        rebateStoreList = new ArrayList<>();

        // Status-bar height in pixels; it is used both for the header height and for the middle
        // background's top margin.
        final int statusBarH = QMUIStatusBarHelper.getStatusbarHeight(getActivity());
        final float dimension48 = getResources().getDimension(R.dimen.dp_48);
        final float statusH = statusBarH;
        ConstraintLayout.LayoutParams titleCLParams = (ConstraintLayout.LayoutParams) topTitle.getLayoutParams();
        // Header height is 48dp plus the status bar; at 3x density that is 144px + 72px = 216px.
        titleCLParams.height = (int) (dimension48 + statusH);
        topTitle.setLayoutParams(titleCLParams);
        ConstraintLayout.LayoutParams barCLParams = (ConstraintLayout.LayoutParams) topBar.getLayoutParams();
        barCLParams.height = titleCLParams.height;
        topBar.setLayoutParams(barCLParams);

        // 获取显示位置信息。
        String locationInfo = MyApplication.getApp().city;
        if (TextUtils.isEmpty(locationInfo)) {
            locationInfo = getString(R.string.in_the_location);
        } else {
            // replaceAll treats the unit string as a regular expression and removes every match,
            // leaving the bare city name for the label.
            locationInfo = locationInfo.replaceAll(getString(R.string.switch_city_unit), "");
        }

        if (tvMainCity != null) {
            tvMainCity.setText(locationInfo);
        }

        float headHeight = dimension48 + statusH;

        ConstraintLayout.LayoutParams refreshParams = (ConstraintLayout.LayoutParams) spvRefreshLayout.getLayoutParams();
        // Pushes the refresh layout down by the header height so its content starts just below the
        // title area.
        refreshParams.setMargins(0, (int) headHeight, 0, 0);
        spvRefreshLayout.setLayoutParams(refreshParams);

        ConstraintLayout.LayoutParams searchBarParams = (ConstraintLayout.LayoutParams) cLayoutSearch.getLayoutParams();
        // Gives the search bar 16dp margins on the left and right and none at top or bottom.
        searchBarParams.setMargins((int) getResources().getDimension(R.dimen.dp_16), 0, (int) getResources().getDimension(R.dimen.dp_16), 0);
        cLayoutSearch.setLayoutParams(searchBarParams);

        // Posted because layout params are reliably available only after the view has been laid
        // out.
        ivMiddleBackground.post(() -> setMiddleBackgroundTop(statusBarH));

        // getLocationInWindow returns real positions only after layout, so the measurement is
        // posted; until it runs both bounds are 0 and onScroll does nothing.
        llCarType.post(this::computeCarTypeBounds);
        topBar.setAlpha(0);

        // The banner's width is unknown until layout, so its height is computed in a posted call.
        bannerHome.post(this::adjustBannerHeight);

        serviceTypeAdapter = new HomeServiceTypeAdapter(entranceList, getActivity());
        // Three-column grid for the service entries.
        rvServiceData.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rvServiceData.setAdapter(serviceTypeAdapter);
        orderAdapter = new HomeOrderAdapter(orderList, getActivity());
        rvHomeOrder.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvHomeOrder.setAdapter(orderAdapter);
        // Spring animation time of 1500 ms for the pull-to-refresh header; the footer is disabled
        // below, so onLoadmore never triggers a load.
        spvRefreshLayout.setMoveTime(1500);
        spvRefreshLayout.setHeader(new RefreshHeader(getActivity()));
        spvRefreshLayout.setFooter(new RefreshHeader(getActivity()));
        spvRefreshLayout.setEnableFooter(false);
        spvRefreshLayout.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Pulling down reloads both the home data and the outstanding orders;
                // homeDataCallback ends the refresh animation.
                loadHomeData();
                loadOutstandingOrder();
            }

            @Override
            public void onLoadmore() {
            }
        });

        // 无背离免费。
        if (getActivity() != null) {
            freeBusinessAdapter = new HomeConsumerFreeAdapter(recoupStoreList, getActivity());
        }
        // 消费返利。
        if (getActivity() != null) {
            rebateBusinessAdapter = new HomeConsumerRebateAdapter(rebateStoreList, getActivity());
        }

        rvFreeBusiness.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvRebateBusiness.setLayoutManager(new LinearLayoutManager(getActivity()));

        rvFreeBusiness.setAdapter(freeBusinessAdapter);
        rvRebateBusiness.setAdapter(rebateBusinessAdapter);

        // Initial load for this view; each re-creation of the view loads again.
        loadHomeData();
        loadOutstandingOrder();

        // Shared 500 ms throttle used by both store lists, so a tap on one list can block a tap on
        // the other within that interval.
        clickThrottle = new CustomIntervalClickListener(500);
        iNestedScrollHome.setOnScrollListener(this);
        // Each adapter forwards its taps to one of the private handlers below.
        serviceTypeAdapter.setOnItemClickListener(this::onServiceItemClick);
        orderAdapter.setOnItemClickListener(this::onOrderItemClick);
        freeBusinessAdapter.setOnItemChildClickListener(this::onFreeBusinessItemChildClick);
        rebateBusinessAdapter.setOnItemChildClickListener(this::onRebateBusinessItemChildClick);

        // The header buttons start non-clickable to match the transparent top bar; onScroll turns
        // them on once the bar is half opaque.
        ivHomeTaxi.setClickable(false);
        ivHomeExpress.setClickable(false);
        ivHomeCustomerService.setClickable(false);
        ivHomeSearchBar.setClickable(false);
        topBar.setClickable(false);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Any exception thrown while unregistering is swallowed; onCreateView registers again when
        // the view is rebuilt.
        super.onDestroyView();

        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            ;
        }
    }

    // region 事件。

    @OnClick({
            // ButterKnife routes taps on all listed ids to this one method, which dispatches on
            // the view id.
            R.id.tv_main_city,
            R.id.iv_home_info, R.id.iv_home_customer_service,
            R.id.tv_home_hot_change, R.id.tv_home_dest_change, R.id.iv_home_sign_gift,
            R.id.iv_home_express, R.id.iv_home_taxi, R.id.c_layout_search, R.id.iv_home_search_bar,
            R.id.tv_travel_rebate_business, R.id.tv_travel_exp_reimbursement, R.id.tv_enter_home})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_main_city:
                // Shows the host's city picker only if it is not already visible, so repeated taps
                // do not call setupWindow again.
                if (getActivity() instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) getActivity();
                    if (mainActivity.flSelectCity.getVisibility() != View.VISIBLE) {
                        mainActivity.flSelectCity.setVisibility(View.VISIBLE);
                        mainActivity.setupWindow(false);
                    }
                }
                break;
            case R.id.iv_home_info:
                if (getActivity() == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), NotificationCenterActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_home_customer_service:
                // Menu "9" is handled by startTaxiByMenu, which opens the host's map for
                // selectedEntrance instead of TaxiActivity.
                startTaxiByMenu("9");
                break;
            case R.id.tv_home_hot_change:
                MainDestinationRequestBean hotBean = new MainDestinationRequestBean();
                // Casts the host to MainActivity; without an attached activity no request is sent.
                if (getActivity() != null) {
                    City city = ((MainActivity) getActivity()).selectedCity;
                    // With no selected city the request uses the device's adCode and coordinates;
                    // otherwise it uses the city's code and coordinates.
                    if (city == null) {
                        if (MyApplication.getApp().adCode != null) {
                            hotBean.setCity(Integer.valueOf(MyApplication.getApp().adCode));
                        }
                        hotBean.setLatitude(String.valueOf(MyApplication.getApp().latitude));
                        hotBean.setLongitude(String.valueOf(MyApplication.getApp().longitude));

                    } else {
                        String cityCode = city.getCode();
                        String latitude = city.getLat();
                        String longitute = city.getLng();
                        // Empty city coordinates are sent as "0" rather than left out.
                        if (TextUtils.isEmpty(latitude)) {
                            latitude = "0";
                        }

                        if (TextUtils.isEmpty(longitute)) {
                            longitute = "0";
                        }
                        if (cityCode != null) {
                            hotBean.setCity(Integer.valueOf(cityCode));
                        }
                        hotBean.setLatitude(latitude);
                        hotBean.setLongitude(longitute);
                    }

                    hotBean.setType("hot");
                    // Asks for the page after the last one received; the page number stored from
                    // the reply drives the next press.
                    hotBean.setPageNo(hotPage + 1);
                    ApiClient.getInstance();
                    // The reply is handled by hotChangeCallback, which replaces only the hot list.
                    ApiClient.postJson(hotBean.getMap(),
                            98,
                            hotChangeCallback);
                }
                break;
            case R.id.tv_home_dest_change:
                break;
            case R.id.iv_home_taxi:
                startTaxiByMenu("1");
                break;
            case R.id.iv_home_express:
                startTaxiByMenu("2");
                break;
            case R.id.c_layout_search:
            case R.id.iv_home_search_bar:
                openSearchPage();
                break;
            case R.id.iv_home_sign_gift:
                ApiClient.getInstance();
                // Without a token the login screen opens and no sign request is sent.
                if (!ApiClient.hasToken()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    break;
                }
                ApiClient.getInstance();
                // The reply goes to signCallback, which shows the sign dialog.
                ApiClient.get(100,
                        signCallback);
                break;
            case R.id.tv_travel_exp_reimbursement:
                // Opens whatever explain URL the last home-data response supplied; both texts use
                // openWebUrl.
                openWebUrl(recoupExplain);
                break;
            case R.id.tv_travel_rebate_business:
                openWebUrl(rebateExplain);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPoiHotDataEvent(HotBoxDataEvent localEvent) {
        // Ignores events without a POI, so lastPoi keeps its earlier value.
        if (localEvent == null || localEvent.getPoiItem() == null) {
            return;
        }
        // Stores the POI with the current device position, so the call below, if the position has
        // not moved, takes the direct path and matches the chip text against hotList.
        lastPoi = localEvent.getPoiItem();
        lastLatitude = MyApplication.getApp().latitude;
        lastLongitude = MyApplication.getApp().longitude;
        startHotDestinationOrder(localEvent.getText());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPoiKeyDataEvent(PoiSearchBoxDataEvent localEvent) {
        if (localEvent == null || localEvent.getPoiItem() == null) {
            return;
        }
        // Same bookkeeping as the hot-box event, but continues to the destination-input screen
        // with the new start POI.
        lastPoi = localEvent.getPoiItem();
        lastLatitude = MyApplication.getApp().latitude;
        lastLongitude = MyApplication.getApp().longitude;
        openDestinationInput();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationInfo(LocationInfoEvent locationInfo) {
        // Only successful location events are handled.
        if (locationInfo == null || !locationInfo.isLocation()) {
            return;
        }

        if (tvMainCity == null) {
            return;
        }

        // Acts only while the label still shows the placeholder, so the first successful fix loads
        // ads, refreshes the city list and reloads data, and later fixes change nothing here.
        if (tvMainCity.getText() == null || tvMainCity.getText().equals(getString(R.string.in_the_location))) {
            // 获取定位名称。
            String locationInfo0 = MyApplication.getApp().city;
            if (TextUtils.isEmpty(locationInfo0)) {
                locationInfo0 = getString(R.string.in_the_location);
            } else {
                locationInfo0 = locationInfo0.replaceAll(getString(R.string.switch_city_unit), "");
            }

            if (getActivity() instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) getActivity();
                if (mainActivity.launchHelper != null) {
                    // Loads ad info on the host's launch helper once a location is known.
                    mainActivity.launchHelper.loadAdInfo();
                }
            }

            tvMainCity.setText(locationInfo0);
            if (getActivity() instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) getActivity();
                if (mainActivity.allCityFragment != null) {
                    // Lets the host's city list show the newly located city.
                    mainActivity.allCityFragment.refreshLocation();
                }
            }

            // 加载首页数据。
            loadHomeData();
            loadOutstandingOrder();
        }
    }

    /**
     * Offsets the middle background image from the top by the status-bar height, changing the
     * existing params object in place.
     */
    private void setMiddleBackgroundTop(int statusBarHeight) {
        ConstraintLayout.LayoutParams ilParams = (ConstraintLayout.LayoutParams) ivMiddleBackground.getLayoutParams();
        ilParams.setMargins(0, statusBarHeight, 0, 0);
    }

    /**
     * Measures the fade window for the top bar from the car-type row. With the row at window y 600
     * and dp_73 = 219px, topBarStartY = 381, topBarEndY = 600 and alphaStep = 1 / (219 * 0.75),
     * about 0.00609.
     */
    private void computeCarTypeBounds() {
        int[] carTypeLoc = new int[2];
        llCarType.getLocationInWindow(carTypeLoc);
        final float dimen73 = getResources().getDimension(R.dimen.dp_73);
        topBarStartY = (int) (carTypeLoc[1] - dimen73);
        topBarEndY = carTypeLoc[1];
        alphaStep = 1.0f / (dimen73 * 0.75f);
        new StringBuilder("y---1: ").append(topBarStartY);
        new StringBuilder("y---2: ").append(topBarEndY);
    }

    /**
     * Sets the banner height to a fixed fraction of its width, e.g. 1000px wide gives (int) 399.39
     * = 399px, and then rebuilds the banner.
     */
    private void adjustBannerHeight() {
        final double w = bannerHome.getWidth();
        ViewGroup.LayoutParams bannerParams = bannerHome.getLayoutParams();
        bannerParams.height = (int) (w * 0.39939024390243905);
        bannerHome.setLayoutParams(bannerParams);
        refreshBanner();
    }

    /**
     * Handles a tap on a service-grid entry. Menu "9" opens the host's map for that entry; any
     * other menu opens TaxiActivity with a HomeTypeEvent. Coordinates go in the event only when
     * the label is not the placeholder, the located city name does not start with the label, and a
     * city is set.
     */
    private void onServiceItemClick(BaseQuickAdapter adapter, View view, int position) {
        String menuId;
        // Out-of-range positions are ignored, which matters while the list is being cleared and
        // refilled by a response.
        if (entranceList != null && entranceList.size() > position) {
            selectedEntrance = entranceList.get(position);
            menuId = selectedEntrance.getMenuId();
            HomeTypeEvent homeTypeEvent;
            // If the host is not MainActivity, menu "9" does nothing at all.
            if ("9".equals(menuId)) {
                if (getActivity() instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) getActivity();
                    mainActivity.showMapForEntrance(selectedEntrance);
                    return;
                }
            } else {
                if (tvMainCity == null) {
                    return;
                }
                String  currentLocationInfo = tvMainCity.getText() == null ? "" : tvMainCity.getText().toString();
                String defaultTv = getString(R.string.in_the_location);
                String realityLocationInfo = MyApplication.getApp().city;
                // No coordinates are needed when the label is still the placeholder or names the
                // located city: a label without its unit is a prefix of the full located name.
                if (currentLocationInfo.startsWith(defaultTv) || (realityLocationInfo != null && realityLocationInfo.startsWith(currentLocationInfo))) {
                    homeTypeEvent = new HomeTypeEvent(menuId, true, false, 0, 0);
                } else {
                    // With no city or no activity, the event carries a flag of false and zero
                    // coordinates.
                    if (city == null || getActivity() == null) {
                        homeTypeEvent = new HomeTypeEvent(menuId, true, false, 0, 0);
                    } else {
                        new StringBuilder("initListener: lat:").append(city.getLat()).append("lng:").append(city.getLng());

                        LatLng sourceLatLng = new LatLng(

                                Double.valueOf(city.getLat()),

                                Double.valueOf(city.getLng()));
                        // Converts the city's coordinates from the Baidu system to AMap's, so
                        // TaxiActivity receives AMap coordinates.
                        CoordinateConverter converter = new CoordinateConverter(

                                getActivity());

                        converter.from(CoordinateConverter.CoordType.BAIDU);

                        converter.coord(sourceLatLng);

                        LatLng desLatLng = converter.convert();

                        homeTypeEvent = new HomeTypeEvent(menuId, true, true, desLatLng.latitude, desLatLng.longitude);
                    }
                }
                Intent intent = new Intent(getActivity(), TaxiActivity.class);
                // TaxiActivity receives the event under "orderEnterHome"; startTaxiByMenu uses the
                // same key.
                intent.putExtra("orderEnterHome", homeTypeEvent);
                startActivity(intent);
            }
        }
    }

    /**
     * Reopens the flow for a tapped outstanding order. The OrderFlowHelper is created on first use
     * and then reused for later taps.
     */
    private void onOrderItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (getActivity() == null || orderList == null || orderList.size() <= position) {
            return;
        }

        if (orderManager == null) {
            orderManager = new OrderFlowHelper(getActivity());
        }

        long orderId = orderList.get(position).getOrderId();
        if (orderManager != null) {
            orderManager.recoverOrder(orderId, getActivity());
        }
    }

    /**
     * Handles child taps in the free-store list: the button or the whole row opens the store page
     * (throttled), while the head image opens a preview of the store's first image only.
     */
    private void onFreeBusinessItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.tv_consumer_go_store || view.getId() == R.id.item_consumer_free_busi) {
            if (!clickThrottle.canClick()) {
                return;
            }

            if (getActivity() == null || recoupStoreList == null || recoupStoreList.size() <= position) {
                return;
            }

            // The store page receives the store id under "merchantId"; the rebate list uses the
            // same key.
            int id = recoupStoreList.get(position).getId();
            Intent intent = new Intent(getActivity(), StoreShowInfoActivity.class);
            intent.putExtra("merchantId", id);
            startActivity(intent);
        } else if (view.getId() == R.id.iv_consumer_head) {
            if (getActivity() == null || recoupStoreList == null || recoupStoreList.size() <= position) {
                return;
            }
            List<String> imgList = recoupStoreList.get(position).getUrlList();
            if (imgList == null || imgList.size() <= 0) {
                return;
            }
            // The preview gets a one-item list holding the first URL, starting at index 0, in
            // preview-only mode.
            String url = imgList.get(0);
            ArrayList<String> list = new ArrayList<>();
            list.add(url);
            PhotoPreviewIntent previewIntent = new PhotoPreviewIntent(getActivity());
            previewIntent.setCurrentItem(0);
            previewIntent.setPhotoPaths(list);
            previewIntent.setPreviewOnly(true);
            startActivityForResult(previewIntent, 99);
        }
    }

    /**
     * Handles child taps in the rebate-store list: the button or row opens the store page
     * (throttled), and each of the three thumbnails opens a preview starting at its own image.
     */
    private void onRebateBusinessItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.tv_consumer_go_store || view.getId() == R.id.item_consumer_rebate_busi) {
            if (!clickThrottle.canClick()) {
                return;
            }

            if (getActivity() == null || rebateStoreList == null || rebateStoreList.size() <= position) {
                return;
            }

            int id = rebateStoreList.get(position).getId();
            Intent intent = new Intent(getActivity(), StoreShowInfoActivity.class);
            intent.putExtra("merchantId", id);
            startActivity(intent);
        } else if (view.getId() == R.id.iv_consumer_rebate_one || view.getId() == R.id.iv_consumer_rebate_two || view.getId() == R.id.iv_consumer_rebate_three) {
            if (getActivity() == null || rebateStoreList == null || rebateStoreList.size() <= position) {
                return;
            }
            ArrayList<String> pictureList = rebateStoreList.get(position).getUrlList();
            if (pictureList == null || pictureList.size() <= 0) {
                return;
            }
            // Removes entries from the end of the list returned by getUrlList until three remain;
            // five URLs lose indices 4 and then 3.
            if (pictureList.size() > 3) {
                for (int i = pictureList.size() - 1; i > 2; --i) {
                    pictureList.remove(i);
                }
            }

            // The first thumbnail keeps index 0, the second maps to 1 and the third to 2, matching
            // the trimmed list.
            int currentIndex = 0;
            switch (view.getId()) {
                case R.id.iv_consumer_rebate_three:
                    currentIndex = 2;
                    break;

                case R.id.iv_consumer_rebate_two:
                    currentIndex = 1;
                    break;

            }

            PhotoPreviewIntent previewIntent = new PhotoPreviewIntent(getActivity());
            previewIntent.setCurrentItem(currentIndex);
            previewIntent.setPhotoPaths(pictureList);
            previewIntent.setPreviewOnly(true);
            startActivityForResult(previewIntent, 99);
        }
    }

    /**
     * Banner image loader that hands each path, whatever its type, to Glide for the given view.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    }

    /**
     * Maps the scroll offset to the top bar's alpha. Using the example bounds (381, 600, step
     * 0.00609): y = 450 gives 69 * 0.00609 = 0.42, so the buttons stay off; y = 500 gives 0.72 and
     * turns them on. Below 381 the bar is hidden; above 600 it is fully shown.
     */
    @Override
    public final void onScroll(int y) {
        // Both bounds are zero until computeCarTypeBounds has run, and scrolling before then is
        // ignored.
        if (topBarStartY == 0 && topBarEndY == 0) {
            return;
        }
        if (y >= topBarStartY && y <= topBarEndY) {
            int mid = y - topBarStartY;
            float alpha = (alphaStep * mid);
            topBar.setAlpha(alpha);
            // Buttons become tappable once the bar is at least half opaque, so a faint bar does
            // not catch taps.
            if (alpha >= 0.5) {
                ivHomeTaxi.setClickable(true);
                ivHomeExpress.setClickable(true);
                ivHomeCustomerService.setClickable(true);
                ivHomeSearchBar.setClickable(true);
                topBar.setClickable(true);
            } else {
                ivHomeTaxi.setClickable(false);
                ivHomeExpress.setClickable(false);
                ivHomeCustomerService.setClickable(false);
                ivHomeSearchBar.setClickable(false);
                topBar.setClickable(false);
            }
        } else if (y < topBarStartY) {
            topBar.setAlpha(0);
            ivHomeTaxi.setClickable(false);
            ivHomeExpress.setClickable(false);
            ivHomeCustomerService.setClickable(false);
            ivHomeSearchBar.setClickable(false);
            topBar.setClickable(false);
        } else {
            topBar.setAlpha(1);
            ivHomeTaxi.setClickable(true);
            ivHomeExpress.setClickable(true);
            ivHomeCustomerService.setClickable(true);
            ivHomeSearchBar.setClickable(true);
            topBar.setClickable(true);
        }
    }
    // endregion 事件。

    // region 广告栏。
    @Override
    public void OnBannerClick(int position) {
        // Banner positions follow the order in which refreshBanner added images, so a position
        // indexes the same bean; out-of-range positions or a detached fragment are ignored.
        if (getActivity() == null || homeBannerList == null || position >= homeBannerList.size()) {
            return;
        }

        String link = homeBannerList.get(position).getLink();
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("urlPara", link);
        startActivity(intent);
    }

    /**
     * Rebuilds the banner from homeBannerList each call: it stops autoplay, resets the loader,
     * images, animation and three-second delay, and starts again. An empty list still starts the
     * banner, just with no images.
     */
    public final void refreshBanner() {
        List<String> images = new ArrayList<String>();
        if (homeBannerList != null && homeBannerList.size() > 0) {
            for (HomeDataResponeBean.DataBean.HomeBean homeBean : homeBannerList) {
                images.add(homeBean.getImg());
            }
        }

        bannerHome.stopAutoPlay();
        bannerHome.setBannerStyle(1);
        bannerHome.setImageLoader(new GlideImageLoader());
        bannerHome.setImages(images);
        bannerHome.setBannerAnimation(Transformer.DepthPage);
        bannerHome.isAutoPlay(true);
        bannerHome.setDelayTime(3000);
        bannerHome.setIndicatorGravity(6);
        bannerHome.setOnBannerListener(this);
        bannerHome.setPageTransformer(false, (view, position) -> transformPage(view, position));
        bannerHome.start();
    }

    // 不对页面做额外变换。
    private static void transformPage(View view, float position) {
    }
    // endregion 广告栏。

    // region 数据请求。
    private void openWebUrl(String url) {
        // Does nothing when detached; otherwise WebActivity gets the URL under "urlPara", as
        // OnBannerClick does.
        if (getActivity() == null) {
            return;
        }

        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("urlPara", url);
        startActivity(intent);
    }

    /**
     * Opens the destination search for logged-in users who have a position. With an unchanged
     * position and a stored POI it goes straight to the input screen; otherwise it starts a nearby
     * POI search, and onPoiKeyDataEvent continues when a PoiSearchBoxDataEvent arrives.
     */
    private void openSearchPage() {
        if (getActivity() == null) {
            return;
        }
        LoginChecker.getInstance();
        if (!LoginChecker.ensureLoggedIn(getActivity())) {
            return;
        }

        double latitude = MyApplication.getApp().latitude;
        double longitude = MyApplication.getApp().longitude;
        // A coordinate equal to 0 counts as having no position, and a toast is shown instead.
        if (latitude == 0 || longitude == 0) {
            AppUtils2.showToast(getActivity(), getString(R.string.home_no_position));
            return;
        }

        // 直接进入输入目的地页面。
        if (lastLatitude == latitude && lastLongitude == longitude && lastPoi != null) {
            openDestinationInput();
        } else {
            PoiSearchHelper.getInstance().searchNearbyPois(getActivity(),
                    2, latitude, longitude);
        }
    }

    /**
     * Opens the destination-input screen with lastPoi as the start and the device's adCode and
     * city code; without a stored POI or an attached activity nothing happens.
     */
    private void openDestinationInput() {
        if (lastPoi != null && getActivity() != null) {
            Intent intent = new Intent(getActivity(), InputDestinationActivity.class);
            AddrChooseBean addrChooseBean = new AddrChooseBean();
            addrChooseBean.setType(2005);
            addrChooseBean.setAirport(false);
            addrChooseBean.setPassenger(true);
            addrChooseBean.setIsStartAddress(false);
            addrChooseBean.setHot_type("热门位置|广告");
            addrChooseBean.setAdcode(MyApplication.getApp().adCode);
            addrChooseBean.setCitycode(MyApplication.getApp().cityCode);
            intent.putExtra("Entry_parameter", addrChooseBean);
            intent.putExtra("poiStart", lastPoi);
            startActivityForResult(intent, 1100);
        }
    }

    /**
     * Starts a ride to a hot destination chosen by its text. With an unchanged position and a
     * stored POI it looks the text up in hotList; otherwise it starts a hot-box search, and
     * onPoiHotDataEvent stores the new POI and calls this method again.
     */
    private void startHotDestinationOrder(String destText) {
        if (getActivity() == null) {
            return;
        }
        LoginChecker.getInstance();
        if (!LoginChecker.ensureLoggedIn(getActivity())) {
            return;
        }

        double latitude = MyApplication.getApp().latitude;
        double longitude = MyApplication.getApp().longitude;
        if (latitude == 0 || longitude == 0) {
            AppUtils2.showToast(getActivity(), getString(R.string.home_no_position));
            return;
        }

        if (getActivity() == null) {
            return;
        }
        // Empty text or an empty hot list stops here, since there is nothing to match against.
        if (TextUtils.isEmpty(destText) || hotList == null || hotList.size() <= 0) {
            return;
        }

        if (lastLatitude == latitude && lastLongitude == longitude && lastPoi != null) {
            // Every hot entry whose name equals the text starts TaxiActivity, so two entries with
            // the same name start it twice.
            for (DestinationResponseBean.DataBean.HotBean bean : hotList) {
                String name = bean.getDestination();
                if (destText.equals(name)) {
                    String lat = bean.getLatitude();
                    String lng = bean.getLongitude();
                    String address = bean.getDetail();
                    // The new POI's id is the current time in milliseconds, and its coordinates
                    // are parsed from the entry's strings.
                    final PoiItem poiItem = new PoiItem(String.valueOf(System.currentTimeMillis()),
                            new LatLonPoint(Double.valueOf(lat), Double.valueOf(lng)), name, address);

                    Intent intent = new Intent(getActivity(), TaxiActivity.class);
                    intent.putExtra("orderMainEnterHome", new PoiSearchBean(lastPoi, poiItem));
                    startActivity(intent);
                }
            }
        } else {
            // Searches near the device for the hot-destination text; the stored POI is updated
            // only when the result event arrives.
            PoiSearchHelper.getInstance().searchHotBoxPois(getActivity(), latitude, longitude, destText);
        }
    }

    /**
     * Requests the home data for the host's selected city, or for the device location when no city
     * is selected. The host is cast to MainActivity, and nothing is sent while detached.
     */
    public final void loadHomeData() {
        if (getActivity() == null) {
            return;
        }

        City city = ((MainActivity) getActivity()).selectedCity;
        HomeDataRequestBean bean = new HomeDataRequestBean();
        if (city == null) {
            if (MyApplication.getApp().adCode != null) {
                bean.setCity(MyApplication.getApp().adCode);
            }
            bean.setLatitude(MyApplication.getApp().latitude);
            bean.setLongitude(MyApplication.getApp().longitude);
        } else {
            String cityCode = city.getCode();
            String latitude = city.getLat();
            String longitute = city.getLng();
            if (TextUtils.isEmpty(latitude)) {
                latitude = "0";
            }

            if (TextUtils.isEmpty(longitute)) {
                longitute = "0";
            }
            if (cityCode != null) {
                bean.setCity(cityCode);
            }
            // Empty city coordinates were replaced with "0" above, so both values parse to 0.0.
            bean.setLatitude(Double.valueOf(latitude));
            bean.setLongitude(Double.valueOf(longitute));
        }
        ApiClient.getInstance();
        // The result goes to homeDataCallback, which refills every home section.
        ApiClient.getHomeData(bean, homeDataCallback);
    }

    /**
     * Refreshes every home section from one response, in order: entry grid, banner, hot chips,
     * free stores, rebate stores, then the two explain URLs. Both outcomes dismiss the progress
     * view and end the pull-to-refresh.
     */
    private final BaseStringCallback homeDataCallback = new BaseStringCallback() {
        @Override
        public void onException(Exception exception) {
            AppUtils2.dismissProgress();

            if (spvRefreshLayout != null) {
                spvRefreshLayout.onFinishFreshAndLoad();
            }
        }

        @Override
        public void onSuccess(String json) {
            AppUtils2.dismissProgress();

            if (spvRefreshLayout != null) {
                // On success the refresh animation ends with a delay; on failure it ends at once.
                spvRefreshLayout.onFinishFreshAndLoadDelay();
            }

            // Empty, unsuccessful or unparsable replies return here and leave the earlier content
            // on screen.
            if (TextUtils.isEmpty(json)) {
                return;
            }
            ResponseHelper.getInstance();
            if (!ResponseHelper.isSuccess(json)) {
                return;
            }

            HomeDataResponeBean responeBean = new Gson().fromJson(json, new TypeToken<HomeDataResponeBean>() {
            }.getType());
            if (responeBean == null) {
                return;
            }

            HomeDataResponeBean.DataBean dataBean = responeBean.getData();
            if (dataBean == null) {
                return;
            }

            List<HomeDataResponeBean.DataBean.EntranceBean> eList = dataBean.getEntrance();
            // Clears and refills the same instance the grid adapter holds, then notifies it; an
            // empty or missing entry list leaves the grid empty.
            entranceList.clear();
            if (eList != null && eList.size() > 0) {
                entranceList.addAll(eList);
            }
            serviceTypeAdapter.notifyDataSetChanged();

            // home banner.
            List<HomeDataResponeBean.DataBean.HomeBean> homeBeanList = dataBean.getHome();
            homeBannerList.clear();
            if (homeBeanList != null && homeBeanList.size() > 0) {
                homeBannerList.addAll(homeBeanList);
            }
            refreshBanner();

            // hot box data.
            hotList = dataBean.getHot();
            hotPage = dataBean.getHotPage();
            fillFlexLayout(flexBoxHot, hotList, 1, dataBean.getHotPage());

            // business
            // 无背离
            List<HomeConsumerFreeResponseBean.DataBean.RecoupStoresBean> freeList = dataBean.getRecoupStores();
            // A non-empty store list shows the section; an empty or missing one clears the list
            // and hides the whole section.
            if (freeList != null && freeList.size() > 0) {
                recoupStoreList.clear();
                recoupStoreList.addAll(freeList);
                includeFreeBusi.setVisibility(View.VISIBLE);
                freeBusinessAdapter.notifyDataSetChanged();
            } else {
                recoupStoreList.clear();
                freeBusinessAdapter.notifyDataSetChanged();
                includeFreeBusi.setVisibility(View.GONE);
            }
            // 消费返利
            List<HomeConsumerRebateResponseBean.DataBean.RebateStoresBean> rebateList = dataBean.getRebateStores();
            if (rebateList != null && rebateList.size() > 0) {
                rebateStoreList.clear();
                rebateStoreList.addAll(rebateList);
                includeRebateBusi.setVisibility(View.VISIBLE);
                rebateBusinessAdapter.notifyDataSetChanged();
            } else {
                rebateStoreList.clear();
                rebateBusinessAdapter.notifyDataSetChanged();
                includeRebateBusi.setVisibility(View.GONE);
            }

            // Stored for the two explain texts; a response without them sets them to null.
            recoupExplain = dataBean.getRecoupExplain();
            rebateExplain = dataBean.getRebateExplain();
        }
    };

    /**
     * Requests the outstanding orders without any city or location parameters;
     * outstandingOrderCallback handles the reply.
     */
    public final void loadOutstandingOrder() {
        ApiClient.getInstance();
        ApiClient.getServiceInfo(outstandingOrderCallback);
    }

    /**
     * Keeps orderList and the spacer in step with the server: failed or unsuccessful replies
     * change nothing, while a reply without data clears the list and hides the spacer.
     */
    private BaseStringCallback outstandingOrderCallback = new BaseStringCallback() {
        @Override
        public void onException(Exception exception) {

        }

        @Override
        public void onSuccess(String json) {
            if (TextUtils.isEmpty(json)) {
                return;
            }
            ResponseHelper.getInstance();
            if (!ResponseHelper.isSuccess(json)) {
                return;
            }

            HomeOutstandingOrder entity = new Gson().fromJson(json, new TypeToken<HomeOutstandingOrder>() {
            }.getType());
            if (entity == null) {
                orderList.clear();
                viewSoHot.setVisibility(View.GONE);
                orderAdapter.notifyDataSetChanged();
                return;
            }
            HomeOutstandingOrder.DataBean dataBean = entity.getData();
            if (dataBean == null) {
                orderList.clear();
                viewSoHot.setVisibility(View.GONE);
                orderAdapter.notifyDataSetChanged();
                return;
            }

            List<HomeOutstandingOrder.DataBean.OrderBean> dataList = dataBean.getOrder();
            // Always clears before refilling, so orders missing from the new reply disappear from
            // the list.
            orderList.clear();
            if (dataList != null && dataList.size() > 0) {
                orderList.addAll(dataList);
                viewSoHot.setVisibility(View.VISIBLE);
            } else {
                viewSoHot.setVisibility(View.GONE);
            }
            orderAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Parses a destination reply holding both the hot and round lists and redraws the hot chips;
     * missing data hides the hot block.
     */
    @SuppressWarnings("unused")
    private BaseStringCallback hotDestinationCallback = new BaseStringCallback() {
        @Override
        public void onException(Exception exception) {
            ;
        }

        @Override
        public void onSuccess(String json) {
            if (TextUtils.isEmpty(json)) {
                return;
            }
            ResponseHelper.getInstance();
            if (!ResponseHelper.isSuccess(json)) {
                includeHomeHot.setVisibility(View.GONE);
                return;
            }

            DestinationResponseBean responseBean = new Gson().fromJson(json, new TypeToken<DestinationResponseBean>() {
            }.getType());
            if (responseBean == null) {
                includeHomeHot.setVisibility(View.GONE);
                return;
            }

            DestinationResponseBean.DataBean dataBean = responseBean.getData();
            if (dataBean == null) {
                includeHomeHot.setVisibility(View.GONE);
                return;
            }

            hotList = dataBean.getHot();
            roundList = dataBean.getRound();
            hotPage = dataBean.getHotPage();
            fillFlexLayout(flexBoxHot, hotList, 1, dataBean.getHotPage());
        }
    };

    /**
     * Handles the page-change reply; only hotList and hotPage are replaced, and roundList keeps
     * its earlier value.
     */
    private BaseStringCallback hotChangeCallback = new BaseStringCallback() {
        @Override
        public void onException(Exception exception) {
            ;
        }

        @Override
        public void onSuccess(String json) {
            if (TextUtils.isEmpty(json)) {
                return;
            }
            ResponseHelper.getInstance();
            if (!ResponseHelper.isSuccess(json)) {
                return;
            }

            DestinationResponseBean responseBean = new Gson().fromJson(json, new TypeToken<DestinationResponseBean>() {
            }.getType());
            if (responseBean == null) {
                return;
            }

            DestinationResponseBean.DataBean dataBean = responseBean.getData();
            if (dataBean == null) {
                return;
            }

            hotList = dataBean.getHot();
            hotPage = dataBean.getHotPage();
            fillFlexLayout(flexBoxHot, hotList, 1, dataBean.getHotPage());
        }
    };

    /**
     * Redraws the second chip box from the round list (kind 2), passing the hot page number for
     * the visibility rule in fillFlexLayout.
     */
    @SuppressWarnings("unused")
    private BaseStringCallback roundDestinationCallback = new BaseStringCallback() {
        @Override
        public void onException(Exception exception) {
            ;
        }

        @Override
        public void onSuccess(String json) {
            if (TextUtils.isEmpty(json)) {
                return;
            }
            ResponseHelper.getInstance();
            if (!ResponseHelper.isSuccess(json)) {
                return;
            }

            DestinationResponseBean responseBean = new Gson().fromJson(json, new TypeToken<DestinationResponseBean>() {
            }.getType());
            if (responseBean == null) {
                return;
            }

            DestinationResponseBean.DataBean dataBean = responseBean.getData();
            if (dataBean == null) {
                return;
            }

            roundList = dataBean.getRound();
            fillFlexLayout(flexBoxDestOwner, roundList, 2, dataBean.getHotPage());
        }
    };

    /**
     * Refreshes the free-store section on its own, using the same show-or-hide rules as
     * homeDataCallback.
     */
    @SuppressWarnings("unused")
    private BaseStringCallback freeBusinessCallback = new BaseStringCallback() {
        @Override
        public void onException(Exception exception) {
            ;
        }

        @Override
        public void onSuccess(String json) {
            if (TextUtils.isEmpty(json)) {
                return;
            }
            ResponseHelper.getInstance();
            if (!ResponseHelper.isSuccess(json)) {
                includeFreeBusi.setVisibility(View.GONE);
                return;
            }

            HomeConsumerFreeResponseBean responseBean = new Gson().fromJson(json, new TypeToken<HomeConsumerFreeResponseBean>() {
            }.getType());
            if (responseBean == null) {
                includeFreeBusi.setVisibility(View.GONE);
                return;
            }

            // A reply without data clears the list and hides the section; a failed status or an
            // unparsable reply only hides it.
            HomeConsumerFreeResponseBean.DataBean dataBean = responseBean.getData();
            if (dataBean == null) {
                recoupStoreList.clear();
                freeBusinessAdapter.notifyDataSetChanged();
                includeFreeBusi.setVisibility(View.GONE);
                return;
            }

            // business
            // 无背离
            List<HomeConsumerFreeResponseBean.DataBean.RecoupStoresBean> freeList = dataBean.getRecoupStores();
            if (freeList != null && freeList.size() > 0) {
                recoupStoreList.clear();
                recoupStoreList.addAll(freeList);
                includeFreeBusi.setVisibility(View.VISIBLE);
                freeBusinessAdapter.notifyDataSetChanged();
            } else {
                recoupStoreList.clear();
                freeBusinessAdapter.notifyDataSetChanged();
                includeFreeBusi.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Refreshes the rebate-store section on its own, with the same rules as the free-store
     * callback.
     */
    @SuppressWarnings("unused")
    private BaseStringCallback rebateBusinessCallback = new BaseStringCallback() {
        @Override
        public void onException(Exception exception) {
            ;
        }

        @Override
        public void onSuccess(String json) {
            if (TextUtils.isEmpty(json)) {
                return;
            }
            ResponseHelper.getInstance();
            if (!ResponseHelper.isSuccess(json)) {
                includeRebateBusi.setVisibility(View.GONE);
                return;
            }

            HomeConsumerRebateResponseBean responseBean = new Gson().fromJson(json, new TypeToken<HomeConsumerRebateResponseBean>() {
            }.getType());
            if (responseBean == null) {
                includeRebateBusi.setVisibility(View.GONE);
                return;
            }

            HomeConsumerRebateResponseBean.DataBean dataBean = responseBean.getData();
            if (dataBean == null) {
                rebateStoreList.clear();
                rebateBusinessAdapter.notifyDataSetChanged();
                includeRebateBusi.setVisibility(View.GONE);
                return;
            }

            // 消费返利
            List<HomeConsumerRebateResponseBean.DataBean.RebateStoresBean> rebateList = dataBean.getRebateStores();
            if (rebateList != null && rebateList.size() > 0) {
                rebateStoreList.clear();
                rebateStoreList.addAll(rebateList);
                includeRebateBusi.setVisibility(View.VISIBLE);
                rebateBusinessAdapter.notifyDataSetChanged();
            } else {
                rebateStoreList.clear();
                rebateBusinessAdapter.notifyDataSetChanged();
                includeRebateBusi.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Shows the sign dialog with the parsed reply; the dialog object is the one created in the
     * first onCreateView, so it is reused across view re-creations.
     */
    private BaseStringCallback signCallback = new BaseStringCallback() {
        @Override
        public void onException(Exception e) {
        }

        @Override
        public void onSuccess(String response) {
            if (TextUtils.isEmpty(response)) {
                return;
            }
            ResponseHelper.getInstance();
            if (!ResponseHelper.isSuccess(response)) {
                return;
            }

            SignPoliteResponseBean responseBean = new Gson().fromJson(response, new TypeToken<SignPoliteResponseBean>() {
            }.getType());
            if (responseBean == null) {
                return;
            }

            signPresenter.show(TravelFragment.this.getActivity(), responseBean);
        }
    };

    /**
     * Rebuilds a chip box from a list of hot (kind 1) or round (kind 2) beans, at most two lines
     * tall. It first sets the visibility of both blocks from the hotList and roundList fields and
     * the page number, then replaces the box's children with one tagged chip per destination text.
     */
    private void fillFlexLayout(QMUIFloatLayout layout, Object list, int kind, int hotPage) {
        if (layout == null) {
            return;
        }

        layout.setMaxLines(2);

        // The hot block shows when hotList has entries or the page is neither 0 nor 1; an empty
        // hotList on page 2 still shows it, which keeps the change button reachable.
        if ((hotList != null && hotList.size() > 0) || (hotPage != 1 && hotPage != 0)) {
            cLayHotAddr.setVisibility(View.VISIBLE);
            includeHomeHot.setVisibility(View.VISIBLE);
        } else {
            cLayHotAddr.setVisibility(View.GONE);
            includeHomeHot.setVisibility(View.GONE);
        }

        // The second block needs a non-null roundList, then either entries or a page other than 0
        // and 1.
        if (roundList != null && (roundList.size() > 0 || (hotPage != 1 && hotPage != 0))) {
            includeHomeDestOwner.setVisibility(View.VISIBLE);
        } else {
            includeHomeDestOwner.setVisibility(View.GONE);
        }

        // A null list empties the box but leaves its visibility unchanged.
        if (list == null) {
            layout.removeAllViews();
            return;
        }

        List<String> textList = null;
        if (kind == 1) {
            textList = new ArrayList<>();
            List<DestinationResponseBean.DataBean.HotBean> originList = (List<DestinationResponseBean.DataBean.HotBean>) list;
            if (originList.size() > 0) {
                for (DestinationResponseBean.DataBean.HotBean item : originList) {
                    textList.add(item.getDestination());
                }
            }
        } else if (kind == 2) {
            textList = new ArrayList<>();
            List<DestinationResponseBean.DataBean.RoundBean> originList = (List<DestinationResponseBean.DataBean.RoundBean>) list;
            if (originList.size() > 0) {
                for (DestinationResponseBean.DataBean.RoundBean item : originList) {
                    textList.add(item.getDestination());
                }
            }
        }

        // Chips wrap their content; any kind other than 1 or 2 leaves textList null, and the box
        // is just emptied.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.removeAllViews();
        if (textList == null || textList.size() <= 0) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (String value : textList) {
            View itemView = inflater.inflate(R.layout.item_text_home_block, layout, false);
            TextView textView = (TextView) itemView.findViewById(R.id.tv_home_dest_item);
            // The text is stored as the tag so onClick can pass it to startHotDestinationOrder.
            textView.setTag(value);
            textView.setText(value);
            textView.setOnClickListener(this);
            layout.addView(itemView, lp);
        }
        // Made visible only when at least one chip was added.
        layout.setVisibility(View.VISIBLE);
        layout.invalidate();
    }
    // endregion 数据请求。

    @Override
    public void onClick(View v) {
        // Only chips reach this listener; their tag text starts the hot-destination flow, and an
        // untagged chip is ignored.
        final int viewId = v.getId();
        if (viewId == R.id.tv_home_dest_item) {
            Object value = v.getTag();
            if (value != null) {
                startHotDestinationOrder(value.toString());
            }
        }
    }

    /**
     * Opens a service from the header buttons using the same rules as onServiceItemClick: menu "9"
     * shows the host's map for selectedEntrance, and other menus open TaxiActivity, with converted
     * city coordinates only when the label names a city other than the located one.
     */
    private void startTaxiByMenu(String menuId) {
        HomeTypeEvent homeTypeEvent;
        if ("9".equals(menuId)) {
            if (getActivity() instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) getActivity();
                mainActivity.showMapForEntrance(selectedEntrance);
                return;
            }
        } else {
            if (tvMainCity == null) {
                return;
            }
            String currentLocationInfo = tvMainCity.getText() == null ? "" : tvMainCity.getText().toString();
            String defaultTv = getString(R.string.in_the_location);
            String realityLocationInfo = MyApplication.getApp().city;
            if (currentLocationInfo.startsWith(defaultTv) || (realityLocationInfo != null && realityLocationInfo.startsWith(currentLocationInfo))) {
                homeTypeEvent = new HomeTypeEvent(menuId, true, false, 0, 0);
            } else {
                // With no city or no activity, the event carries a flag of false and zero
                // coordinates.
                if (city == null || getActivity() == null) {
                    homeTypeEvent = new HomeTypeEvent(menuId, true, false, 0, 0);
                } else {
                    LatLng sourceLatLng = new LatLng(

                            Double.valueOf(city.getLat()),

                            Double.valueOf(city.getLng()));
                    CoordinateConverter converter = new CoordinateConverter(

                            getActivity());

                    // Converts the city's Baidu coordinates to AMap coordinates before they go
                    // into the event.
                    converter.from(CoordinateConverter.CoordType.BAIDU);

                    converter.coord(sourceLatLng);

                    LatLng desLatLng = converter.convert();

                    homeTypeEvent = new HomeTypeEvent(menuId, true, true, desLatLng.latitude, desLatLng.longitude);
                }
            }
            Intent intent = new Intent(getActivity(), TaxiActivity.class);
            intent.putExtra("orderEnterHome", homeTypeEvent);
            startActivity(intent);
        }
    }

}
