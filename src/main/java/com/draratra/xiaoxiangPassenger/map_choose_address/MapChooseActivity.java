/*
 * Lets the user pick an address on an AMap map in three ways: panning so a marker pinned at the
 * screen center rests on a spot, typing into a keyword box that fetches input tips, or choosing
 * from a list of nearby points of interest. A one-shot location fix moves the camera. Each
 * finished camera move reverse-geocodes the center, and a successful result starts a bounded POI
 * search whose results fill the nearby list and preselect its first item. The fields fromTip and
 * skipRegeocode let a camera move made by code skip that chain once. In range mode a circle of
 * half the chosen kilometres surrounds the center, a ChooseRangeBean on EventBus sets a new range,
 * and confirm returns the selection with that range; in other modes, tapping a nearby item returns
 * or forwards it according to the entry bean's type code.
 */
package com.draratra.xiaoxiangPassenger.map_choose_address;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draratra.xiaoxiangPassenger.AppState;
import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.beans.AddrChooseBean;
import com.draratra.xiaoxiangPassenger.beans.ChooseRangeBean;
import com.draratra.xiaoxiangPassenger.fragments.SingleItemPicker;
import com.draratra.xiaoxiangPassenger.hitchingmodule.HitchingPaReleaseActivity;
import com.draratra.xiaoxiangPassenger.hitchingmodule.HitchingReleaseActivity;
import com.draratra.xiaoxiangPassenger.taxi.InputDestinationActivity;
import com.draratra.xiaoxiangPassenger.utils.BaseActivity;
import com.draratra.xiaoxiangPassenger.utils.CircularReveal;
import com.draratra.xiaoxiangPassenger.utils.MaxHeightRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own location source, location listener, geocode listener and POI search listener, so
 * each asynchronous map-service result comes back to a method of this activity and works on the
 * fields declared here and further down.
 */
public class MapChooseActivity extends BaseActivity
        implements LocationSource, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener {

    private MapView mapView;
    AMap aMap;
    /**
     * Set by activate and cleared by deactivate; onLocationChanged forwards a fix to it only while
     * it is non-null, and that forwarding is what draws the location dot.
     */
    private LocationSource.OnLocationChangedListener locationListener;
    /**
     * Created lazily in activate and destroyed in deactivate, so each activation after a pause
     * builds a new client and requests a new fix.
     */
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;

    private ProgressDialog progressDialog = null;
    private PoiSearch poiSearch;
    /**
     * Holds the most recent query; onPoiSearched drops any response whose query is not equal to
     * it, so an older search that finishes late cannot overwrite newer results.
     */
    private PoiSearch.Query poiQuery;

    /**
     * Added once the map has loaded and pinned to the pixel of the map center, so it stays in the
     * middle while the map pans; it is null until then, which animateMarkerToCenter checks.
     */
    Marker centerMarker;
    /**
     * At most one circle exists at a time, because drawRadiusCircle removes the previous one
     * before adding the next.
     */
    private Circle accuracyCircle;
    private List<PoiItem> poiResults;// poi数据
    private MapSerachAdapter searchAdapter;
    PoiResultAdapter nearbyAdapter;
    /**
     * Reset to zero by every searchPois call, so the first page of results is the one requested.
     */
    private int pageNum = 0;

    private String pendingKeyword = "";
    private String pendingSnippet = "";
    private boolean autoLocate = true;

    /**
     * Filled from a successful location fix; POI and input-tip queries are limited to this city,
     * and it stays empty until such a fix arrives.
     */
    String cityName = "";

    private ImageButton backButton;
    ImageButton searchButton;
    MaxHeightRecyclerView searchRecycler;
    private RelativeLayout rangeLayout;
    LinearLayout chooseLayout;
    private TextView chosenAddressText;
    private RelativeLayout nearbyLayout;
    ListView nearbyListView;
    private TextView rangeText;
    TextView nearbyText;
    private TextView confirmText;
    private TextView mapChooseText;

    /**
     * Can be null when the intent carries no such extra, which is why most branches below check it
     * before reading its type.
     */
    AddrChooseBean chooseBean;// 从入口携带的数据
    /**
     * Range in kilometres. drawRadiusCircle halves it to get the circle radius, and confirm stores
     * it as the selection's distance; onEventMainThred replaces it when a new range arrives.
     */
    int searchRadius = 3;
    /**
     * Zoom used each time this code moves the camera; the end of onCreate sets 14 for range mode
     * and 17 otherwise.
     */
    float zoomLevel = 17;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow(false);
        setContentView(R.layout.activity_map_choose);
        mapView = (MapView) findViewById(R.id.map);

        // The MapView must receive onCreate with the saved state before getMap is used; the
        // lifecycle overrides below forward the remaining callbacks.
        mapView.onCreate(savedInstanceState);

        chooseBean = getIntent().getParcelableExtra("Entry_parameter");
        if (aMap == null) {
            aMap = mapView.getMap();

            //设置自定义样式
            File dataFile = getFileStreamPath("style.data");
            // Both style files are looked up by name in the app's private files directory, and
            // their paths are handed to the style options whether or not the files exist.
            File extraFile = getFileStreamPath("style_extra.data");

            CustomMapStyleOptions options = new CustomMapStyleOptions();
            options.setStyleDataPath(dataFile.getAbsolutePath());
            options.setStyleExtraPath(extraFile.getAbsolutePath());
            options.setEnable(true);
            aMap.setCustomMapStyle(options);

            aMap.getUiSettings().setRotateGesturesEnabled(false);
            UiSettings mapSetting = aMap.getUiSettings();
            mapSetting.setZoomControlsEnabled(false);
            aMap.setLocationSource(this);// 设置定位监听
            mapSetting.setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
            aMap.setMyLocationEnabled(true);// 显示定位层并可触发定位
            aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
            mapSetting.setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_LEFT);
            MyLocationStyle myLocationStyle = aMap.getMyLocationStyle();
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_dwd));//设置定位蓝点的Icon图标方法

            myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));//自定义精度圈边框颜色
            // 设置圆形的填充颜色
            if (null != chooseBean) {
                // Only range mode with getChooseAddress equal to 0 gets a fill for the accuracy
                // area, and an alpha of 1 out of 255 keeps even that nearly invisible; every other
                // case uses a fully transparent fill.
                if (chooseBean.getType() == AppState.TYPE_CHOOSE_RANGE && chooseBean.getChooseAddress() == 0) {
                    int color1 = Color.argb(1, 243, 221, 196);
                    myLocationStyle.radiusFillColor(color1);
                } else {
                    myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
                }
            } else {
                myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
            }

            aMap.setMyLocationStyle(myLocationStyle);

        }

        // This listener links panning to searching: each finished move records the new camera
        // target and, unless a flag marks the move as made by code, starts the reverse geocode
        // that leads to a nearby search.
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // centerPoint takes the new camera target, which the reverse geocode below and
                // the nearby search after it look around.
                centerPoint = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
                // fromTip is set by a keyword-box tip pick and skipRegeocode by a nearby-list tap;
                // either one keeps that chosen item from being replaced by a fresh geocode of the
                // same spot. Clearing the box below fires the text watcher with empty text, and
                // empty text sends no tip request.
                if (!skipRegeocode && !fromTip) {
                    keyWordEdit.setText("");
                    if (centerPoint != null) {
                        // The query looks within 200 metres of the center; its result arrives in
                        // onRegeocodeSearched.
                        RegeocodeQuery query = new RegeocodeQuery(centerPoint, 200, GeocodeSearch.AMAP);
                        geocodeSearch.getFromLocationAsyn(query);
                    }
                    animateMarkerToCenter();
                }

                // Both flags are single-use: they are cleared after every finished move, so only
                // the one move they were set for is skipped.
                fromTip = false;
                skipRegeocode = false;
            }
        });

        // Runs once the map has been drawn, because converting the map center to screen pixels
        // needs a laid-out map.
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                LatLng mapCenter = aMap.getCameraPosition().target;
                Point screenPosition = aMap.getProjection().toScreenLocation(mapCenter);
                centerMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                        .icon(BitmapDescriptorFactory
                                .fromResource(R.mipmap.icon_location_serach)));
                // Fixing the marker by pixels keeps it at the screen center while the map slides
                // under it, so the camera target is always the point under the marker.
                centerMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
                centerMarker.setZIndex(1f);
                // The first circle uses the default range of 3 km, giving a radius of 1500 m, and
                // appears only in range mode with getChooseAddress equal to 0.
                drawRadiusCircle(mapCenter, searchRadius);
            }
        });

        backButton = (ImageButton) findViewById(R.id.title_left);
        searchButton = (ImageButton) findViewById(R.id.ib_serach);
        searchRecycler = (MaxHeightRecyclerView) findViewById(R.id.recy_serach);
        rangeLayout = (RelativeLayout) findViewById(R.id.rl_choose_range);
        chooseLayout = (LinearLayout) findViewById(R.id.ll_choose_layout);
        chosenAddressText = (TextView) findViewById(R.id.tv_choose_address);
        nearbyLayout = (RelativeLayout) findViewById(R.id.rl_nearby_address);
        nearbyListView = (ListView) findViewById(R.id.listview);
        rangeText = (TextView) findViewById(R.id.tv_choose_range);
        nearbyText = (TextView) findViewById(R.id.tv_nearby_address);
        confirmText = (TextView) findViewById(R.id.tv_confirm);
        mapChooseText = (TextView) findViewById(R.id.tv_map_choose);

        searchRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // searchTips is shared by the recycler adapter and the keyword box's item handler; the
        // tips listener refills it in place, so the adapter keeps pointing at the live list.
        searchTips = new ArrayList<>();
        searchAdapter = new MapSerachAdapter(searchTips);
        searchRecycler.setAdapter(searchAdapter);

        nearbyAdapter = new PoiResultAdapter(this);
        nearbyListView.setAdapter(nearbyAdapter);
        nearbyListView.setOnItemClickListener(itemClickListener);

        keyWordEdit = (AutoCompleteTextView) findViewById(R.id.keyWord);
        keyWordEdit.addTextChangedListener(new TextWatcherAdapter());
        // Handles picks from the keyword box's own dropdown; a position beyond the current tip
        // list is ignored by the size check.
        keyWordEdit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (searchTips != null && searchTips.size() > position) {
                    PoiItem item = searchTips.get(position);
                    // fromTip makes the coming camera-finish skip its reverse geocode, so
                    // searchPois is called directly below, and regeoPoi is built from the tip
                    // instead of from a geocoded address.
                    fromTip = true;
                    tipTitle = item.getTitle();
                    centerPoint = item.getLatLonPoint();
                    regeoPoi = new PoiItem("tip", centerPoint, tipTitle, item.getSnippet());
                    regeoPoi.setCityName(item.getCityName());
                    regeoPoi.setAdName("");
                    // The list is emptied and the selected index reset before the new search,
                    // whose results then select their first item.
                    nearbyItems.clear();
                    nearbyAdapter.selectedIndex = 0;
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(centerPoint.getLatitude(),
                            centerPoint.getLongitude()), zoomLevel));
                    // Dismisses the soft keyboard after the pick so the map is visible again.
                    flashSoftInput(keyWordEdit);
                    searchPois();
                }
            }
        });

        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        progressDialog = new ProgressDialog(this);

        // Ensures the keyboard is closed when the screen opens, even though the keyword box
        // exists.
        flashSoftInput(keyWordEdit);

        // getChooseAddress equal to 1 removes the range row; the circle is likewise drawn only
        // when the value is 0.
        if (chooseBean != null && chooseBean.getChooseAddress() == 1) {
            rangeLayout.setVisibility(View.GONE);
        }

        nearbyItems = new ArrayList<>();
        backButton.setOnClickListener(clickListener);
        searchButton.setOnClickListener(clickListener);
        nearbyLayout.setOnClickListener(clickListener);
        rangeLayout.setOnClickListener(clickListener);
        confirmText.setOnClickListener(clickListener);

        // In range mode, a tap on the map collapses the search box and the nearby list; once the
        // list's hide animation ends, the choose layout is revealed in its place.
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                if (null != chooseBean){
                    if (chooseBean.getType() == AppState.TYPE_CHOOSE_RANGE) {
                        if (keyWordEdit.getVisibility() == View.VISIBLE) {
                            CircularReveal.Builder keywordHide = CircularReveal.hide(keyWordEdit);
                            keywordHide.anchorView = searchButton;
                            keywordHide.go(null);
                            searchRecycler.setVisibility(View.GONE);
                        }
                        if (nearbyListView.getVisibility() == View.VISIBLE) {
                            CircularReveal.Builder listHide = CircularReveal.hide(nearbyListView);
                            listHide.anchorView = nearbyText;
                            listHide.go(new CircularReveal.RevealListener() {
                                @Override
                                public void onEnd() {
                                    if (null != chooseBean)
                                        if (chooseBean.getType() == AppState.TYPE_CHOOSE_RANGE && chooseLayout.getVisibility() != View.VISIBLE) {
                                            CircularReveal.Builder layoutReveal = CircularReveal.reveal(chooseLayout);
                                            layoutReveal.anchorView = nearbyText;
                                            layoutReveal.go(null);
                                        }
                                }
                            });
                        }
                    }
                }
            }
        });

        // Tips tapped in the recycler are used only in range mode. Neither flag is set, so the
        // camera move is treated like a pan and the camera-finish handler reverse-geocodes the new
        // center and starts a nearby search.
        searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (null != chooseBean){
                    if (chooseBean.getType() == AppState.TYPE_CHOOSE_RANGE) {
                        PoiItem item = searchTips.get(position);
                        String title = item.getTitle();
                        LatLonPoint point = item.getLatLonPoint();
                        // A tip without a point is ignored, since there is nowhere to move the
                        // camera.
                        if (point != null) {
                            LatLng tipLocation = new LatLng(point.getLatitude(), point.getLongitude());
                            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(tipLocation, zoomLevel));
                            CircularReveal.Builder recyclerHide = CircularReveal.hide(searchRecycler);
                            recyclerHide.anchorView = searchButton;
                            recyclerHide.go(null);
                            CircularReveal.Builder keywordHide = CircularReveal.hide(keyWordEdit);
                            keywordHide.anchorView = searchButton;
                            keywordHide.go(null);

                            // The id is the current time in milliseconds as text; the title and
                            // snippet come from the tip.
                            PoiItem poiItem = new PoiItem("" + System.currentTimeMillis(), point, title, item.getSnippet());
                            updateSelectedPoi(poiItem);
                        }
                    }
                }
            }
        });

        // Receives the POI tapped in the nearby list. Without an entry bean nothing happens. Range
        // mode only records the selection and swaps the list for the choose layout, while other
        // modes hand the item back or forward it according to the entry type.
        nearbyAdapter.listener = new PoiResultAdapter.PoiItemClickListener() {
            @Override
            public void onPoiItemSelected(PoiItem item) {
                if (null != chooseBean){
                    if (chooseBean.getType() == AppState.TYPE_CHOOSE_RANGE) {
                        updateSelectedPoi(item);
                        CircularReveal.Builder listHide = CircularReveal.hide(nearbyListView);
                        listHide.anchorView = nearbyText;
                        listHide.go(new CircularReveal.RevealListener() {
                            @Override
                            public void onEnd() {
                                CircularReveal.Builder layoutReveal = CircularReveal.reveal(chooseLayout);
                                layoutReveal.anchorView = nearbyText;
                                layoutReveal.go(null);
                            }
                        });
                    } else {
                        Intent intent;
                        // Type 1001 has no return, so after setting the result it reaches the
                        // shared removeActivity at the end of the chain.
                        if (chooseBean != null && (chooseBean.getType() == 1001)) {
                            intent = new Intent();
                            intent.putExtra("go_to_address", item);
                            setResult(RESULT_OK, intent);
                        } else if(chooseBean != null && (chooseBean.getType() == 2003)){
                            intent = new Intent();
                            intent.putExtra("set_end_address",item);
                            setResult(RESULT_OK,intent);
                            MyApplication.getApp().removeActivity(MapChooseActivity.this);
                            return;
                        }else if(chooseBean.getType() == 2004){
                            intent = new Intent();
                            intent.putExtra("alias",regeoAddress);
                            intent.putExtra("goToAddressStart",item);
                            setResult(275,intent);
                            MyApplication.getApp().removeActivity(MapChooseActivity.this);
                            return;
                        } else if (chooseBean != null && (chooseBean.getType() == 1002)) {
                            // For a start address, the item is returned to the caller. Otherwise
                            // it becomes the end address of a new release screen chosen by
                            // getPassenger, and the return leaves this screen open beneath it.
                            if (chooseBean.getIsStartAddress()) {
                                intent = new Intent();
                                intent.putExtra("start_address", item);
                                setResult(RESULT_OK, intent);
                                // InputDestinationActivity.instance is a static reference, checked
                                // for null and then closed as well, so the input screen goes away
                                // together with this one.
                                if (InputDestinationActivity.instance != null){
                                    MyApplication.getApp().removeActivity(InputDestinationActivity.instance);
                                }
                                MyApplication.getApp().removeActivity(MapChooseActivity.this);
                                return;
                            } else {
                                if (chooseBean.getPassenger()) {
                                    intent = new Intent(MapChooseActivity.this, HitchingPaReleaseActivity.class);
                                    intent.putExtra("end_address", item);
                                    intent.putExtra("start_address", chooseBean.getStrStartAddress());
                                    if (InputDestinationActivity.instance != null){
                                        MyApplication.getApp().removeActivity(InputDestinationActivity.instance);
                                    }
                                    startActivity(intent);
                                } else {
                                    intent = new Intent(MapChooseActivity.this, HitchingReleaseActivity.class);
                                    intent.putExtra("end_address", item);
                                    intent.putExtra("start_address", chooseBean.getStrStartAddress());
                                    if (InputDestinationActivity.instance != null){
                                        MyApplication.getApp().removeActivity(InputDestinationActivity.instance);
                                    }
                                    startActivity(intent);
                                }
                                return;
                            }
                        } else if (chooseBean != null && (chooseBean.getType() == 1003)) {
                            intent = new Intent();
                            intent.putExtra("location_address", item);
                            setResult(RESULT_OK, intent);
                            if (InputDestinationActivity.instance != null){
                                MyApplication.getApp().removeActivity(InputDestinationActivity.instance);
                            }
                            MyApplication.getApp().removeActivity(MapChooseActivity.this);
                            return;
                        } else if (chooseBean != null && (chooseBean.getType() == 1004)) {
                            intent = new Intent();
                            intent.putExtra("location_address", item);
                            setResult(RESULT_OK, intent);
                            if (InputDestinationActivity.instance != null){
                                MyApplication.getApp().removeActivity(InputDestinationActivity.instance);
                            }
                            MyApplication.getApp().removeActivity(MapChooseActivity.this);
                            return;
                        } else if (chooseBean != null && (chooseBean.getType() == AppState.TYPE_CHOOSE_RANGE)) {
                            intent = new Intent();
                            intent.putExtra("location_address", item);
                            setResult(RESULT_OK, intent);
                            if (InputDestinationActivity.instance != null){
                                MyApplication.getApp().removeActivity(InputDestinationActivity.instance);
                            }
                        } else {
                            return;
                        }
                        // Shared close for the branches above that do not return early.
                        MyApplication.getApp().removeActivity(MapChooseActivity.this);
                    }
                }
            }
        };

        // Registration is needed for onEventMainThred to receive range changes, and it is paired
        // with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        // Range mode shows the search button and choose layout and hides the nearby list, while
        // every other mode shows the nearby list directly; the zoom set here applies to later
        // camera moves.
        if (null != chooseBean && chooseBean.getType() == AppState.TYPE_CHOOSE_RANGE) {
            zoomLevel = 14;
            searchButton.setVisibility(View.VISIBLE);
            nearbyListView.setVisibility(View.INVISIBLE);
            chooseLayout.setVisibility(View.VISIBLE);
            mapChooseText.setVisibility(View.GONE);
        } else {
            mapChooseText.setVisibility(View.VISIBLE);
            searchButton.setVisibility(View.GONE);
            nearbyListView.setVisibility(View.VISIBLE);
            chooseLayout.setVisibility(View.GONE);
            zoomLevel = 17;
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_left:
                    // Back closes this screen through the application's activity registry.
                    MyApplication.getApp().removeActivity(MapChooseActivity.this);
                    break;
                case R.id.ib_serach:
                    // The search button toggles the keyword box and tip list, hiding both if the
                    // box is showing and revealing both otherwise.
                    if (keyWordEdit.getVisibility() == View.VISIBLE) {
                        CircularReveal.Builder keywordHide = CircularReveal.hide(keyWordEdit);
                        keywordHide.anchorView = searchButton;
                        keywordHide.go(null);
                        CircularReveal.Builder recyclerHide = CircularReveal.hide(searchRecycler);
                        recyclerHide.anchorView = searchButton;
                        recyclerHide.go(null);
                    } else {
                        // Opening the box starts from empty text and an empty tip list, so earlier
                        // tips do not show again.
                        keyWordEdit.setText("");
                        searchTips.clear();
                        searchAdapter.notifyDataSetChanged();
                        CircularReveal.Builder recyclerReveal = CircularReveal.reveal(searchRecycler);
                        recyclerReveal.anchorView = searchButton;
                        recyclerReveal.go(null);
                        CircularReveal.Builder keywordReveal = CircularReveal.reveal(keyWordEdit);
                        keywordReveal.anchorView = searchButton;
                        keywordReveal.go(null);
                    }

                    // Toggling search also hides a visible nearby list at once and, in range mode,
                    // reveals the choose layout in its place.
                    if (nearbyListView.getVisibility() == View.VISIBLE) {
                        nearbyListView.setVisibility(View.GONE);
                        if (null != chooseBean)
                            if (chooseBean.getType() == AppState.TYPE_CHOOSE_RANGE) {
                                CircularReveal.Builder layoutReveal = CircularReveal.reveal(chooseLayout);
                                layoutReveal.anchorView = nearbyText;
                                layoutReveal.go(null);
                            }
                    }
                    break;
                case R.id.tv_confirm:
                    Intent intent;
                    if (null != chooseBean)
                        if (chooseBean.getType() == AppState.TYPE_CHOOSE_RANGE) {
                            // Confirm does nothing until something has been selected by a POI
                            // result, a tip, or a list tap.
                            if (selectedItem == null) {
                                return;
                            }
                            intent = new Intent();
                            // The range travels back in the item's distance field; with the
                            // default range the returned distance is 3. The result code sent is
                            // 4678.
                            selectedItem.setDistance(searchRadius);
                            intent.putExtra("location_address", selectedItem);
                            setResult(4678, intent);
                            MyApplication.getApp().removeActivity(MapChooseActivity.this);
                        }
                    break;
                case R.id.rl_choose_range:
                    // The choose layout is hidden while the picker is up; onEventMainThred makes
                    // it visible again when a range arrives.
                    CircularReveal.Builder rangeHide = CircularReveal.hide(chooseLayout);
                    rangeHide.anchorView = rangeText;
                    rangeHide.go(null);
                    SingleItemPicker picker = SingleItemPicker.newInstance(8);
                    picker.show(getSupportFragmentManager(), picker.getClass().getSimpleName());
                    break;
                case R.id.rl_nearby_address:
                    // The nearby list is revealed only after the layout's hide animation has
                    // ended, so the two views do not animate over each other.
                    CircularReveal.Builder nearbyHide = CircularReveal.hide(chooseLayout);
                    nearbyHide.anchorView = nearbyText;
                    nearbyHide.go(new CircularReveal.RevealListener() {
                        @Override
                        public void onEnd() {
                            CircularReveal.Builder listReveal = CircularReveal.reveal(nearbyListView);
                            listReveal.anchorView = nearbyText;
                            listReveal.go(null);
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The only place that sets selectedItem, which confirm reads; only range mode also copies the
     * title into the address text.
     */
    private void updateSelectedPoi(PoiItem poiItem) {
        if (null != chooseBean)
            if (chooseBean.getType() == AppState.TYPE_CHOOSE_RANGE) {
                chosenAddressText.setText(poiItem.getTitle());
            }
        selectedItem = poiItem;
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        // Stopping location here destroys the client, so the next activate call builds a new one
        // and asks for a new fix.
        deactivate();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        if (null != locationClient) {
            locationClient.onDestroy();
        }
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (locationListener != null && amapLocation != null) {
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                locationListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                cityName = amapLocation.getCity();
                LatLng location = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                centerPoint = new LatLonPoint(location.latitude, location.longitude);
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, zoomLevel));
                fromTip = false;
                keyWordEdit.setText("");
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
            }
            LatLonPoint mylocation = new LatLonPoint(amapLocation.getLatitude(),
                    amapLocation.getLongitude());
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // Keeps the map's listener and builds a client only when none exists, so repeated calls
        // during one activation start a single request.
        locationListener = listener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            // 设置定位监听
            locationClient.setLocationListener(this);
            // 单次定位，高精度定位模式
            locationOption.setOnceLocation(true);
            // A single high-accuracy fix is requested; with once-location set, no later updates
            // arrive to pull the camera back while the user pans.
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位参数
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    /**
     * Read by confirm and assigned only through updateSelectedPoi.
     */
    private PoiItem selectedItem;
    /**
     * Single-use flag set by a keyword-box tip pick and cleared after the next finished camera
     * move.
     */
    boolean fromTip;
    String tipTitle;

    AutoCompleteTextView keyWordEdit;
    GeocodeSearch geocodeSearch;
    /**
     * Center for both the reverse geocode and the POI search bound; it is updated by camera moves,
     * tip picks and location fixes.
     */
    LatLonPoint centerPoint;
    PoiItem regeoPoi;
    /**
     * Last reverse-geocoded address text, sent back as alias for entry type 2004.
     */
    String regeoAddress;
    /**
     * The same list object is handed to nearbyAdapter.items and is cleared and refilled in place
     * by each successful POI result.
     */
    List<PoiItem> nearbyItems;
    List<PoiItem> searchTips;

    /**
     * 开始进行poi搜索
     */
    final void searchPois() {
        // Every call restarts at page 0 and replaces poiQuery before sending anything.
        pageNum = 0;
        // The same pipe-separated list of POI categories serves as both the keyword and the type
        // filter.
        String type = "商务住宅|道路|标志性建筑物|特色商业街|步行街|会展中心|博物馆|文化宫|热点地名|学校|地铁|公交站|风景名胜|交通设施服务|政府机构";
        poiQuery = new PoiSearch.Query(type, type, cityName);
        // Results stay within cityName, 10 per page.
        poiQuery.setCityLimit(true);
        poiQuery.setPageSize(10);
        poiQuery.setPageNum(pageNum);
        // With no center yet, the new query is still stored but nothing is sent; responses to any
        // earlier query will then fail the equality check in onPoiSearched.
        if (centerPoint != null) {
            poiSearch = new PoiSearch(this, poiQuery);
            poiSearch.setOnPoiSearchListener(this);
            // Searches 1000 m around the center; the true flag asks for results sorted by
            // distance.
            poiSearch.setBound(new PoiSearch.SearchBound(centerPoint, 1000, true));
            poiSearch.searchPOIAsyn();
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Success needs a non-null format address, but the text built here joins province, city,
        // district and township with no separators; for example parts A, B, C and D give ABCD.
        // Then it starts the nearby search around the same center.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                String address = result.getRegeocodeAddress().getProvince()
                        + result.getRegeocodeAddress().getCity()
                        + result.getRegeocodeAddress().getDistrict()
                        + result.getRegeocodeAddress().getTownship();
                regeoPoi = new PoiItem("regeo", centerPoint, address, address);
                regeoAddress = address;
                searchPois();
            }
        } else {
            // A failed reverse geocode shows its code and starts no nearby search, so the list
            // keeps its earlier content.
            Toast.makeText(this, "error code is " + rCode, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {

    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getQuery() != null) {
                if (result.getQuery().equals(poiQuery)) { // 是否是同一条
                    poiResults = result.getPois(); // 取得搜索到的poiitems有分页数据
                    // An empty page leaves the old list and selection untouched and only shows a
                    // toast.
                    if (poiResults != null && poiResults.size() > 0) {
                        List<PoiItem> searchValues = poiResults;
                        nearbyItems.clear();
                        // The highlight returns to index 0, which matches the first result
                        // selected just below.
                        nearbyAdapter.selectedIndex = 0;
                        nearbyItems.addAll(searchValues);
                        nearbyAdapter.items = nearbyItems;
                        nearbyAdapter.notifyDataSetChanged();
                        updateSelectedPoi(poiResults.get(0));
                    } else {
                        Toast.makeText(this, "无搜索结果", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                // A null result or query shows the same toast; a non-success code shows nothing at
                // all.
                Toast.makeText(this, "无搜索结果", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * 绘制选择范围的圆圈
     *
     * @param latlng 中心点
     * @param radius 选择的范围（公里），圆的半径取其一半
     */
    public final void drawRadiusCircle(LatLng latlng, int radius) {
        // Draws only in range mode with getChooseAddress equal to 0. The radius is kilometres
        // times 1000 divided by 2 in integer arithmetic, so a range of 5 gives 2500 m; the fill is
        // orange with an alpha of 0x33.
        if (null != chooseBean)
            if (chooseBean.getType() == AppState.TYPE_CHOOSE_RANGE && chooseBean.getChooseAddress() == 0) {
                if (accuracyCircle != null) {
                    accuracyCircle.remove();
                }
                accuracyCircle = aMap.addCircle(new CircleOptions().center(latlng)
                        .radius(radius * 1000 / 2)
                        .fillColor(Color.parseColor("#33FD8700"))
                        .strokeWidth(0));
            }
    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (position != nearbyAdapter.selectedIndex) {
                PoiItem item = (PoiItem) nearbyAdapter.getItem(position);
                LatLng coord = new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude());
                skipRegeocode = true;
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(coord, zoomLevel));
                nearbyAdapter.selectedIndex = position;
                nearbyAdapter.notifyDataSetChanged();
                updateSelectedPoi(item);
            }
        }
    };

    boolean skipRegeocode;

    /**
     * 执行marker移动到目标点动画
     */
    public final void animateMarkerToCenter() {
        // The marker hops upward and falls back instead of moving to a new spot. Its current
        // position is converted to screen pixels and raised by 125 dp; at density 2 that is 125 ×
        // 2 + 0.5 = 250.5, truncated to 250 px.
        if (centerMarker != null) {
            final LatLng target = centerMarker.getPosition();
            Point pointInScreen = aMap.getProjection().toScreenLocation(target);
            pointInScreen.y -= (int) (125 * getResources().getDisplayMetrics().density + 0.5f);
            LatLng centerLatlng = aMap.getProjection().fromScreenLocation(pointInScreen);
            Animation animation = new TranslateAnimation(centerLatlng);
            // The curve goes from 0 up to 0.5 and back: input 0 gives 0, 0.5 gives 0.5, and 1
            // gives 0.5 − √(0.5 × 0.5) = 0. The marker therefore peaks halfway to the raised
            // point, about 62 dp, and lands where it started.
            animation.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    // 模拟重加速度的interpolator
                    return (float) (input <= 0.5 ? 0.5 - 2 * (0.5 - input) * (0.5 - input) : 0.5 - Math.sqrt((input - 0.5f) * (1.5f - input)));
                }
            });
            animation.setDuration(600);
            centerMarker.setAnimation(animation);
            centerMarker.startAnimation();
            // The circle is redrawn when the hop ends, around the marker's position captured
            // before the animation, so it uses whatever searchRadius holds at that moment.
            centerMarker.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart() {

                }

                @Override
                public void onAnimationEnd() {
                    drawRadiusCircle(target, searchRadius);
                }
            });
        }
    }


    /**
     * 隐藏软键盘
     */
    private void flashSoftInput(View view) {
        // Requests the keyboard for the view and then hides it from the view's window, which
        // leaves the keyboard closed.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 2);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 输入提示搜索
     */
    private void doTheAutoComplete(String newText) {
        // Empty text, including text that was only spaces before trimming, sends no request.
        if (newText.length() > 0) {
            InputtipsQuery inputquery = new InputtipsQuery(newText, cityName);
            Inputtips inputTips = new Inputtips(this, inputquery);
            inputquery.setCityLimit(true);
            inputTips.setInputtipsListener(inputTipsListener);
            inputTips.requestInputtipsAsyn();
        }
    }

    Inputtips.InputtipsListener inputTipsListener = new Inputtips.InputtipsListener() {
        @Override
        public void onGetInputtips(List<Tip> tipList, int rCode) {
            // On success the shared tip list is rebuilt in place from every returned tip and the
            // recycler is refreshed.
            if (rCode == AMapException.CODE_AMAP_SUCCESS) {// 正确返回
                searchTips.clear();
                for (int i = 0; i < tipList.size(); i++) {
                    PoiItem poiItem = new PoiItem("" + System.currentTimeMillis(),
                            tipList.get(i).getPoint(),
                            tipList.get(i).getName(), tipList.get(i).getAddress());
                    searchTips.add(poiItem);
                }
                searchAdapter.notifyDataSetChanged();
                if (tipList.size() > 0) {
                    // The first tip is preselected, so confirm already has a value before the user
                    // taps anything.
                    PoiItem poiItem = new PoiItem("" + System.currentTimeMillis(),
                            tipList.get(0).getPoint(),
                            tipList.get(0).getName(), tipList.get(0).getAddress());
                    updateSelectedPoi(poiItem);
                }
            } else {
                // A failed request only shows its code; the previous tips stay in the list.
                Toast.makeText(MapChooseActivity.this, "erroCode " + rCode, Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(ChooseRangeBean bean) {
        // A range such as 5公里 loses its 公里 suffix and parses to 5, which gives a 2500 m circle
        // after the marker hop. If the text is not a whole number once the suffix is removed,
        // parseInt throws.
        String range = bean.getDistance();
        // The choose layout is made visible even when the range is null, so closing the picker
        // without a range still brings it back.
        chooseLayout.setVisibility(View.VISIBLE);
        if (null != range) {
            rangeText.setText(range);
            searchRadius = Integer.parseInt(range.replace("公里", ""));
            animateMarkerToCenter();
            CircularReveal.Builder layoutReveal = CircularReveal.reveal(chooseLayout);
            layoutReveal.anchorView = rangeText;
            layoutReveal.go(null);
        }
    }

    /**
     * Forwards only onTextChanged; the other two callbacks are empty.
     */
    class TextWatcherAdapter implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every text change, including each keystroke, sends a new tip request for the trimmed
            // text.
            doTheAutoComplete(s.toString().trim());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
