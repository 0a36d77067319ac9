/*
 * Plans driving routes with the AMap navigation SDK and draws one chosen route on the map with
 * traffic-coloured textures. One shared manager is set up by init with a context and map, then
 * calculateRoute picks a routing strategy from the latest cached order, the saved calling data or
 * local flags, and asks the SDK for routes. The SDK answers through the listener callbacks: on
 * success the paths are stored by route id, summaries are posted on EventBus and the main route is
 * drawn; on failure a RouteFailEvent is posted. selectRoute switches the drawn route, location
 * updates refresh the drawn overlay, and release tears everything down.
 */
package com.draratra.xiaoxiangPassenger.taxi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.enums.AMapNaviOnlineCarHailingType;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapCarInfo;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.RouteOverlayOptions;
import com.amap.api.navi.view.RouteOverLay;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.beans.ParcelSparseArray;
import com.draratra.xiaoxiangPassenger.beans.PathDesc;
import com.draratra.xiaoxiangPassenger.cache.helper.CacheManager;
import com.draratra.xiaoxiangPassenger.cache.model.CachedOrder;
import com.draratra.xiaoxiangPassenger.mode.data.SerializableObjManager;
import com.draratra.xiaoxiangPassenger.mode.event.RouteFailEvent;
import com.draratra.xiaoxiangPassenger.respone.bean.CallingDataBean;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public final class RouteNaviManager implements AMapNaviListener {
    /**
     * Lazily created by getInstance; init returns this same field, so init is meant to be called
     * on the instance obtained from getInstance.
     */
    public static RouteNaviManager instance;

    Context context;
    /**
     * 导航对象
     */
    AMapNavi navi;

    public AMapNaviView naviView;

    AMap map;
    private Marker startMarker;
    private Marker endMarker;

    /**
     * Last-resort routing preferences, all false, used only when neither a cached order nor saved
     * calling data supplies navigation flags.
     */
    private boolean evadeCongestion = false;
    private boolean noHighSpeed = false;
    private boolean avoidCharges = false;
    private boolean priorityHighSpeed = false;
    /**
     * Each calculation replaces these with one-element lists holding the requested start or end
     * point.
     */
    private List<NaviLatLng> startPoints = new ArrayList<NaviLatLng>();
    private List<NaviLatLng> endPoints = new ArrayList<NaviLatLng>();
    /**
     * Overlays currently on the map, keyed by route id; drawRoute adds to it and the op codes of
     * updateRouteOverLay remove from it.
     */
    private SparseArray<RouteOverLay> routeOverLays = new SparseArray<RouteOverLay>();
    /**
     * Paths from the most recent successful calculation, keyed by the route ids the SDK returned,
     * so selectRoute can look up any alternative.
     */
    private SparseArray<AMapNaviPath> naviPathsById = new SparseArray<AMapNaviPath>();
    /**
     * Passed unchanged into every calculateDriveRoute call; empty unless filled elsewhere, so
     * routes normally run straight from start to end.
     */
    protected List<NaviLatLng> wayPoints = new ArrayList<NaviLatLng>();
    /**
     * Route drawn after a calculation; it is kept if the new result contains the same id,
     * otherwise replaced by the first returned id.
     */
    public int mainRouteId = 0;
    private int naviMode = 1;
    /**
     * Incremented on every success and failure callback, so it counts finished calculation
     * attempts, not successful ones.
     */
    public int calculateCount = 0;
    /**
     * Guards selectRoute: switching routes is refused with a toast until a calculation has
     * succeeded.
     */
    private boolean routeCalculated = false;
    private boolean routeSelected = false;
    private Marker spareMarker = null;
    private Bitmap startBitmap;
    private Bitmap endBitmap;
    RouteOverLay currentRouteOverLay = null;
    private long lastLocationTime = 0;
    private Marker hintMarker = null;
    private Bitmap normalTrafficBitmap;
    private Bitmap unknownTrafficBitmap;
    private Bitmap smoothTrafficBitmap;
    private Bitmap slowTrafficBitmap;
    private Bitmap jamTrafficBitmap;
    private Bitmap veryJamTrafficBitmap;
    private Bitmap extraTrafficBitmap;

    private RouteNaviManager() {
    }

    /**
     * Synchronized so two threads calling at once cannot each create a separate manager.
     */
    public static synchronized RouteNaviManager getInstance() {
        if (instance == null) {
            instance = new RouteNaviManager();
        }
        return instance;
    }

    /**
     * Must run before calculateRoute, and again after release, because release nulls navi, context
     * and map. Markers and traffic textures are only created when their fields are still null, so
     * repeated calls reuse them.
     */
    public RouteNaviManager init(Context context, AMap map) {
        this.context = context;
        this.map = map;
        startBitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_start_loc).getBitmap();
        endBitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_end_loc).getBitmap();
        if (startMarker == null) {
            startMarker = map.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory
                    .fromResource(R.drawable.icon_start_loc)));
        }
        if (endMarker == null) {
            endMarker = map.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory
                    .fromResource(R.drawable.icon_end_loc)));
        }
        if (normalTrafficBitmap == null) {
            normalTrafficBitmap = BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.custtexture);
        }
        if (unknownTrafficBitmap == null) {
            unknownTrafficBitmap = BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.custtexture_no);
        }
        if (smoothTrafficBitmap == null) {
            smoothTrafficBitmap = BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.custtexture_green);
        }
        if (slowTrafficBitmap == null) {
            slowTrafficBitmap = BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.custtexture_slow);
        }
        if (jamTrafficBitmap == null) {
            jamTrafficBitmap = BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.custtexture_bad);
        }
        if (veryJamTrafficBitmap == null) {
            veryJamTrafficBitmap = BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.custtexture_grayred);
        }
        // The navigation object comes from the application context rather than the passed context,
        // and this manager registers itself to receive the route and location callbacks.
        navi = AMapNavi.getInstance(MyApplication.getApp());
        navi.addAMapNaviListener(this);
        return instance;
    }

    /**
     * Falls back to strategy 0 when no order is cached or the stored value is negative; for
     * example a stored -1 yields 0.
     */
    public static int getSavedStrategy() {
        CachedOrder cachedOrder = CacheManager.getInstance().getLatestOrder();
        return (cachedOrder != null && cachedOrder.strategy >= 0) ? cachedOrder.strategy : 0;
    }

    /**
     * Starts an asynchronous calculation; the result arrives later in onCalculateRouteSuccess or
     * onCalculateRouteFailure, not as a return value.
     */
    public void calculateRoute(NaviLatLng start, NaviLatLng end) {
        startPoints = new ArrayList<NaviLatLng>();
        startPoints.add(start);
        endPoints = new ArrayList<NaviLatLng>();
        endPoints.add(end);
        navi.setAMapNaviOnlineCarHailingType(AMapNaviOnlineCarHailingType.TRANSPORT);
        CachedOrder cachedOrder = CacheManager.getInstance().getLatestOrder();
        int strategy=0;
        boolean flag=false;
        // A cached order whose strategy is zero or negative has its four preference fields turned
        // into a strategy, each counting as enabled only when it equals exactly 1.
        if (cachedOrder != null && cachedOrder.strategy <= 0 ) {
            int congestion = cachedOrder.evadeCongestion;
            int cost = cachedOrder.avoidCharges;
            int noHightSpeed = cachedOrder.noHighSpeed;
            int highSpeedPri = cachedOrder.priorityHighSpeed;
            boolean tempBValue1, tempBValue2, tempBValue3, tempBValue4;
            tempBValue1 = congestion == 1;
            tempBValue2 = cost == 1;
            tempBValue3 = noHightSpeed == 1;
            tempBValue4 = highSpeedPri == 1;
            // Set before the conversion, so even if strategyConvert throws, the saved calling data
            // is not consulted and strategy stays 0.
            flag=true;
            new StringBuilder("calculateRoute: 策略司机的：" + "congestion：").append(tempBValue1)
                    .append("--cost:").append(tempBValue2).append("--noHightSpeed:").append(tempBValue3)
                    .append("--highSpeedPri").append(tempBValue4);
            try {
                // Argument order is congestion, no-highway, avoid-tolls, prefer-highway, then
                // multiple routes; note the second and third local booleans are swapped to match
                // it.
                strategy = navi.strategyConvert(tempBValue1, tempBValue3, tempBValue2, tempBValue4, true);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
        // Second source: the navigation flags from the saved calling data; if that is absent too,
        // the local default flags are used.
        if (!flag) {
            CallingDataBean.DataBean dataBean = SerializableObjManager.getInstance().readCallingData();
            if (dataBean != null && dataBean.getNavigation() != null) {
                CallingDataBean.Navigation navigation = dataBean.getNavigation();
                int congestion = navigation.getEvade_congestion();
                int cost = navigation.getAvoid_charges();
                int noHightSpeed = navigation.getNo_high_speed();
                int highSpeedPri = navigation.getPriority_high_speed();
                boolean tempBValue1, tempBValue2, tempBValue3, tempBValue4;
                tempBValue1 = congestion == 1;
                tempBValue2 = cost == 1;
                tempBValue3 = noHightSpeed == 1;
                tempBValue4 = highSpeedPri == 1;
                new StringBuilder("calculateRoute: 策略自己的：" + "congestion：").append(tempBValue1)
                        .append("--cost:").append(tempBValue2).append("--noHightSpeed:").append(tempBValue3)
                        .append("--highSpeedPri").append(tempBValue4);
                strategy = navi.strategyConvert(tempBValue1, tempBValue3, tempBValue2, tempBValue4, true);
            } else {
                strategy = navi.strategyConvert(evadeCongestion, noHighSpeed, avoidCharges, priorityHighSpeed,
                        true);
            }

        }
        // A negative converted strategy skips the request entirely, so no success or failure
        // callback follows and listeners hear nothing.
        if (strategy >= 0) {
            AMapCarInfo mCarInfo = new AMapCarInfo();
            // Marks the car as subject to traffic restrictions before each request so routes
            // account for them.
            mCarInfo.setRestriction(true);
            if (navi != null) {
                navi.setCarInfo(mCarInfo);
                navi.calculateDriveRoute(startPoints, endPoints, wayPoints, strategy);
            }
        }
    }

    /**
     * After this call navi is null and both sparse arrays are null; a later success callback
     * recreates them, but init must run again before calculating.
     */
    public void release() {
        if (startPoints != null) {
            startPoints.clear();
        }
        if (endPoints != null) {
            endPoints.clear();
        }
        if (routeOverLays != null) {
            clearRouteOverLays();
        }
        if (navi != null) {
            // Stopping navigation may throw if none is running; the exception is swallowed so
            // unregistering and destroying still happen.
            try {
                navi.stopNavi();
            } catch (Exception e) {
            }
            navi.removeAMapNaviListener(this);
            navi.destroy();
            navi = null;
        }
        if (startBitmap != null) {
            startBitmap = null;
        }
        if (endBitmap != null) {
            endBitmap = null;
        }
        if (normalTrafficBitmap != null) {
            normalTrafficBitmap = null;
        }

        // Only references are dropped here; init decodes the textures again because it checks for
        // null.
        unknownTrafficBitmap = null;
        smoothTrafficBitmap = null;
        slowTrafficBitmap = null;
        jamTrafficBitmap = null;
        veryJamTrafficBitmap = null;

        if (naviPathsById != null) {
            naviPathsById.clear();
            naviPathsById = null;
        }

        if (routeOverLays != null) {
            routeOverLays.clear();
            routeOverLays = null;
        }
        context = null;
        map = null;
    }

    /**
     * Switches the drawn route to routeId; an id not among the last calculated routes falls back
     * to the first stored one, for example keys 12 and 13 with routeId 99 selects 12.
     */
    public void selectRoute(int routeId) {
        if (context == null) {
            return;
        }
        if (!routeCalculated) {
            AppUtils2.showToast(context, "请先算路");
            return;
        }
        if (naviPathsById == null || naviPathsById.size() <= 0) {
            return;
        }
        // With a single route there is nothing to choose, so it is selected in the SDK directly
        // and the overlay already drawn on success is left as is.
        if (naviPathsById.size() == 1) {
            routeSelected = true;
            int id = naviPathsById.keyAt(0);
            navi.selectRouteId(id);
            navi.selectMainPathID(naviPathsById.get(id).getPathid());
            return;
        }
        boolean isRoute = false;
        for (int i = 0; i < naviPathsById.size(); i++) {
            if (routeId == naviPathsById.keyAt(i)) {
                isRoute = true;
                break;
            }
        }
        if (!isRoute) {
            routeId = naviPathsById.keyAt(0);
        }
        // Destroys each stored overlay except one keyed 0 before the map is cleared; drawRoute
        // then removes the current overlay itself through op 1.
        for (int i = 0; routeOverLays != null && i < routeOverLays.size(); i++) {
            if (routeOverLays != null && routeOverLays.size() > 0) {
                int keyAt = routeOverLays.keyAt(i);
                if (keyAt != 0) {
                    updateRouteOverLay(3, null, keyAt);
                }
            }
        }
        if (routeOverLays != null) routeOverLays.clear();
        AMapNaviPath path = naviPathsById.get(routeId);
        if (path == null) {
            return;
        }
        drawRoute(routeId, path);
        routeSelected = true;
        navi.getNaviPath().getRestrictionInfo();
        NaviLatLng naviLat1 = path.getStartPoint();
        NaviLatLng naviLat2 = path.getEndPoint();
    }

    /**
     * Removes every overlay from the map and destroys it before dropping the references, and also
     * forgets the stored paths.
     */
    private void clearRouteOverLays() {
        if (routeOverLays != null) {
            for (int i = 0; i < routeOverLays.size(); i++) {
                RouteOverLay routeOverLay = routeOverLays.valueAt(i);
                if (routeOverLay != null) {
                    routeOverLay.removeFromMap();
                    routeOverLay.destroy();
                }
            }
            routeOverLays.clear();
        }
        if (naviPathsById != null) {
            naviPathsById.clear();
        }

    }

    /**
     * Only route calculation results and location changes are acted on; the other navigation
     * callbacks are left empty.
     */
    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onInitNaviSuccess() {

    }

    @Override
    public void onStartNavi(int arg0) {
    }

    @Override
    public void onCalculateRouteFailure(int i) {
        // Clearing the flag makes selectRoute refuse to switch routes until a later calculation
        // succeeds.
        routeCalculated = false;
        calculateCount++;
        EventBus.getDefault().post(new RouteFailEvent(true));
    }

    @Override
    public void onCalculateRouteSuccess(int[] ids) {
        calculateCount++;
        // The attempt is counted before this check, so a result arriving after release is counted
        // but otherwise ignored.
        if (map == null) {
            return;
        }
        new StringBuilder("onCalculateRouteSuccess: ").append(Arrays.toString(ids));
        // Op 0 destroys all existing overlays, or recreates the overlay array if release had
        // nulled it.
        updateRouteOverLay(0, null, 0);
        if (naviPathsById != null) {
            naviPathsById.clear();
        } else {
            naviPathsById = new SparseArray<AMapNaviPath>();
        }
        HashMap<Integer, AMapNaviPath> paths = navi.getNaviPaths();
        ParcelSparseArray<PathDesc> pathDescList = new ParcelSparseArray<>();
        boolean flag = false;
        // Ids with no matching path are skipped, so they neither appear in the summaries nor keep
        // mainRouteId alive.
        for (int i = 0; i < ids.length; i++) {
            AMapNaviPath path = paths.get(ids[i]);
            if (path != null) {
                if (mainRouteId == ids[i]) {
                    flag = true;
                }
                naviPathsById.append(ids[i], path);
                PathDesc pathDesc = new PathDesc();
                pathDesc.setTitle(path.getLabels());
                int allLength = path.getAllLength();
                int allTime = path.getAllTime();
                int cost = path.getTollCost();
                // Integer division truncates: 12,345 m gives "12" km and 1,799 s gives "29"
                // minutes.
                int dis = allLength / 1000;
                int time = allTime / 60;
                pathDesc.setDis(cost == 0 ? dis + "" : dis + "");
                pathDesc.setTime(cost == 0 ? time + "" : time + "");
                pathDesc.setCost(cost);
                pathDescList.append(ids[i], pathDesc);
            }
        }
        // Keeps the previously chosen route when it is still offered, so a recalculation does not
        // jump to another alternative.
        if (!flag) {
            mainRouteId = ids[0];
        }
        routeCalculated = true;
        drawRoute(mainRouteId, paths.get(mainRouteId));
        // Subscribers receive one summary per stored route, keyed by the same ids that selectRoute
        // accepts.
        EventBus.getDefault().post(pathDescList);
        if (paths != null && paths.size() > 0 && map != null) {
            AMapNaviPath aMapNaviPath = paths.get(ids[0]);
            if (aMapNaviPath == null) {
                return;
            }
            NaviLatLng naviLat1 = aMapNaviPath.getStartPoint();
            NaviLatLng naviLat2 = aMapNaviPath.getEndPoint();
            // Frames the camera on the start and end of the first returned route, whichever route
            // was drawn.
            CameraUtils.moveToBounds(map,
                    new LatLng(naviLat1.getLatitude(),
                    naviLat1.getLongitude()), new LatLng(naviLat2.getLatitude(),
                    naviLat2.getLongitude()));
        }
    }

    /**
     * Replaces the drawn overlay with one for path, selects it in the SDK and starts navigation so
     * location callbacks begin driving onLocationChange.
     */
    private void drawRoute(int routeId, AMapNaviPath path) {
        if (context == null || map == null) {
            return;
        }
        updateRouteOverLay(1, null, 0);
        routeCalculated = true;
        // Resets the camera to a flat view before the new overlay is zoomed to fit.
        map.moveCamera(CameraUpdateFactory.changeTilt(0));

        currentRouteOverLay = new RouteOverLay(map, path, context);
        currentRouteOverLay.setTrafficLine(true);
        currentRouteOverLay.setTrafficLightsVisible(false);
        // Null start and end bitmaps keep the overlay from drawing its own endpoint icons.
        currentRouteOverLay.setStartPointBitmap(null);
        currentRouteOverLay.setEndPointBitmap(null);
        new StringBuilder("loadDrawRoutes: ").append(extraTrafficBitmap);
        // The decoded textures from init colour the line by traffic state; if release ran without
        // a new init they are null here.
        RouteOverlayOptions options = new RouteOverlayOptions();
        options.setNormalRoute(normalTrafficBitmap);
        options.setUnknownTraffic(unknownTrafficBitmap);
        options.setSmoothTraffic(smoothTrafficBitmap);
        options.setSlowTraffic(slowTrafficBitmap);
        options.setJamTraffic(jamTrafficBitmap);
        options.setVeryJamTraffic(veryJamTrafficBitmap);
        currentRouteOverLay.setRouteOverlayOptions(options);

        navi.selectRouteId(routeId);
        if (currentRouteOverLay != null) {
            currentRouteOverLay.addToMap();
            currentRouteOverLay.zoomToSpan();
            // Stored under its route id so selectRoute and op 3 can later find and destroy it.
            routeOverLays.put(routeId, currentRouteOverLay);
            navi.setIsUseExtraGPSData(true);
            navi.startNavi(1);
        }
    }

    /**
     * The result-object overloads are empty; routes are handled through the int-based overloads
     * above.
     */
    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult arg0) {
    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult arg0) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo arg0) {
    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {
    }

    @Override
    public void onEndEmulatorNavi() {

    }

    @Override
    public void onArriveDestination() {

    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {

    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {

    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos) {

    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {

    }

    @Override
    public void hideCross() {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {

    }

    @Override
    public void hideLaneInfo() {

    }

    /**
     * Single entry point for overlay changes, synchronized on the manager so clearing, replacing
     * and updating cannot interleave. Op 0 clears all, 1 removes the current overlay, 2 updates it
     * with location, 3 removes the overlay stored under mRouteId.
     */
    private synchronized void updateRouteOverLay(int op, AMapNaviLocation location, int mRouteId) {
        if (op == 0) {
            // 清空 初始化
            if (routeOverLays == null) {
                routeOverLays = new SparseArray<RouteOverLay>();
                return;
            }
            if (routeOverLays.size() > 0) {
                for (int i = 0; i < routeOverLays.size(); i++) {
                    RouteOverLay routeOverLay = routeOverLays.valueAt(i);
                    if (routeOverLay != null) {
                        routeOverLay.removeFromMap();
                        routeOverLay.destroy();
                    }
                }
                routeOverLays.clear();
            }
        } else if (op == 1) {
            // Removal errors are swallowed so the reference is still dropped and drawing a new
            // overlay can proceed.
            try {
                if (currentRouteOverLay != null) {
                    currentRouteOverLay.removeFromMap();
                    currentRouteOverLay.destroy();
                    currentRouteOverLay = null;
                }
            } catch (Exception e) {
            }
        } else if (op == 2) {
            if (currentRouteOverLay != null) {
                Thread currentThread = Thread.currentThread();
                new StringBuilder("exeRouteOverLay: ").append(currentThread);
                currentRouteOverLay.updatePolyline(location);
            }
        } else if (op == 3) {
            // A missing id makes get return null; the resulting exception is swallowed, so the op
            // simply does nothing.
            try {
                routeOverLays.get(mRouteId).removeFromMap();
                routeOverLays.get(mRouteId).destroy();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void notifyParallelRoad(int i) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

    }

    @Override
    public void onPlayRing(int i) {

    }

    /**
     * Every location from the SDK is passed to the current overlay; with no overlay drawn it is
     * ignored.
     */
    @Override
    public void onLocationChange(AMapNaviLocation location) {
        updateRouteOverLay(2, location, 0);
    }

    @Override
    public void onGetNavigationText(int i, String s) {

    }

    @Override
    public void onGpsOpenStatus(boolean b) {

    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {

    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void showModeCross(AMapModelCross aMapModelCross) {

    }

    @Override
    public void hideModeCross() {

    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    /**
     * Every view callback is empty, and the back click returns false so the event is not reported
     * as handled.
     */
    AMapNaviViewListener naviViewListener = new AMapNaviViewListener() {

        @Override
        public void onNaviSetting() {

        }

        @Override
        public void onNaviMapMode(int i) {

        }

        @Override
        public void onNaviViewShowMode(int i) {

        }

        @Override
        public void onNaviCancel() {

        }

        @Override
        public boolean onNaviBackClick() {
            return false;
        }

        @Override
        public void onMapTypeChanged(int i) {

        }

        @Override
        public void onScanViewButtonClick() {

        }

        @Override
        public void onLockMap(boolean b) {

        }

        @Override
        public void onNaviViewLoaded() {

        }

        @Override
        public void onNextRoadClick() {

        }

        @Override
        public void onNaviTurnClick() {

        }
    };
    boolean autoRouteEnabled = true;
}
