/*
 * Shows a non-cancelable map dialog where the passenger confirms a pickup point and submits a call
 * request. The selected PoiItem arrives through an EventBus PoiKeyDataEvent or the public field,
 * and refreshStartMarker draws it as a single custom marker at the application's stored
 * coordinates while filling the address text. The locate button restarts the application's
 * location client and arms waitingForLocation, so the next successful LocationPointEvent recenters
 * the map and starts a nearby POI search. The confirm button posts a request built from the
 * PoiItem and those coordinates. pushCallback then caches and opens the returned order, recovers
 * an order, or sends an expired session to login.
 */
package com.draratra.xiaoxiangPassenger.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.PoiItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draratra.xiaoxiangPassenger.AppState;
import com.draratra.xiaoxiangPassenger.MainActivity;
import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.beans.request.CallKeyRequestBean;
import com.draratra.xiaoxiangPassenger.cache.helper.CacheManager;
import com.draratra.xiaoxiangPassenger.cache.model.CachedOrder;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.draratra.xiaoxiangPassenger.login_moudle.LoginActivity;
import com.draratra.xiaoxiangPassenger.mode.event.LocationPointEvent;
import com.draratra.xiaoxiangPassenger.mode.event.PoiKeyDataEvent;
import com.draratra.xiaoxiangPassenger.ordermodule.OrderFlowHelper;
import com.draratra.xiaoxiangPassenger.respone.bean.HomeDataResponeBean;
import com.draratra.xiaoxiangPassenger.respone.bean.LoginDataBean;
import com.draratra.xiaoxiangPassenger.respone.bean.OrderInfoResponseBean;
import com.draratra.xiaoxiangPassenger.respone.bean.ReleaseResponseBean;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;
import com.draratra.xiaoxiangPassenger.resource.IconCache;
import com.draratra.xiaoxiangPassenger.service.MqttServiceManager;
import com.draratra.xiaoxiangPassenger.taxi.map.TaxiMapManager;
import com.draratra.xiaoxiangPassenger.taxi.map.ViewMeasureUtils;
import com.draratra.xiaoxiangPassenger.taxi.poisearch.PoiSearchHelper;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;
import com.draratra.xiaoxiangPassenger.utils.FileStorage;
import com.draratra.xiaoxiangPassenger.utils.FontManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 高德地图Dialog弹窗。
 */
public class MapDialogFragment extends DialogFragment {

    private String tag = MapDialogFragment.class.getSimpleName();

    private View rootView;

    @BindView(R.id.cl_float_window_background)
    ConstraintLayout clFloatWindowBackground;

    @BindView(R.id.map_float_window)
    MapView mapView;

    @BindView(R.id.tv_address_content)
    public TextView tvAddressContent;

    @BindView(R.id.tv_call_confirm)
    TextView tvCallConfirm;
    @BindView(R.id.iv_location)
    ImageView ivLocation;

    /**
     * Pickup POI used both for the marker label and for the call request. onPoiKeyDataEvent
     * replaces it; while it is null, refreshStartMarker does nothing and confirm only dismisses
     * the progress.
     */
    public PoiItem poiItem;

    /**
     * Passed unchanged to OrderFlowHelper.openOrder when a new order is created; it stays null
     * unless assigned from outside.
     */
    public HomeDataResponeBean.DataBean.EntranceBean entranceBean;

    private OrderFlowHelper orderDispatcher;

    /**
     * The single pickup marker; each redraw or recenter removes the previous one first, so at most
     * one is on the map.
     */
    private Marker locationMarker;

    private AMap aMap;

    /**
     * One-shot flag set by the locate button; onLocationEvent recenters only while it is true and
     * clears it, so later location updates leave the camera alone.
     */
    public boolean waitingForLocation = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_Light_Dialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Not cancelable, so the back key and outside touches do not dismiss it; the background
        // click and the order paths call MainActivity.hideMap instead.
        dialog.setCancelable(false);

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept for later calls, so binding, map setup and EventBus
        // registration happen once per fragment instance; onDestroy, not onDestroyView, undoes the
        // registration.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_float_window_map, container, false);
            ButterKnife.bind(this, rootView);

            // 高德地图显示起始点
            mapView.onCreate(savedInstanceState);
            // The map is read after mapView.onCreate has received the saved state; zoom buttons
            // and rotation are off, so the camera moves only through moveCamera calls.
            aMap = mapView.getMap();
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.getUiSettings().setRotateGesturesEnabled(false);

            orderDispatcher = new OrderFlowHelper(getActivity());

            // Registered after binding so the views touched by onPoiKeyDataEvent and
            // onLocationEvent exist before any event is delivered.
            EventBus.getDefault().register(this);

            // Draws the marker at once if poiItem was assigned before the view was created.
            refreshStartMarker();
        }

        return rootView;
    }


    @OnClick({R.id.cl_float_window_background, R.id.tv_call_confirm, R.id.iv_location})
    public void onClicked(View view) {

        switch (view.getId()) {

            case R.id.iv_location:

                // 重新定位：已有定位客户端时先停止并销毁再重新启动
                MyApplication application = MyApplication.getApp();
                // An existing client is stopped and destroyed before initLocation builds a new
                // one; if any of these calls throws, the exception is dropped and the steps after
                // it, including initLocation, are skipped.
                if (application.locationClient != null) {
                    try {
                        application.locationClient.stopLocation();
                        application.locationClient.onDestroy();
                        application.locationClient = null;
                        application.initLocation();
                    } catch (Exception e) {
                        // 忽略销毁定位客户端时的异常
                    }
                } else {
                    application.initLocation();
                }
                // Arms the one-shot recenter and shows the waiting text, which stays until
                // refreshStartMarker writes a POI address.
                waitingForLocation = true;
                if (tvAddressContent != null && getActivity() != null) {
                    tvAddressContent.setText(getActivity().getString(R.string.start_point_get_wait));
                }
                MyApplication.getApp().locationPointEnabled = true;
                break;

            case R.id.tv_call_confirm:
                // With no attached activity or no selected POI there is nothing to submit, and any
                // progress indicator that is showing is dismissed.
                if (getActivity() == null || this.poiItem == null) {
                    AppUtils2.dismissProgress();
                    return;
                }

                PoiItem poiItem = this.poiItem;

                String adCode = poiItem.getAdCode();

                String name = poiItem.getTitle();
                String address = poiItem.getSnippet();

                // Falls back to the title when the snippet is empty: a POI titled "Gate A" with no
                // snippet sends "Gate A" as both start_name and start_addr.
                if (TextUtils.isEmpty(address)) {
                    address = name;
                }
                CallKeyRequestBean requestBean = new CallKeyRequestBean();
                // The adCode must be a decimal integer string, because Integer.valueOf throws
                // NumberFormatException for null or non-numeric input and nothing here catches it.
                requestBean.setCity(Integer.valueOf(adCode));
                requestBean.setStart_name(name);
                requestBean.setStart_addr(address);

                // The start coordinates come from the application's last stored location, not from
                // the POI, which is also where refreshStartMarker places the marker.
                double startLatitude = MyApplication.getApp().latitude;
                double startLongitude = MyApplication.getApp().longitude;
                requestBean.setStart_lat(String.valueOf(startLatitude));
                requestBean.setStart_lon(String.valueOf(startLongitude));

                // The progress stays up until pushCallback dismisses it in onSuccess or
                // onException.
                AppUtils2.showProgress(getActivity());
                ApiClient.getInstance().postJson(requestBean.getMap(), 99, pushCallback);

                break;
            case R.id.cl_float_window_background:

                // Tapping the dimmed background asks MainActivity to hide the map; with any other
                // host activity the tap does nothing.
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).hideMap();
                }

                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume, pause and destroy are forwarded to the MapView, which the AMap SDK needs in
        // order to follow the host lifecycle.
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView; after this no location or POI events reach
        // the fragment.
        EventBus.getDefault().unregister(this);
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationEvent(LocationPointEvent event) {
        // Only a successful fix counts, and only the first one after the locate button was
        // pressed.
        if (event != null && event.isGet()) {
            if (waitingForLocation) {
                waitingForLocation = false;
                moveToCurrentLocation();
            }
        }
    }

    /**
     * 接收选中的PoiItem用于添加标记
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPoiKeyDataEvent(PoiKeyDataEvent event) {
        // Events without a PoiItem are dropped, so the current selection and marker stay as they
        // are.
        if (event == null || event.getPoiItem() == null) {
            return;
        }
        this.poiItem = event.getPoiItem();
        refreshStartMarker();
    }

    // 高德地图更新当前位置
    public final void moveToCurrentLocation() {
        if (getActivity() == null) {
            return;
        }
        double latitude = MyApplication.getApp().latitude;
        double longitude = MyApplication.getApp().longitude;

        // A zero latitude or longitude shows a warning toast, but the method goes on and still
        // moves the camera to those values and runs the search.
        if (latitude == 0.0 || longitude == 0.0) {
            AppUtils2.showToast(getActivity(), getString(R.string.home_no_position));
        }

        CameraUpdate zoom = CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 16f);
        aMap.moveCamera(zoom);

        // The marker is removed here and not redrawn; a new one appears only when
        // onPoiKeyDataEvent delivers a PoiItem and calls refreshStartMarker.
        if (locationMarker != null && !locationMarker.isRemoved()) {
            locationMarker.remove();
        }
        locationMarker = null;

        // 请求经纬度附近的poi
        PoiSearchHelper.getInstance().searchNearbyPois(getActivity(), 1, latitude, longitude);
    }

    /**
     * Rebuilds the pickup marker from poiItem. It inflates a marker view with the bold POI title
     * and a start icon and writes the detail address to tvAddressContent. It then places the
     * marker with measured anchor ratios at the stored application coordinates and centers the
     * camera there at zoom 16.
     */
    private void refreshStartMarker() {
        if (getActivity() == null || poiItem == null || aMap == null) {
            return;
        }

        View markerContentView = LayoutInflater.from(getActivity()).inflate(R.layout.amap_marker_view, null);
        ImageView startMarkerIcon = (ImageView) markerContentView.findViewById(R.id.iv_loc);

        TextView tvTitleName = (TextView) markerContentView.findViewById(R.id.tv_address_text);
        String address = poiItem.getTitle();
        tvTitleName.setText(address);
        //poi标题字体加粗
        FontManager.setBoldFontStyle(tvTitleName);
        // 上车点图标
        Drawable startIcon = IconCache.getInstance().getIconDrawable(MyApplication.getApp(), "business", "maps_start2");
        // When IconCache has no drawable for this key, the bundled start drawable is used.
        if (startIcon == null) {
            startMarkerIcon.setImageResource(R.drawable.icon_start_loc);
        } else {
            startMarkerIcon.setImageDrawable(startIcon);
        }

        // The marker shows the title while the address text prefers the snippet: title "Gate A"
        // with snippet "12 Some Road" puts "12 Some Road" below the map.
        String detailAddress = poiItem.getSnippet();
        if (!TextUtils.isEmpty(detailAddress)) {
            address = detailAddress;
        }
        tvAddressContent.setText(address);

        double startLat = MyApplication.getApp().latitude;
        double startLng = MyApplication.getApp().longitude;

        // Anchor ratios come from measuring the inflated view together with its icon and title
        // views, and are passed with the view to addViewMarker.
        float[] anchor = ViewMeasureUtils.computeAnchorRatios(getActivity(), markerContentView, startMarkerIcon, tvTitleName);

        if (locationMarker != null && !locationMarker.isRemoved()) {
            locationMarker.remove();
        }
        locationMarker = null;
        locationMarker = TaxiMapManager.addViewMarker(aMap, new LatLng(startLat, startLng), markerContentView, anchor, false, null);

        CameraUpdate zoom = CameraUpdateFactory.newLatLngZoom(new LatLng(startLat, startLng), 16f);
        aMap.moveCamera(zoom);
    }

    /**
     * 发单回调
     */
    BaseStringCallback pushCallback = new BaseStringCallback() {
        @Override
        public void onSuccess(String response) {
            // Progress is dismissed first, so every outcome clears the indicator, including an
            // empty response that is otherwise ignored.
            AppUtils2.dismissProgress();
            if (!TextUtils.isEmpty(response)) {
                if (ResponseHelper.getInstance().isSuccess(response)) {
                    // Each branch that parses the body stops with the server message when the
                    // bean, or the data it needs, is null.
                    ReleaseResponseBean responseBean = new Gson().fromJson(response, new TypeToken<ReleaseResponseBean>() {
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

                    CachedOrder latestOrder = CacheManager.getInstance().getLatestOrder();
                    // Returning here also skips openOrder and hideMap, so the dialog stays open
                    // when the server returns the cached order with the same id and state.
                    if (latestOrder != null && orderInfoResponseBean.getId() == latestOrder.orderId
                            && latestOrder.state == orderInfoResponseBean.getState()) {
                        // 缓存中同一订单的状态未变化，不再重复处理
                        return;
                    }
                    // A different order id clears every cached order and inserts the new one. The
                    // same id with a new state overwrites the row under its existing local id. An
                    // empty cache just inserts.
                    if (latestOrder != null) {
                        if (latestOrder.orderId != orderInfoResponseBean.getId()) {
                            CacheManager.getInstance().deleteAllOrders();
                            CacheManager.getInstance().insertOrder(orderInfoResponseBean);
                        } else {
                            CacheManager.getInstance().insertOrderWithId(orderInfoResponseBean, latestOrder.id);
                        }
                    } else {
                        CacheManager.getInstance().insertOrder(orderInfoResponseBean);
                    }
                    AppState.status = String.valueOf(orderInfoResponseBean.getPublish_type());
                    if (orderDispatcher != null) {
                        orderDispatcher.openOrder(orderInfoResponseBean, entranceBean);

                    }
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).hideMap();
                    }

                } else {
                    int errorCode = ResponseHelper.getInstance().getRet(response);
                    // For these two codes the body is parsed as on success, and the returned order
                    // id goes to recoverOrder rather than openOrder before the map is hidden.
                    if (errorCode == 403321 || errorCode == 403320) {


                        ReleaseResponseBean responseBean = new Gson().fromJson(response, new TypeToken<ReleaseResponseBean>() {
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

                        long orderId = orderInfoResponseBean.getId();

                        if (orderDispatcher != null) {
                            orderDispatcher.recoverOrder(orderId, getActivity());
                        }
                        if (getActivity() instanceof MainActivity) {
                            ((MainActivity) getActivity()).hideMap();
                        }

                        //code=401  用户失效重新登录
                    } else if (errorCode == 401) {

                        // For 401 the user is unsubscribed from MQTT, stored user data is
                        // overwritten with an empty LoginDataBean and LoginActivity is started;
                        // unlike the order paths, the map is not hidden.
                        ReleaseResponseBean responseBean = new Gson().fromJson(response, new TypeToken<ReleaseResponseBean>() {
                        }.getType());
                        if (responseBean == null) {
                            if (getActivity() != null) {
                                ResponseHelper.getInstance().showMessage(getActivity(), response);
                            }
                            return;
                        }


                        String responseMsg = responseBean.getMsg();
                        // getActivity is checked again at each use because the response can arrive
                        // after the fragment has detached.
                        if (getActivity() != null) {
                            MqttServiceManager.getInstance().unsubscribeUser(getActivity());
                        }
                        //清除用户数据 重新登录
                        FileStorage.writeToFile("userData", new LoginDataBean());

                        if (getActivity() != null) {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                            ResponseHelper.getInstance().showMessage(getActivity(), response);
                        }
                    } else if (getActivity() != null) {
                        ResponseHelper.getInstance().showMessage(getActivity(), response);
                    }

                }

            }
        }

        // Failures dismiss the progress; BaseStringCallback has already shown the error.
        @Override
        public void onException(Exception e) {
            AppUtils2.dismissProgress();
        }
    };

}
