/*
 * Keeps a set of simulated cars driving around the user's location on an AMap map while no order
 * is active. loadVirtualCars first drops cars that are too far away, belong to another service or
 * have failed. It then creates random start and end pairs until maxCarCount is reached. Each new
 * car goes through a chain of asynchronous calls: a POI search snaps its start, a second one snaps
 * its end, a driving route search yields the path, and startMove hands a SmoothMoveTask to
 * moveExecutor, which creates or reuses a marker in markerMap and animates it. Any step that fails
 * sets the car's failure flag, so the next load removes it, and subclasses supply the map, the
 * context and the top marker.
 */
package com.draratra.xiaoxiangPassenger.taxi.map;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.mode.MovingPointOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.draratra.xiaoxiangPassenger.AppState;
import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.mode.map.EagleDiverPoint;
import com.draratra.xiaoxiangPassenger.mode.marker.VirtualDriverPoint;
import com.draratra.xiaoxiangPassenger.resource.IconCache;
import com.draratra.xiaoxiangPassenger.respone.bean.FindConfigResponseBean;
import com.draratra.xiaoxiangPassenger.taxi.dialog.TaxiInfoWindow;
import com.draratra.xiaoxiangPassenger.utils.FileStorage;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

/**
 * 地图上的虚拟车
 */
public abstract class VirtualCarManager {
    public static final String TAG = "g";

    /**
     * Loaded lazily from the "findConfig" file on the first load that finds a DataBean there.
     * While it stays null, the default values of maxCarCount, minShowCount and searchRangeKm
     * apply, and the file is read again on every load.
     */
    private FindConfigResponseBean.DataBean configData;

    /**
     * 创建一个虚拟覆盖物
     */
    public static Marker createCarMarker(Context context, String serviceId, AMap aMap) {
        // The car icon is set on an inflated view, and that view is turned into the marker bitmap
        // further down, so the image must be chosen before the marker is built.
        View carView = LayoutInflater.from(context).inflate(R.layout.map_car_view, null);
        ImageView imageView = carView.findViewById(R.id.iv_car_type_img);
        // Services "1" and "2" prefer an icon from IconCache and fall back to a bundled image when
        // the cache returns null. Services "4" and "6" use bundled images, and any other id keeps
        // the image the layout declares. serviceId must not be null, because equals is called on
        // it.
        if (serviceId.equals("1")) {
            Drawable drawable = IconCache.getInstance().getIconDrawable(MyApplication.getApp(), "business", "map_taxi");
            if (drawable != null){
                imageView.setImageDrawable(drawable);
            }else {
                imageView.setImageResource(R.mipmap.icon_taxi_marker);
            }
        } else if (serviceId.equals("2")) {
            Drawable drawable = IconCache.getInstance().getIconDrawable(MyApplication.getApp(), "business", "map_zhuanche");
            if (drawable != null){
                imageView.setImageDrawable(drawable);
            }else {
                imageView.setImageResource(R.mipmap.icon_car_marker_special);
            }
        } else if (serviceId.equals("4")) {
            imageView.setImageResource(R.mipmap.icon_generation_map);
        } else if (serviceId.equals("6")) {
            imageView.setImageResource(R.mipmap.icon_motorcycle);
        }
        // A 1000 ms StaticAnimation is attached to the marker but is not started here.
        TaxiMapManager.StaticAnimation alphaAnimation = new TaxiMapManager.StaticAnimation();
        alphaAnimation.setDuration(1000);
        alphaAnimation.setFillMode(0);
        // The marker is flat with a centred anchor, so the icon lies on the map and turns about
        // its middle when the move overlay rotates it. Clicks are disabled so the simulated cars
        // do not react to taps.
        Marker marker = aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromView(carView)).setFlat(true).anchor(0.5f, 0.5f).draggable(false));
        marker.setClickable(false);
        marker.setClickable(false);
        marker.setAnimation(alphaAnimation);
        return marker;
    }

    /**
     * 在 from 和 to 之间取一个随机数，按小数点后7位向下取整
     *
     * @param from 范围起点
     * @param to   范围终点
     * @return 取整后的随机数
     */
    private static double randomRounded(double from, double to) {
        // Example: from 30.0, to 30.1 and Math.random() 0.123456789 give 30.0123456789. Scaled,
        // that is 300123456.789, floored to 300123456, and divided back to 30.0123456. Before
        // rounding the value lies in [from, to) when from < to. Floor rounds toward negative
        // infinity, so negative values move down, not toward zero.
        int smallPoint = (int) Math.pow(10, 7);
        double result = Math.random() * (to - from) + from;
        result = Math.floor(result * smallPoint) / smallPoint;
        return result;
    }

    /**
     * 刷新虚拟车的记录
     *
     * @param location 定位经纬度
     */
    public final void loadVirtualCars(LatLng location) {
        new StringBuilder("loadVirtualCar: 加载虚拟车开始时间：").append(System.currentTimeMillis());
        // Holding moveLock keeps this pass from interleaving with SmoothMoveTask.run and
        // clearMarkers, which read and change virtualCars and markerMap under the same lock.
        synchronized (moveLock) {
            // The service id is read once, so the whole pass filters and tags cars with a single
            // value.
            String currentServiceId = AppState.appType;
            try {
                // The config is applied only when the stored object is a DataBean. The configured
                // range is divided by 1000 so it can be compared with the kilometre distances
                // below.
                if (configData == null) {
                    Object fileContent = FileStorage.readFromFile("findConfig");
                    if (fileContent instanceof FindConfigResponseBean.DataBean) {
                        configData = (FindConfigResponseBean.DataBean) fileContent;
                        maxCarCount = configData.getMaxNum();
                        minShowCount = configData.getMinShow();
                        searchRangeKm = configData.getMaxRange() / 1000;
                    }
                }
                // Nothing is loaded while an order is in progress (orderState other than 0) or
                // while no service is selected. Existing cars and markers are left as they are.
                if (MyApplication.getApp().orderState != 0) {
                    return;
                }
                if (TextUtils.isEmpty(currentServiceId)) {
                    return;
                }
                new StringBuilder("loadVirtualCar: ").append(location.toString());
                if (virtualCars == null) {
                    virtualCars = new ArrayList<>();
                }
                double lat = location.latitude;
                double lng = location.longitude;
                BigDecimal bigLng = new BigDecimal(lng);
                BigDecimal bigLat = new BigDecimal(lat);
                // Start points are drawn from a box gridRadius km around the location, and end
                // points from a box searchRangeKm km around it.
                List<LatLng> boundingBox = boundingBox(bigLng, bigLat, gridRadius);
                List<VirtualDriverPoint> point1 = new ArrayList<>();
                // A car is kept only if it is under searchRangeKm km from the location, belongs to
                // the current service and has not failed. For a car that already moves, the
                // overlay's live position replaces its stored end point, so the distance is
                // measured to where it is drawn now.
                if (virtualCars != null && virtualCars.size() > 0) {
                    for (VirtualDriverPoint driverPoint : virtualCars) {
                        LatLng oldPoint = driverPoint.getLatLng();
                        String name = driverPoint.getName();
                        if (markerMap != null && markerMap.containsKey(name)) {
                            MovingPointOverlay pointOverlay = markerMap.get(name).getSmoothMarker();
                            if (pointOverlay != null) {
                                oldPoint = pointOverlay.getPosition();
                            }
                        }
                        // calculateLineDistance returns metres, and dividing by 1000 gives km.
                        // Example: 3500 m becomes 3.5, which is not under a searchRangeKm of 3, so
                        // that car is dropped and its marker is removed.
                        float distance = AMapUtils.calculateLineDistance(location, oldPoint);
                        distance = distance / 1000f;
                        String serviceId = driverPoint.getServiceId();
                        boolean failure = driverPoint.isFailure();
                        if (distance < searchRangeKm && currentServiceId.equals(serviceId) && !failure) {
                            point1.add(driverPoint);
                        } else {
                            if (markerMap != null && markerMap.containsKey(name)) {
                                removeMarker2(name);
                            }
                        }
                    }
                    // The survivors replace the list contents. Removed cars no longer match by
                    // name in later POI or route callbacks, which then return without acting.
                    virtualCars.clear();
                    virtualCars.addAll(point1);
                }
                if (virtualCars == null) {
                    virtualCars = new ArrayList<>();
                }
                // Only the gap up to maxCarCount is generated. Example: with maxCarCount 5 and 2
                // survivors, the loop below adds 3 cars.
                if (virtualCars.size() >= maxCarCount) {
                    return;
                }
                // boundingBox puts the corner with the lower latitude and longitude first and the
                // higher one second, so each random coordinate is drawn between them.
                LatLng latLng = boundingBox.get(0);
                double lat1 = latLng.latitude;
                double lng1 = latLng.longitude;
                LatLng latLng1 = boundingBox.get(1);
                double lat2 = latLng1.latitude;
                double lng2 = latLng1.longitude;
                // index is appended to the car name, so cars created within the same millisecond
                // still get distinct names.
                int index = 0;
                int size = virtualCars.size();
                while (size < maxCarCount) {
                    double newLat1 = randomRounded(lat1, lat2);
                    double newLng1 = randomRounded(lng1, lng2);

                    // Example: with searchRangeKm 0 this box collapses to the location itself.
                    // farthest is then just the start point's distance to the location, which
                    // inside a 1.5 km grid is often under 2000 m, and generation stops.
                    List<LatLng> box2 = boundingBox(bigLng, bigLat, searchRangeKm);
                    LatLng latLng2 = box2.get(0);
                    LatLng latLng3 = box2.get(1);
                    double latStart2 = latLng2.latitude;
                    double LngStart2 = latLng2.longitude;
                    double latEnd2 = latLng3.latitude;
                    double lngEnd2 = latLng3.longitude;
                    LatLng startLatLng = new LatLng(newLat1, newLng1);
                    // farthest is the greatest distance from the start to the four corners of the
                    // end box. At this scale the farthest point of the box lies at a corner, so
                    // when farthest is under 2000 m no end point can satisfy the inner loop and it
                    // would never end.
                    float farthest = Math.max(Math.max(AMapUtils.calculateLineDistance(startLatLng, latLng2), AMapUtils.calculateLineDistance(startLatLng, latLng3)),
                            Math.max(AMapUtils.calculateLineDistance(startLatLng, new LatLng(latStart2, lngEnd2)), AMapUtils.calculateLineDistance(startLatLng, new LatLng(latEnd2, LngStart2))));
                    // 终点范围内没有离起点2000米以上的点时，本轮不再生成车辆
                    if (farthest < 2000) {
                        break;
                    }
                    // 终点离起点不足2000米时，只重新随机终点
                    while (true) {
                        // Only the end point is drawn again until it lies at least 2000 m in a
                        // straight line from the start; the start stays fixed.
                        double newLat2 = randomRounded(latStart2, latEnd2);
                        double newLng2 = randomRounded(LngStart2, lngEnd2);

                        LatLng latLngStart2 = new LatLng(newLat1, newLng1);
                        LatLng latLngEnd2 = new LatLng(newLat2, newLng2);
                        float lineDistance = AMapUtils.calculateLineDistance(latLngStart2, latLngEnd2);
                        if (lineDistance >= 2000) {
                            // The name and the creation time together identify this car in the
                            // asynchronous callbacks. Each callback looks the car up by name and
                            // also requires its currTime to match.
                            String name = "virtualCar" + String.valueOf(System.currentTimeMillis()) + String.valueOf(index) + "00DaChe";
                            VirtualDriverPoint point = new VirtualDriverPoint();
                            point.setName(name);
                            point.setServiceId(currentServiceId);
                            // lastLatLng holds the provisional start, which the POI step replaces
                            // with a real place. latLng, the end, stays unset until the second POI
                            // step.
                            point.setLastLatLng(new LatLng(newLat1, newLng1));
                            long currTime = System.currentTimeMillis();
                            point.setCurrTime(currTime);
                            virtualCars.add(point);
                            if (virtualCars.indexOf(point) >= 0) {
                                // Starts the asynchronous chain in mode 0. The random end point is
                                // carried along as arguments until mode 1 needs it.
                                searchPoi(name, 0, currTime, newLat1, newLng1, newLat2, newLng2);
                            }
                            index++;
                            size++;
                            break;
                        }
                    }
                }
            } catch (NullPointerException ignored) {
            }
        }
    }

    /**
     * mode 为模式类别。0，表示起始点。1，表示终点
     */
    private void searchPoi(String name, int mode, long currTime, double startLat
            , double startLng, double endLat, double endLng) {
        // Without a context the method returns without searching and without marking the car
        // failed. The car then stays in the list with no route and no marker.
        Context context = getContext();
        if (context == null) {
            return;
        }
        LatLonPoint latLonPoint;
        // Mode 0 searches around the random start point, and any other mode searches around the
        // random end point.
        if (mode == 0) {
            new StringBuilder("queryPoiData: lat:").append(startLat).append(" ---- lng:").append(startLng);
            latLonPoint = new LatLonPoint(startLat, startLng);
        } else {
            latLonPoint = new LatLonPoint(endLat, endLng);
        }

        // The same '|'-separated category list is passed as both keyword and type. The query is
        // limited to the city and asks for the first page of 20 results near the point.
        String searchKey ="商务住宅|道路|标志性建筑物|特色商业街|步行街|会展中心|博物馆|文化宫|热点地名|学校|地铁|公交站|" +
                "风景名胜|交通设施服务|政府机构";


        PoiSearch.Query query = new PoiSearch.Query(searchKey, searchKey, null);
        query.setCityLimit(true);
        query.setPageSize(20);
        query.setPageNum(0);
        query.setLocation(latLonPoint);
        PoiSearch poiSearch = new PoiSearch(context, query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int rCode) {
                // Each callback finds the car again by name in the current list. If the car was
                // filtered out, if the list was cleared, or if the entry with that name has a
                // different currTime, the result is dropped without marking anything.
                if (virtualCars == null || virtualCars.size() <= 0 || TextUtils.isEmpty(name)) {
                    return;
                }
                VirtualDriverPoint find1 = null;
                for (VirtualDriverPoint driverPoint : virtualCars) {
                    String name1 = driverPoint.getName();
                    if (name.equals(name1)) {
                        find1 = driverPoint;
                        break;
                    }
                }
                if (find1 == null) {
                    return;
                }
                if (find1.getCurrTime() != currTime) {
                    return;
                }
                if (find1.getName() == null || !find1.getName().equals(name)) {
                    return;
                }
                // Only rCode 1000 is handled as a result; any other code marks the car failed.
                if (rCode == 1000) {
                    if (result == null || result.getQuery() == null) {
                        find1.setFailure(true);
                        return;
                    }
                    // The result must belong to this very query object; a result for another query
                    // marks the car failed.
                    if (result.getQuery().equals(query)) {
                        List<PoiItem> poiItems = result.getPois();
                        // The search must return more than minShowCount places. Example: with
                        // minShowCount 5, a page of 5 POIs fails the car, while 6 are enough.
                        if (poiItems != null && poiItems.size() > minShowCount) {
                            PoiItem selectedPoiItem = null;
                            LatLonPoint enter = null;
                            // The first POI that has an entrance or an exit is chosen, and its
                            // entrance is preferred over its exit. POIs with neither are skipped,
                            // so the car is placed at a real access point rather than at its
                            // random coordinate.
                            for (int i = 0; i < poiItems.size(); i++) {
                                PoiItem item = poiItems.get(i);
                                if (item != null) {
                                    enter = item.getEnter();
                                    LatLonPoint exit = item.getExit();
                                    new StringBuilder("onPoiSearched:--22222 name:").append(name).append("----").append(enter).append("__").append(exit);
                                    if (enter != null) {
                                        selectedPoiItem = item;
                                        break;
                                    } else if (exit != null) {
                                        enter = exit;
                                        selectedPoiItem = item;
                                        break;
                                    }
                                }
                            }
                            // If no POI had either point, nothing was selected and the car is
                            // marked failed.
                            if (selectedPoiItem == null || enter == null) {
                                find1.setFailure(true);
                                return;
                            }
                            LatLng newLatLng = new LatLng(enter.getLatitude(), enter.getLongitude());
                            // The start step stores lastLatLng and runs the same search for the
                            // end with mode 1. The end step stores latLng and goes on to route
                            // planning.
                            if (mode == 0) {
                                find1.setLastLatLng(newLatLng);
                                searchPoi(name, 1, currTime, startLat, startLng, endLat, endLng);
                            } else if (mode == 1) {
                                find1.setLatLng(newLatLng);
                                //规划路径
                                if (getMap() == null) {
                                    return;
                                }
                                if (virtualCars == null || virtualCars.size() <= 0 || TextUtils.isEmpty(name)) {
                                    return;
                                }
                                VirtualDriverPoint find2 = null;
                                for (VirtualDriverPoint driverPoint : virtualCars) {
                                    String name1 = driverPoint.getName();
                                    if (name.equals(name1)) {
                                        find2 = driverPoint;
                                        break;
                                    }
                                }
                                if (find2 == null) {
                                    return;
                                }

                                if (find2.getCurrTime() != currTime) {
                                    return;
                                }
                                if (find2.getName() == null || !find2.getName().equals(name)) {
                                    return;
                                }
                                LatLng latLng = find2.getLatLng();
                                LatLng lastLatLng = find2.getLastLatLng();
                                // Both ends must have been snapped by the two POI steps before a
                                // route can be requested; otherwise the car is marked failed.
                                if (latLng == null || lastLatLng == null) {
                                    find2.setFailure(true);
                                    return;
                                }
                                new StringBuilder("routeSearch: 规划路径之前，终点经纬度：").append(latLng).append("---起点经纬度：").append(lastLatLng);
                                if (getMap() == null) {
                                    find2.setFailure(true);
                                    return;
                                }
                                Context context1 = getContext();
                                if (context1 == null) {
                                    find2.setFailure(true);
                                    return;
                                }
                                LatLonPoint toPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
                                LatLonPoint startPoint = new LatLonPoint(lastLatLng.latitude, lastLatLng.longitude);
                                RouteSearch routeSearch = new RouteSearch(context1);
                                RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, toPoint);
                                // 第一个参数表示路径规划的起点和终点，
                                // 第二个参数表示驾车模式。
                                // 第三个参数表示途经点，
                                // 第四个参数表示避让区域，
                                // 第五个参数表示避让道路
                                RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 2, null, null, "");

                                // The route callback repeats the name and currTime check, because
                                // the car may have been filtered out or cleared while the route
                                // was computed.
                                routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {



                    @Override
                                    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int rCode) {
                                        if (virtualCars == null || virtualCars.size() <= 0 || TextUtils.isEmpty(name)) {
                                            return;
                                        }
                                        VirtualDriverPoint find2 = null;
                                        for (VirtualDriverPoint driverPoint : virtualCars) {
                                            String name1 = driverPoint.getName();
                                            if (name.equals(name1)) {
                                                find2 = driverPoint;
                                                break;
                                            }
                                        }
                                        if (find2 == null) {
                                            return;
                                        }

                                        if (find2.getCurrTime() != currTime) {
                                            return;
                                        }
                                        if (find2.getName() == null || !find2.getName().equals(name)) {
                                            return;
                                        }
                                        // On success only the first returned path is used. A
                                        // missing path, an empty step list or a code other than
                                        // 1000 marks the car failed.
                                        if (rCode == 1000) {
                                            if (driveRouteResult != null && driveRouteResult.getPaths() != null && !driveRouteResult.getPaths().isEmpty()) {
                                                DrivePath drivePath = driveRouteResult.getPaths().get(0);
                                                if (drivePath == null) {
                                                    find2.setFailure(true);
                                                    return;
                                                }
                                                // The duration is stored as the car's positionTime.
                                                // SmoothMoveTask multiplies it by 1000 and later
                                                // divides it by 1000, so the overlay's total
                                                // duration equals this value.
                                                long duration = drivePath.getDuration();
                                                drivePath.getDistance();
                                                List<DriveStep> steps = drivePath.getSteps();
                                                if (steps != null && steps.size() > 0) {
                                                    List<LatLng> allPoints = new ArrayList<>();

                                                    // The polylines of all steps are joined in order
                                                    // into one list, which the overlay follows from its
                                                    // first point to its last.
                                                    for (DriveStep step : steps) {
                                                        List<LatLonPoint> polyline = step.getPolyline();
                                                        for (LatLonPoint latLonPoint : polyline) {
                                                            LatLng latLng = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                                                            allPoints.add(latLng);
                                                        }
                                                    }
                                                    find2.setLatLngs(allPoints);
                                                    find2.setPositionTime(duration);
                                                    // Animation starts only here, once the full route
                                                    // exists. Cars whose chain stopped earlier never get
                                                    // a marker.
                                                    startMove(find2);
                                                } else {
                                                    find2.setFailure(true);
                                                }
                                            } else {
                                                find2.setFailure(true);
                                            }
                                        } else {
                                            find2.setFailure(true);
                                        }
                                    }

                                    @Override
                                    public void onBusRouteSearched(BusRouteResult busRouteResult, int rCode) {

                                    }

                                    @Override
                                    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int rCode) {

                                    }

                                    @Override
                                    public void onRideRouteSearched(RideRouteResult rideRouteResult, int rCode) {

                                    }
                                });
                                // The route is computed asynchronously, and the listener set above
                                // receives it.
                                routeSearch.calculateDriveRouteAsyn(query);
                            }
                        } else {
                            find1.setFailure(true);
                        }
                    } else {
                        find1.setFailure(true);
                    }
                } else {
                    find1.setFailure(true);
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        // The POI search is bounded to a circle of searchRangeKm converted to metres around the
        // point. Example: searchRangeKm 3 gives a radius of 3000.
        PoiSearch.SearchBound searchBound = new PoiSearch.SearchBound(latLonPoint, searchRangeKm * 1000, true);
        poiSearch.setBound(searchBound);
        poiSearch.searchPOIAsyn();
    }

    /**
     * Runs the animation on moveExecutor rather than on the caller's thread. With no executor
     * assigned the car is never drawn, and any exception thrown while submitting is swallowed.
     */
    public final void startMove(VirtualDriverPoint driverPoint) {
        try {
            if (moveExecutor != null) {
                moveExecutor.execute(new SmoothMoveTask(getMap(), driverPoint));
            }
        } catch (Exception e) {
        }
    }

    /**
     * The map that car markers are added to. A null map stops route planning and animation.
     */
    protected abstract AMap getMap();

    /**
     * This marker is raised above the car markers each time a car's route is applied to its
     * marker.
     */
    protected abstract Marker getTopMarker();

    /**
     * Used to inflate car views and to build the POI and route searches; when it is null those
     * steps are skipped.
     */
    protected abstract Context getContext();

    /**
     * Keys are copied into a separate list first, because entries are removed from markerMap
     * during the loop. Each overlay is stopped, its marker removed and the overlay destroyed
     * before its entry is dropped, while entries whose value is null stay. Emptying the car list
     * afterwards makes pending POI and route callbacks find no car and do nothing.
     */
    public void clearMarkers() {
        synchronized (moveLock) {
            if (markerMap != null && markerMap.size() > 0) {
                List<String> titles = new ArrayList<>();
                Set<String> strings = markerMap.keySet();
                for (String s : strings) {
                    titles.add(s);
                }
                for (String s : titles) {
                    try {
                        EagleDiverPoint eagleDiverPoint = markerMap.get(s);
                        if (eagleDiverPoint == null) {
                            continue;
                        }
                        MovingPointOverlay smoothMarker = eagleDiverPoint.getSmoothMarker();
                        if (smoothMarker == null) {
                            markerMap.remove(s);
                            continue;
                        }
                        smoothMarker.stopMove();
                        smoothMarker.getObject().remove();
                        smoothMarker.destroy();
                        markerMap.remove(s);
                    } catch (Exception e) {

                    }
                }
            }
            virtualCars.clear();
        }
    }

    /**
     * Takes no lock itself; its callers in this class already hold moveLock. Unknown titles and
     * entries without an overlay are left unchanged.
     */
    public final void removeMarker2(String title) {
        EagleDiverPoint eagleDiverPoint = markerMap.get(title);
        if (markerMap.containsKey(title) && eagleDiverPoint != null && eagleDiverPoint.getSmoothMarker() != null) {
            eagleDiverPoint.getSmoothMarker().stopMove();
            eagleDiverPoint.getSmoothMarker().getObject().remove();
            eagleDiverPoint.getSmoothMarker().destroy();
            markerMap.remove(title);
        }

    }

    /**
     * radDist converts a distance in km to degrees of latitude, using an earth radius of 6372.797
     * km. degLong widens it by 1/cos(latitude) because meridians converge. Example: gridRadius 1.5
     * at latitude 30 gives radDist 1.5 × 57.2958 / 6372.797 ≈ 0.013486° and degLong ≈ 0.013486 /
     * 0.8660 ≈ 0.015572°. The first element is the corner with the lower latitude and longitude,
     * and the second has the higher ones.
     */
    private static List<LatLng> boundingBox(BigDecimal bigLng, BigDecimal bigLat, double gridRadius) {
        double lng = bigLng.doubleValue();
        double lat = bigLat.doubleValue();
        final int R = 6372797;
        double radDist = gridRadius * (180 / Math.PI) / (R / 1000.0);
        double radLat = lat * Math.PI / 180;
        double degLong = radDist / Math.cos(radLat);

        List<LatLng> latLngs = new ArrayList<>();

        LatLng rightTop = new LatLng(lat - radDist, lng - degLong);
        LatLng leftBottom = new LatLng(lat + radDist, lng + degLong);
        latLngs.add(rightTop);
        latLngs.add(leftBottom);

        return latLngs;
    }

    /**
     * One lock shared by loadVirtualCars, clearMarkers and every SmoothMoveTask, so the car list
     * and the marker map are changed by one of them at a time.
     */
    private Object moveLock = new Object();

    /**
     * 平滑移动线程
     */
    protected final class SmoothMoveTask implements Runnable {
        private AMap map;
        private VirtualDriverPoint driverPoint;
        boolean showInfoWindow;
        /**
         * Stays at 1 in this class, so the task hands the overlay a copy of the whole route.
         */
        private int routeMode = 1;

        private SmoothMoveTask(AMap aMap, VirtualDriverPoint driverPoint) {
            map = aMap;
            this.driverPoint = driverPoint;
            showInfoWindow = false;
        }

        @Override
        public final void run() {
            // The task runs on a move thread, so it takes moveLock to see a consistent car list
            // and marker map.
            synchronized (moveLock) {
                try {
                    if (driverPoint == null) {
                        return;
                    }
                    if (MyApplication.getApp().orderState != 0) {
                        return;
                    }
                    if (map == null) {
                        return;
                    }
                    EagleDiverPoint eagleDiverPoint = null;
                    String serviceId = driverPoint.getServiceId();
                    // A car of a service other than the current appType gets no marker update.
                    if (MyApplication.getApp().orderState == 0 && AppState.appType.equals(serviceId)) {
                        if (virtualCars != null && virtualCars.size() > 0) {
                            String name = driverPoint.getName();
                            // A car that was filtered out after its route was planned has its
                            // marker removed instead of moved.
                            if (!virtualCars.contains(driverPoint)) {
                                VirtualCarManager.this.removeMarker2(name);
                                return;
                            }
                            String title = driverPoint.getName();
                            driverPoint.getLatLng();
                            List<LatLng> points1 = driverPoint.getLatLngs();
                            // Example: a positionTime of 600 becomes 600000 here, and it is
                            // divided back to 600 when the overlay's total duration is set.
                            long loctionTime = driverPoint.getPositionTime() * 1000;
                            if (points1 != null && points1.size() > 0) {
                                // An existing marker is reused while its overlay exists and is
                                // visible. Otherwise the old overlay is stopped and removed, and a
                                // new marker and overlay replace the entry under the same name.
                                if (markerMap.containsKey(title)) {
                                    eagleDiverPoint = markerMap.get(title);
                                    if (eagleDiverPoint == null || eagleDiverPoint.getSmoothMarker() == null || !eagleDiverPoint.getSmoothMarker().getObject().isVisible()) {
                                        if (eagleDiverPoint != null && eagleDiverPoint.getSmoothMarker() != null) {
                                            eagleDiverPoint.getSmoothMarker().stopMove();
                                            eagleDiverPoint.getSmoothMarker().removeMarker();
                                        }
                                        Context context = getContext();
                                        if (context != null) {
                                            Marker marker = createCarMarker(context, AppState.appType, getMap());
                                            MovingPointOverlay moveOverlay = new MovingPointOverlay(getMap(), marker);
                                            // Service "4" keeps its icon upright; the other
                                            // services let the overlay rotate the marker toward
                                            // the direction of travel.
                                            if (AppState.appType.equals("4")) {
                                                moveOverlay.setEnableRotateAngle(false);
                                            } else {
                                                moveOverlay.setEnableRotateAngle(true);
                                            }
                                            eagleDiverPoint = new EagleDiverPoint(moveOverlay);
                                            markerMap.put(title, eagleDiverPoint);
                                        }
                                    }
                                } else {
                                    Context context = getContext();
                                    if (context != null) {
                                        Marker marker = createCarMarker(context, AppState.appType, getMap());
                                        MovingPointOverlay moveOverlay = new MovingPointOverlay(getMap(), marker);
                                        if (AppState.appType.equals("4")) {
                                            moveOverlay.setEnableRotateAngle(false);
                                        } else {
                                            moveOverlay.setEnableRotateAngle(true);
                                        }
                                        eagleDiverPoint = new EagleDiverPoint(moveOverlay);
                                        markerMap.put(title, eagleDiverPoint);
                                    }
                                }
                                // Raises the subclass's top marker again so that a new or reused
                                // car marker does not cover it.
                                if (getTopMarker() != null) {
                                    getTopMarker().setToTop();
                                }
                                // The new route replaces the entry's stored points rather than
                                // extending them, so a reused marker follows only the new route.
                                eagleDiverPoint.getPoints().clear();
                                eagleDiverPoint.getPoints().addAll(points1);
                                eagleDiverPoint.setLocTime(loctionTime);
                            } else {
                                // A car with no route points is marked failed and is dropped on
                                // the next load.
                                driverPoint.setFailure(true);
                                return;
                            }
                        } else {
                            // An empty car list means every car was cleared or filtered out, so
                            // all remaining markers are removed.
                            clearMarkers();
                        }
                    }
                    if (eagleDiverPoint == null) {
                        return;
                    }

                    List<LatLng> points = eagleDiverPoint.getPoints();
                    if (points == null || points.size() == 0) {
                        return;
                    }
                    MovingPointOverlay smoothMarker = eagleDiverPoint.getSmoothMarker();
                    //routeMode 为 0 时把上次的终点接到路径前面，从离它最近的点开始移动
                    List<LatLng> subList = null;
                    if (routeMode == 0) {
                        if (eagleDiverPoint.getLastLatLng() != null) {
                            points.add(0, eagleDiverPoint.getLastLatLng());
                        }
                        eagleDiverPoint.setLastLatLng(points.get(points.size() - 1));
                        //如果路径规划后只有一个
                        if (points.size() == 1) {
                            points.add(points.get(0));
                        }
                        LatLng startPoint = points.get(0);
                        Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(points, startPoint);
                        points.set(pair.first, startPoint);
                        subList = points.subList(pair.first, points.size());
                    } else {
                        // The overlay gets its own copy of the whole route, separate from the
                        // entry's point list.
                        subList = new ArrayList<>(points);
                    }
                    // The stored millisecond value is divided by 1000 before it is passed as the
                    // total duration. setPoints comes before startSmoothMove so that the move
                    // follows the new route.
                    smoothMarker.setTotalDuration((int) (eagleDiverPoint.getLocTime() / 1000L));
                    smoothMarker.setPoints(subList);
                    smoothMarker.startSmoothMove();
                    TaxiInfoWindow taxiInfoWindow = TaxiInfoWindow.getInstance();
                    boolean panelClipped = taxiInfoWindow.isAnyPanelClipped();
                    if (smoothMarker.getObject() != null && showInfoWindow && !panelClipped) {
                        map.setInfoWindowAdapter(taxiInfoWindow);
                        smoothMarker.getObject().showInfoWindow();
                    }
                } catch (NullPointerException ignored) {
                }
            }
        }
    }

    /**
     * 用来生成平滑移动的线程
     */
    protected final class MoveThreadFactory implements ThreadFactory {

        @Override
        public final Thread newThread(Runnable r) {
            // Every move thread gets the same name, which makes these threads recognisable in
            // thread dumps.
            Thread thread = new Thread(r, "MoveSmoothThread");
            return thread;
        }
    }

    /**
     * Half-width in km of the box that random start points are drawn from.
     */
    public float gridRadius = 1.5f;
    /**
     * Maps each car name to that car's move overlay and route. Callers in this class change it
     * while holding moveLock.
     */
    HashMap<String, EagleDiverPoint> markerMap = new HashMap<>();
    /**
     * The cars currently simulated. loadVirtualCars filters and refills this list, and the search
     * callbacks look cars up in it by name.
     */
    protected List<VirtualDriverPoint> virtualCars = new ArrayList<>();
    protected long lastSearchTime;

    /**
     * A POI search must return more than this many places for a car to be placed; the loaded
     * config overwrites the value.
     */
    public int minShowCount  = 5;

    /**
     * The number of cars each load tries to reach; the loaded config overwrites the value.
     */
    public int maxCarCount = 5;
    /**
     * Radius in km used to keep cars, to build the end-point box and to bound the POI search; the
     * loaded config overwrites the value.
     */
    public int searchRangeKm = 3;
    public LatLng currentLocation;
    /**
     * Not assigned in this class; startMove does nothing while it is null.
     */
    protected ExecutorService moveExecutor;
    protected Object syncLock = new Object();
}
