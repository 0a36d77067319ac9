/*
 * Keeps the map's driver and red-envelope markers in step with server replies. A six-second timer
 * from refreshDrivers, or a one-off call, asks the nearby-driver service about the target
 * location. driversCallback then creates or reuses one MovingPointOverlay per driver in
 * driverPoints, removes drivers missing from the reply, and queues a smooth-move task on
 * moveExecutor for each new fix. The same reply drives refreshLastDriverInfo, which turns the
 * nearest known car into a rounded-up minute estimate posted as a ShowInfowindowEvent. Red
 * envelopes follow a parallel path and are matched by id under syncLock. One shared instance holds
 * the map and context, so init or loadRedEnvelopes must bind them first, and release tears
 * everything down.
 */
package com.draratra.xiaoxiangPassenger.taxi.map;

import static com.amap.api.maps.model.BitmapDescriptorFactory.fromView;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.mode.MovingPointOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.autonavi.amap.mapcore.IPoint;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draratra.xiaoxiangPassenger.AppState;
import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.beans.request.GetRedSearchRequestBean;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.draratra.xiaoxiangPassenger.mode.event.ShowInfowindowEvent;
import com.draratra.xiaoxiangPassenger.mode.map.EagleDiverPoint;
import com.draratra.xiaoxiangPassenger.mode.marker.VirtualDriverPoint;
import com.draratra.xiaoxiangPassenger.resource.IconCache;
import com.draratra.xiaoxiangPassenger.respone.bean.NearbyDriversBean;
import com.draratra.xiaoxiangPassenger.respone.bean.RedEnvelopesBean;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;
import com.draratra.xiaoxiangPassenger.taxi.TaxiActivity;
import com.draratra.xiaoxiangPassenger.taxi.dialog.TaxiInfoWindow;
import com.draratra.xiaoxiangPassenger.utils.ResourceUtil;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaxiMapManager extends VirtualCarManager {
    private static final String TAG2 = TaxiMapManager.class.getSimpleName();
    /**
     * Driver list from the last successful reply to driversCallback. refreshLastDriverInfo uses
     * only its first entry, as the starting candidate for the nearest car.
     */
    private List<NearbyDriversBean.DataBean.DriversBean> nearbyDrivers;
    /**
     * Kept above the driver markers after every driver update, and reported to the superclass
     * through getTopMarker. moveListener reads its position as the smoothed car location.
     * clearDriverMarkers removes it and sets it to null.
     */
    public Marker carMarker;
    /**
     * Bound by init or loadRedEnvelopes and set to null by release. Callbacks and tasks check it,
     * because a reply can arrive after release.
     */
    public AMap aMap;
    /**
     * Created on the first getInstance call and shared by every caller afterwards.
     */
    private static TaxiMapManager instance;
    Context context;
    /**
     * The title of each marker holds the envelope id as a decimal string, which
     * updateRedEnvelopeMarkers parses back to match markers to list entries. The list is null
     * until the first update and null again after clearRedEnvelopeMarkers.
     */
    public List<Marker> redEnvelopeMarkers;
    /**
     * Keyed by driver_id + "00" + "DaChe", so driver 17 maps to "1700DaChe". Each value owns the
     * driver's MovingPointOverlay and its pending path points.
     */
    public HashMap<String, EagleDiverPoint> driverPoints = new HashMap<>();
    /**
     * 6000, used in milliseconds as the default move time. The move task divides it by 1000, so a
     * driver without a start time glides for 6 seconds, which matches the 6-second refresh
     * interval.
     */
    public int moveDuration = 60 * 100;
    public String cityName = null;
    /**
     * Subscription to the interval started by refreshDrivers. It is disposed and set to null when
     * a reply or a clear happens with a non-zero orderState, and always in release.
     */
    Disposable refreshTimer;
    /**
     * The view that infoWindowAdapter returns for every marker; clearDriverMarkers sets it back to
     * null.
     */
    View infoWindowView;


    public boolean hasPendingRequest = false;

    /**
     * Creates the instance lazily on the first call; later calls return the same object until the
     * process ends.
     */
    public static TaxiMapManager getInstance() {
        if (instance == null) {
            instance = new TaxiMapManager();
        }
        return instance;
    }

    /**
     * Exposes the same monitor that updateRedEnvelopeMarkers and clearRedEnvelopeMarkers
     * synchronize on, so callers can exclude those updates while they touch the marker list.
     */
    public final Object getLock() {
        return syncLock;
    }

    /**
     * Returns the minute estimate last computed by refreshLastDriverInfo: 0 when no car was found,
     * otherwise at least 1.
     */
    public final long getWaitTime() {
        return lastSearchTime;
    }

    /**
     * Finds the known car closest to the selected POI and converts that distance into whole
     * minutes. The first driver of the last reply is the starting candidate, and every virtual
     * car's last drawn position can replace it. Without a POI the estimate is reset to 0 and no
     * event is posted.
     */
    public final void refreshLastDriverInfo() {
        PoiItem poi = MyApplication.getApp().poiItem;
        if (poi == null) {
            lastSearchTime = 0L;
            return;
        }
        LatLonPoint latLonPoint = poi.getLatLonPoint();
        Log.d("refreshLastDriverInfo", "checkLastDriverPosition: " + poi.getTitle());
        LatLng locatLatLng = null;//上次位置
        LatLng lastDriverPoint = null;
        // -1 is the "no candidate yet" sentinel: the loop below accepts its first car
        // unconditionally while the value is -1.
        float minDistance = -1;
        try {
            if (nearbyDrivers != null && nearbyDrivers.size() > 0) {
                NearbyDriversBean.DataBean.DriversBean rawBean = nearbyDrivers.get(0);
                String location = rawBean.getLocation();
                // The server sends location as "lng,lat", so parts[1] becomes the latitude and
                // parts[0] the longitude. A string without a comma is skipped and leaves the
                // sentinel in place.
                if (!TextUtils.isEmpty(location) && location.contains(",")) {
                    String[] locationParts = location.split(",");
                    lastDriverPoint = new LatLng(Double.valueOf(locationParts[1]), Double.valueOf(locationParts[0]));
                    // Straight-line distance in metres between the driver and the POI.
                    minDistance = AMapUtils.calculateLineDistance(lastDriverPoint, new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()));
                }
            }
        } catch (NullPointerException ignored) {
        }

        // Each virtual car with a recorded last position competes with the first driver. A
        // strictly smaller distance takes over both the distance and the reported point.
        try {
            if (virtualCars != null && virtualCars.size() > 0) {
                for (int lastPointIndex = 0; lastPointIndex < virtualCars.size(); lastPointIndex++) {
                    VirtualDriverPoint temp = virtualCars.get(lastPointIndex);
                    if (temp == null) {
                        continue;
                    }
                    locatLatLng = temp.getLastLatLng();
                    if (locatLatLng == null) {
                        continue;
                    }
                    float driverDistance = AMapUtils.calculateLineDistance(locatLatLng, new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()));//小车距离
                    if (minDistance > driverDistance || minDistance == -1) {
                        minDistance = driverDistance;
                        lastDriverPoint = locatLatLng;
                    }
                }
            }
        } catch (NullPointerException ignored) {
        }

        // Still negative only when no driver or virtual car had a usable position. In that case
        // currentLocation is cleared as well.
        if (minDistance < 0) {
            lastSearchTime = 0;
            currentLocation = null;
        } else {
            // distance in metres covered per minute
            double minutes = minDistance / 416.0F;
            // Dividing by 416 metres per minute and rounding up gives, for example, 1000 m → 2.40
            // → 3 minutes. 200 m → 0.48 is raised to the 1-minute floor.
            lastSearchTime = (long) Math.ceil(minutes < 1 ? 1 : minutes);
            currentLocation = lastDriverPoint;
        }
        // The event carries the target coordinates rather than the POI coordinates. Without a
        // target, the estimate stays stored but no event is sent.
        LatLng locationLatLng = MyApplication.getApp().targetLatLng;
        if (locationLatLng == null) {
            return;
        }
        double currentLat = locationLatLng.latitude;
        double currentLng = locationLatLng.longitude;
        // Converts minutes to the event's duration: 3 minutes gives 180. An estimate of 0 still
        // posts 60, so the window always shows at least one minute.
        long duration = lastSearchTime > 0 ? 1 * 60 * lastSearchTime : 1 * 60;
        EventBus.getDefault().post(new ShowInfowindowEvent(String.valueOf(currentLat), String.valueOf(currentLng), duration));
    }

    /**
     * Receives progress callbacks from a MovingPointOverlay. While the order status is 6, it
     * replays the car marker's smoothed position into the navigation manager as an external GPS
     * fix. The distance-only overload does nothing.
     */
    public MovingPointOverlay.MoveListener moveListener = new MovingPointOverlay.MoveListener() {
        @Override
        public final void move(final double lessDistance) {
        }

        @Override
        public final void move(final double lessDistance, float speed, float rotate) {
            TaxiActivity mainActivity = (TaxiActivity) TaxiMapManager.this.context;
            if (mainActivity.isFinishing()) {
                return;
            }
            int orderStatus = mainActivity.orderStatus;
            // Forwarding happens only while the activity's orderStatus is exactly 6; every other
            // status returns here.
            if (orderStatus != 6) {
                return;
            }
            if (context instanceof TaxiActivity && carMarker != null && !carMarker.isRemoved()) {
                LatLng point = carMarker.getPosition();
                RouteNaviManager naviManager = RouteNaviManager.getInstance();
                // Navigation must be bound to a TaxiActivity and have a route overlay drawn;
                // otherwise no fix is produced.
                if (!(naviManager.context instanceof TaxiActivity) || naviManager.currentRouteOverLay == null) {
                    return;
                }
                TaxiActivity naviActivity = (TaxiActivity) naviManager.context;
                // No fix is fed while the tip dialog is visible, or after the navigation activity
                // has left status 6 or is finishing.
                boolean dialogShown = naviActivity.tipDialog != null && naviActivity.tipDialog.isVisible();
                if (!dialogShown && !naviActivity.isFinishing() && naviActivity.orderStatus == 6) {
                    // feed the smoothed car position to navigation as an external GPS fix
                    Location location = new Location("gps1632");
                    location.setLongitude(point.longitude);
                    location.setLatitude(point.latitude);
                    location.setSpeed(speed);
                    // The fix gets a fixed 1.2 accuracy and the current wall-clock time, so each
                    // callback looks like a fresh reading.
                    location.setAccuracy(1.2F);
                    location.setBearing(rotate);
                    location.setTime(System.currentTimeMillis());
                    if (naviManager.navi != null) {
                        naviManager.navi.setExtraGPSData(2, location);
                    }
                }
            }
        }
    };

    /**
     * Supplies infoWindowView as the complete info window for any marker that uses this adapter.
     * getInfoContents returns null, so it contributes no content view of its own.
     */
    AMap.InfoWindowAdapter infoWindowAdapter = new AMap.InfoWindowAdapter() {
        @Override
        public final View getInfoWindow(Marker marker) {
            return infoWindowView;
        }

        @Override
        public final View getInfoContents(Marker marker) {
            return null;
        }
    };

    /**
     * Builds the move executor only when it is missing or shut down, so a re-init keeps a live
     * pool and a call after release gets a new one. With 1 core thread, 2 maximum and a
     * SynchronousQueue, nothing is queued: a task arriving while two are running is rejected, and
     * the callers swallow that rejection.
     */
    public final TaxiMapManager init(AMap map, Context context, String poiCity) {
        if (moveExecutor == null || moveExecutor.isShutdown()) {
            moveExecutor = new ThreadPoolExecutor(1, 2, 5, TimeUnit.SECONDS, new SynchronousQueue<>(), new MoveThreadFactory());
        }
        this.aMap = map;
        this.context = context;
        cityName = poiCity;
        return instance;
    }

    /**
     * Inflates map_point_view with the cached "maps_start2" icon, or icon_start_loc when the cache
     * has none. Adds it as a flat, non-draggable marker at latLng.
     */
    public static Marker addStartMarker(Context context, AMap aMap, LatLng latLng) {
        IconCache mInstance = IconCache.getInstance();
        MyApplication mApplication = MyApplication.getApp();
        Drawable startIcon = IconCache.getIconDrawable(mApplication, "business", "maps_start2");
        View inflate = LayoutInflater.from(context)
                .inflate(R.layout.map_point_view, null);
        ImageView startMarkerImg = inflate
                .findViewById(R.id.iv_point_img);
        if (startIcon == null) {
            startMarkerImg.setImageResource(R.drawable.icon_start_loc);
        } else {
            startMarkerImg.setImageDrawable(startIcon);
        }
        return aMap.addMarker(new MarkerOptions().icon(fromView(inflate))
                .setFlat(true).draggable(false).position(latLng));
    }

    /**
     * Same as addStartMarker, but uses the cached "maps_stop" icon, or icon_end_loc as the
     * fallback.
     */
    public static Marker addEndMarker(Context context, AMap aMap, LatLng latLng) {
        IconCache mInstance = IconCache.getInstance();
        MyApplication mApplication = MyApplication.getApp();
        Drawable endIcon = IconCache.getIconDrawable(mApplication, "business", "maps_stop");
        View inflate = LayoutInflater.from(context)
                .inflate(R.layout.map_point_view, null);
        ImageView endMarkerImg = inflate
                .findViewById(R.id.iv_point_img);
        if (endIcon == null) {
            endMarkerImg.setImageResource(R.drawable.icon_end_loc);
        } else {
            endMarkerImg.setImageDrawable(endIcon);
        }
        return aMap.addMarker(new MarkerOptions().icon(fromView(inflate))
                .setFlat(true).draggable(false).position(latLng));
    }

    /**
     * Chooses the car image by orderType: "1" and "2" prefer cached icons with mipmap fallbacks,
     * "4" and "6" use fixed mipmaps, and any other value keeps the layout's default image.
     * orderType must be non-null. The marker has no position; callers place it, for example
     * through a MovingPointOverlay. It ends up non-clickable whatever mode is passed.
     */
    public static Marker addCarMarker(Context context, int mode, String orderType, AMap aMap) {
        View inflate = LayoutInflater.from(context)
                .inflate(R.layout.map_car_view, null);
        ImageView carImg = inflate
                .findViewById(R.id.iv_car_type_img);
        if (orderType.equals("1")) {
            IconCache mInstance = IconCache.getInstance();
            MyApplication mApplication = MyApplication.getApp();
            Drawable taxiIcon = IconCache.getIconDrawable(mApplication, "business", "map_taxi");
            if (taxiIcon != null) {
                carImg.setImageDrawable(taxiIcon);
            } else {
                carImg.setImageResource(R.mipmap.icon_taxi_marker);
            }
        } else if (orderType.equals("2")) {
            IconCache mInstance = IconCache.getInstance();
            MyApplication mApplication = MyApplication.getApp();
            Drawable zhuancheIcon = IconCache.getIconDrawable(mApplication, "business", "map_zhuanche");
            if (zhuancheIcon != null) {
                carImg.setImageDrawable(zhuancheIcon);
            } else {
                carImg.setImageResource(R.mipmap.icon_car_marker_special);
            }
        } else if (orderType.equals("4")) {
            carImg.setImageResource(R.mipmap.icon_generation_map);
        } else if (orderType.equals("6")) {
            carImg.setImageResource(R.mipmap.icon_motorcycle);
        }
        // StaticAnimation ignores setDuration, so the 1000 here has no effect; the animation keeps
        // its default timing.
        StaticAnimation animation = new StaticAnimation();
        animation.setDuration(1000);
        animation.setFillMode(0);
        Marker driverMarker = aMap.addMarker(new MarkerOptions().icon(fromView(inflate))
                .setFlat(true).anchor(0.5f, 0.5f).draggable(false));
        if (mode == 1) {
            driverMarker.setClickable(false);
        }
        driverMarker.setClickable(false);
        driverMarker.setAnimation(animation);
        return driverMarker;
    }

    /**
     * Applies the anchor only when exactly two values are given. Applies the info-window offset
     * only when isOffset is true and offSet has exactly two values. The resulting marker is always
     * non-clickable.
     */
    public static Marker addViewMarker(AMap aMap, LatLng latLng, View view, float[] anchor, boolean isOffset,
                                       int[] offSet) {
        MarkerOptions options = new MarkerOptions().icon(fromView(view))
                .setFlat(true).draggable(false).position(latLng);
        if (anchor != null && anchor.length == 2) {
            options.anchor(anchor[0], anchor[1]);
        }
        if (isOffset && offSet != null && offSet.length == 2) {
            options.setInfoWindowOffset(offSet[0], offSet[1]);
        }
        Marker marker = aMap.addMarker(options);
        marker.setClickable(false);
        return marker;
    }

    /**
     * 功能：添加中心Marker
     *
     * @return 创建的Marker
     */
    public static Marker addCenterMarker(Context context, AMap aMap, Marker centerMarker) {
        // Pins a start-icon marker to the screen pixel of the camera target, raised by half the
        // status-bar height. For example, target pixel (540, 960) with a 72 px bar gives (540,
        // 924). A missing, removed or hidden marker is replaced by a new one. An existing marker
        // is repositioned only when getGeoPoint is null or differs from that pixel.
        LatLng centerPoint = aMap.getCameraPosition().target;
        Log.d("addMarkerInScreenCenter", "addMarkerInScreenCenter: lat: " + centerPoint.latitude + "----lng:" + centerPoint.longitude);
        Point screenPosition = aMap.getProjection().toScreenLocation(centerPoint);
        if (centerMarker == null || centerMarker.isRemoved() || !centerMarker.isVisible()) {
            IconCache mInstance = IconCache.getInstance();
            MyApplication mApplication = MyApplication.getApp();
            Drawable startIcon = IconCache.getIconDrawable(mApplication, "business", "maps_start2");
            View inflate = LayoutInflater.from(context)
                    .inflate(R.layout.map_point_view, null);
            ImageView startMarkerImg = inflate
                    .findViewById(R.id.iv_point_img);
            if (startIcon == null) {
                startMarkerImg.setImageResource(R.drawable.icon_start_loc);
            } else {
                startMarkerImg.setImageDrawable(startIcon);
            }
            // The 0.6 vertical anchor puts the pin's point slightly below the middle of the icon.
            centerMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.6f)
                    .icon(fromView(inflate)));
            final int offset = QMUIStatusBarHelper.getStatusbarHeight(MyApplication.getApp().getApplicationContext());
            centerMarker.setPositionByPixels(screenPosition.x, screenPosition.y - offset / 2);
            // Z-index 100 and setToTop keep the centre pin above route and driver markers added
            // earlier.
            centerMarker.setZIndex(100);
            centerMarker.setToTop();
        } else {

            IPoint geoP = centerMarker.getGeoPoint();
            final int offset = QMUIStatusBarHelper.getStatusbarHeight(MyApplication.getApp().getApplicationContext());
            if (geoP == null || (geoP.x != screenPosition.x || geoP.y != screenPosition.y - offset / 2)) {
                centerMarker.setPositionByPixels(screenPosition.x, screenPosition.y - offset / 2);
            }
        }
        return centerMarker;
    }


    /**
     * Drops a short bounce on a visible marker. It converts the marker to screen space, lifts the
     * point by dp_125 pixels and converts it back to a LatLng target. Removed or hidden markers,
     * and null, are ignored.
     */
    public static void animateMarkerUp(AMap aMap, Marker marker) {
        if (marker != null) {
            if (marker.isRemoved() || !marker.isVisible()) {
                return;
            }
            // Any error while hiding the info window is ignored, so the animation still starts.
            try {
                marker.hideInfoWindow();
            } catch (Exception ignore) {
            }
            LatLng target = marker.getPosition();
            Point targetPoint = aMap.getProjection().toScreenLocation(target);
            targetPoint.y -= ResourceUtil.getDimension2(R.dimen.dp_125);
            LatLng newTarget = aMap.getProjection().fromScreenLocation(targetPoint);
            TranslateAnimation animation = new TranslateAnimation(newTarget);
            // Rises to 0.5 at the midpoint and falls back to 0 at the end, so the marker goes
            // halfway up and returns to where it started. For example, input 0.25 gives 0.375 and
            // input 0.75 gives about 0.067.
            animation.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    if (input <= 0.5) {
                        return (float) (0.5 - 2 * (0.5 - input) * (0.5 - input));
                    } else {
                        return (float) (0.5 - Math.sqrt((input - 0.5f) * (1.5f - input)));
                    }
                }
            });
            //整个移动所需要的时间
            animation.setDuration(600);
            //设置动画
            marker.setAnimation(animation);
            //开始动画
            marker.startAnimation();
        }
    }

    /**
     * Mode 0 queues a SmoothMoveTask and any other mode a SmoothMoveRunnable; both run the same
     * steps. A rejection from the executor is swallowed, which drops that one update; the next
     * refresh supplies a new fix.
     */
    public final synchronized void startSmoothMove(int mode, AMap aMap, EagleDiverPoint driverPoint, boolean showInfo) {
        if (mode == 0) {
            try {
                moveExecutor.execute(new SmoothMoveTask(aMap, driverPoint, showInfo));
            } catch (Exception ignore) {
            }
        } else {
            try {
                moveExecutor.execute(new SmoothMoveRunnable(aMap, driverPoint, showInfo));
            } catch (Exception ignore) {

            }
        }
    }

    /**
     * Runs on the move executor. It joins the driver's last drawn position to its newest fix and
     * starts the overlay's smooth move over locTime.
     */
    final class SmoothMoveRunnable implements Runnable {
        private AMap aMap;
        private EagleDiverPoint point;
        private int mode = 0;
        boolean showInfo;

        private SmoothMoveRunnable(AMap aMap, EagleDiverPoint driverPoint, boolean showInfo) {
            this.aMap = aMap;
            this.point = driverPoint;
            this.showInfo = showInfo;
        }

        @Override
        public void run() {
            try {
                // This is the EagleDiverPoint's own list, so the insertions below change the
                // stored points directly.
                List<LatLng> moveLatLngs = this.point.getPoints();
                if (moveLatLngs == null || moveLatLngs.size() == 0) {
                    return;
                }
                MovingPointOverlay smoothMarker = this.point.getSmoothMarker();
                List<LatLng> latLngs;
                if (mode == 0) {
                    // Prepending the last drawn position makes the glide start where the marker
                    // already is. Storing the new tail as lastLatLng sets up the next update. For
                    // example, last A and fixes [B] become [A, B] with lastLatLng B; on a first
                    // update, [B] is doubled to [B, B] so the overlay gets two points.
                    if (this.point.getLastLatLng() != null) {
                        moveLatLngs.add(0, this.point.getLastLatLng());
                    }
                    this.point.setLastLatLng(moveLatLngs.get(moveLatLngs.size() - 1));
                    if (moveLatLngs.size() == 1) {
                        moveLatLngs.add(moveLatLngs.get(0));
                    }
                    LatLng latLng = moveLatLngs.get(0);
                    // Finds where the start point lies on the path, overwrites that vertex with
                    // the start point and drops anything before it. The move then begins exactly
                    // at the current position.
                    Pair<Integer, LatLng> nearstPair = SpatialRelationUtil.calShortestDistancePoint(moveLatLngs, latLng);
                    moveLatLngs.set(nearstPair.first, latLng);
                    latLngs = moveLatLngs.subList(nearstPair.first, moveLatLngs.size());
                } else {
                    latLngs = new ArrayList<>(moveLatLngs);
                }
                // locTime is in milliseconds and the overlay wants seconds: 6000 gives 6 and 4500
                // truncates to 4.
                smoothMarker.setTotalDuration((int) (this.point.getLocTime() / 1000));
                smoothMarker.setPoints(latLngs);
                smoothMarker.startSmoothMove();
                // The info window opens only when the caller asked for it and no TaxiInfoWindow
                // panel is clipped. It then uses TaxiInfoWindow as the map's adapter.
                boolean anyPanelClipped = TaxiInfoWindow.getInstance().isAnyPanelClipped();
                if (smoothMarker.getObject() != null && showInfo && !anyPanelClipped) {
                    aMap.setInfoWindowAdapter(TaxiInfoWindow.getInstance());
                    smoothMarker.getObject().showInfoWindow();
                }
            } catch (NullPointerException ignore) {

            }

        }
    }


    /**
     * Handles each nearby-driver reply. It reconciles the driver markers with the reply when no
     * order is in progress and the service id matches, then refreshes the minute estimate. Every
     * path that cannot use the reply falls through to refreshLastDriverInfo, so the estimate still
     * tracks the virtual cars.
     */
    BaseStringCallback driversCallback = new BaseStringCallback() {
        @Override
        public void onSuccess(String result) {
            // Without a target location, the whole reply is dropped, including the estimate
            // refresh.
            LatLng locLatLng = MyApplication.getApp().targetLatLng;
            if (locLatLng == null) {
                return;
            }
            if (!TextUtils.isEmpty(result)) {
                if (ResponseHelper.getInstance().isSuccess(result)) {
                    NearbyDriversBean bean = new Gson().fromJson(result, new TypeToken<NearbyDriversBean>() {
                    }.getType());
                    if (bean != null) {
                        NearbyDriversBean.DataBean data = bean.getData();
                        if (data != null) {
                            List<NearbyDriversBean.DataBean.DriversBean> drivers = data.getDrivers();
                            nearbyDrivers = drivers;
                            // the periodic refresh only runs while no order is in progress
                            if (MyApplication.getApp().orderState != 0) {
                                if (refreshTimer != null && !refreshTimer.isDisposed()) {
                                    refreshTimer.dispose();
                                }
                                refreshTimer = null;
                            }
                            if (aMap != null) {
                                String service_id = data.getService_id();
                                // Driver markers are drawn only with no order in progress and only
                                // for a response whose service_id matches the current
                                // AppState.appType, so a late reply for another service type
                                // leaves the map alone.
                                if (MyApplication.getApp().orderState == 0 && AppState.appType.equals(service_id)) {
                                    // 获取上次存在的司机坐标。判断当前的司机是否在上次存在的地图上
                                    List<Object> existDrivers = new ArrayList<>();
                                    if (drivers != null && drivers.size() > 0) {
                                        for (NearbyDriversBean.DataBean.DriversBean rawBean : drivers) {
                                            int driverId = rawBean.getDriver_id();
                                            String location = rawBean.getLocation();
                                            // position_time arrives in seconds and is scaled to
                                            // milliseconds to match the start time it is compared
                                            // with.
                                            long locTimeExt = rawBean.getPosition_time() * 1000L;
                                            String taxiId = driverId + "00" + "DaChe";
                                            existDrivers.add(taxiId);
                                            if (!TextUtils.isEmpty(location) && location.contains(",")) {
                                                String[] locationParts = location.split(",");
                                                EagleDiverPoint point;
                                                if (driverPoints.containsKey(taxiId)) {
                                                    point = driverPoints.get(taxiId);
                                                    // An existing entry is reused only when its overlay
                                                    // exists and its marker is still visible. Otherwise
                                                    // the old overlay is stopped and removed, and a
                                                    // fresh marker and overlay replace it under the same
                                                    // key.
                                                    if (point == null || point.getSmoothMarker() == null || !point.getSmoothMarker().getObject().isVisible()) {
                                                        if (point != null) {
                                                            if (point.getSmoothMarker() != null) {
                                                                point.getSmoothMarker().stopMove();
                                                                point.getSmoothMarker().removeMarker();
                                                            }
                                                        }
                                                        Marker marker = TaxiMapManager.addCarMarker(context, 1, AppState.appType, aMap);
                                                        MovingPointOverlay smoothMarker = new MovingPointOverlay(aMap, marker);
                                                        // Rotation follows the direction of travel for every
                                                        // app type except "4".
                                                        if (AppState.appType.equals("4")) {
                                                            smoothMarker.setEnableRotateAngle(false);
                                                        } else {
                                                            smoothMarker.setEnableRotateAngle(true);
                                                        }
                                                        point = new EagleDiverPoint(smoothMarker);
                                                        driverPoints.put(taxiId, point);
                                                    }
                                                } else {
                                                    Marker marker = TaxiMapManager.addCarMarker(context, 1, AppState.appType, aMap);
                                                    MovingPointOverlay smoothMarker = new MovingPointOverlay(aMap, marker);
                                                    if (AppState.appType.equals("4")) {
                                                        smoothMarker.setEnableRotateAngle(false);
                                                    } else {
                                                        smoothMarker.setEnableRotateAngle(true);
                                                    }
                                                    point = new EagleDiverPoint(smoothMarker);
                                                    driverPoints.put(taxiId, point);
                                                }
                                                // Keeps the car marker drawn above newly added
                                                // driver markers.
                                                if (carMarker != null) {
                                                    carMarker.setToTop();
                                                }

                                                // The point list is reduced to the single new fix;
                                                // the move task prepends the last drawn position
                                                // itself.
                                                point.getPoints().clear();
                                                point.getPoints().add(new LatLng(Double.valueOf(locationParts[1]), Double.valueOf(locationParts[0])));
                                                // A start time of 0 falls back to the 6000 ms
                                                // default. Otherwise the move lasts from the start
                                                // time to this fix's time. Resetting it to 0 here
                                                // means the next reply takes the default branch
                                                // unless the start time is set again in between.
                                                long time = point.getStartTime();
                                                if (time == 0) {
                                                    point.setLocTime((moveDuration * 1000) / 1000);
                                                } else {
                                                    point.setLocTime((locTimeExt - time));
                                                }
                                                point.setStartTime(0);
                                                startSmoothMove(0, aMap, point, false);
                                            }
                                        }
                                    } else {
                                        // An empty driver list removes every driver marker and
                                        // also the car marker.
                                        clearDriverMarkers();
                                    }
                                    //去除上次存在的非当前的司机坐标
                                    if (driverPoints != null && driverPoints.size() > 0) {
                                        // Keys are copied first so entries can be removed while
                                        // iterating without a ConcurrentModificationException.
                                        // Entries with a null overlay are left in the map.
                                        Set<String> keys = driverPoints.keySet();
                                        List<String> lastTaxi = new ArrayList<>();
                                        for (String key : keys) {
                                            lastTaxi.add(key);
                                        }
                                        for (String key : lastTaxi) {
                                            if (!existDrivers.contains(key)) {
                                                if (driverPoints.containsKey(key)) {
                                                    if (driverPoints.get(key) != null && driverPoints.get(key).getSmoothMarker() != null) {
                                                        driverPoints.get(key).getSmoothMarker().stopMove();
                                                        driverPoints.get(key).getSmoothMarker().getObject().remove();
                                                        driverPoints.get(key).getSmoothMarker().destroy();
                                                        driverPoints.remove(key);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }


                            // The estimate is refreshed only when no order is in progress and the
                            // reply's raw coordinates match the current target. A reply for an
                            // earlier target is therefore ignored here, but a reply without a
                            // usable first location still refreshes the estimate.
                            if (drivers != null && drivers.size() > 0) {
                                NearbyDriversBean.DataBean.DriversBean rawBean = drivers.get(0);
                                String location = rawBean.getLocation();
                                if (!TextUtils.isEmpty(location) && location.contains(",")) {
                                    String[] locationParts = location.split(",");
                                    String duration = rawBean.getDuration();
                                    if (MyApplication.getApp().orderState == 0) {
                                        NearbyDriversBean.DataBean.RawsBean raw = data.getRaw();
                                        double currentLat = locLatLng.latitude;
                                        double currentLng = locLatLng.longitude;
                                        String lat = raw.getLatitude();
                                        String lng = raw.getLongitude();
                                        if (lat != null && lng != null) {
                                            // Compares strings formed by the same
                                            // String.valueOf(double) used to build the request, so
                                            // only an exact echo of the current target matches.
                                            if (lat.equals(String.valueOf(currentLat)) && lng.equals(String.valueOf(currentLng))) {
                                                //判断最新司机距离，刷新提示框
                                                //在当前坐标内，更新提示框
                                                refreshLastDriverInfo();
                                            }
                                        }
                                    }
                                } else {
                                    refreshLastDriverInfo();
                                }
                            } else {
                                refreshLastDriverInfo();
                            }
                        } else {
                            refreshLastDriverInfo();
                        }
                    } else {
                        refreshLastDriverInfo();
                    }
                } else {
                    refreshLastDriverInfo();
                }
            } else {
                refreshLastDriverInfo();
            }
        }

        @Override
        public void onException(Exception exception) {
            // A failed request still refreshes the estimate from whatever positions are already
            // known.
            Log.d(TAG2, "okDriversTimeCall-onFailure: " + exception.getMessage());
            refreshLastDriverInfo();
        }


    };

    /**
     * Same steps as SmoothMoveRunnable. It is chosen by startSmoothMove for mode 0, which is the
     * mode driversCallback always passes.
     */
    final class SmoothMoveTask implements Runnable {
        private AMap aMap;
        private EagleDiverPoint point;
        private int mode = 0;
        boolean showInfo;

        private SmoothMoveTask(AMap aMap, EagleDiverPoint driverPoint, boolean showInfo) {
            this.aMap = aMap;
            this.point = driverPoint;
            this.showInfo = showInfo;
        }

        @Override
        public void run() {
            try {
                List<LatLng> moveLatLngs = this.point.getPoints();
                if (moveLatLngs == null || moveLatLngs.size() == 0) {
                    return;
                }
                MovingPointOverlay smoothMarker = this.point.getSmoothMarker();
                List<LatLng> latLngs;
                if (mode == 0) {
                    if (this.point.getLastLatLng() != null) {
                        moveLatLngs.add(0, this.point.getLastLatLng());
                    }
                    this.point.setLastLatLng(moveLatLngs.get(moveLatLngs.size() - 1));
                    if (moveLatLngs.size() == 1) {
                        moveLatLngs.add(moveLatLngs.get(0));
                    }
                    LatLng latLng = moveLatLngs.get(0);
                    Pair<Integer, LatLng> nearstPair = SpatialRelationUtil.calShortestDistancePoint(moveLatLngs, latLng);
                    moveLatLngs.set(nearstPair.first, latLng);
                    latLngs = moveLatLngs.subList(nearstPair.first, moveLatLngs.size());
                } else {
                    latLngs = new ArrayList<>(moveLatLngs);
                }
                smoothMarker.setTotalDuration((int) (this.point.getLocTime() / 1000));
                smoothMarker.setPoints(latLngs);
                smoothMarker.startSmoothMove();
                boolean anyPanelClipped = TaxiInfoWindow.getInstance().isAnyPanelClipped();
                if (smoothMarker.getObject() != null && showInfo && !anyPanelClipped) {
                    aMap.setInfoWindowAdapter(TaxiInfoWindow.getInstance());
                    smoothMarker.getObject().showInfoWindow();
                }
            } catch (NullPointerException ignore) {

            }
        }
    }

    /**
     * Overrides setDuration and setInterpolator with empty bodies, so the animation keeps its
     * default timing and interpolator whatever callers set.
     */
    public static final class StaticAnimation extends Animation {
        public StaticAnimation() {
        }

        @Override
        public final void setDuration(long durationMillis) {
        }

        @Override
        public final void setInterpolator(Interpolator i) {
        }
    }

    /**
     * Each driver entry is stopped, removed and destroyed inside its own try, so one broken entry
     * does not stop the rest. The final clear drops any entry whose teardown failed. The car
     * marker and info view are reset every time. The refresh timer is cancelled only when an order
     * is in progress.
     */
    public final void clearDriverMarkers() {
        try {
            if (driverPoints != null && driverPoints.size() > 0) {
                List<String> lastTaxi = new ArrayList<>();
                for (String key : driverPoints.keySet()) {
                    lastTaxi.add(key);
                }
                for (String key : lastTaxi) {
                    try {
                        driverPoints.get(key).getSmoothMarker().stopMove();
                        driverPoints.get(key).getSmoothMarker().getObject().remove();
                        driverPoints.get(key).getSmoothMarker().destroy();
                        driverPoints.remove(key);
                    } catch (Exception ignore) {

                    }
                }
            }
            if (carMarker != null && !carMarker.isRemoved()) {
                carMarker.hideInfoWindow();
                carMarker.remove();
            }
        } catch (NullPointerException ignore) {
        }
        carMarker = null;
        infoWindowView = null;
        if (MyApplication.getApp().orderState != 0) {
            if (refreshTimer != null) {
                if (!refreshTimer.isDisposed()) {
                    refreshTimer.dispose();
                }
            }
            refreshTimer = null;
        }
        if (driverPoints != null) {
            driverPoints.clear();
        }
    }

    /**
     * Shows the car marker's info window when the marker still exists; the log lines record its
     * state before that.
     */
    public final void showCarInfoWindow() {
        Log.e("手动", "--showInfoWindow: " + carMarker);
        if (carMarker != null) {
            Log.e("手动", "--showInfoWindow:: ----11111" + carMarker.isRemoved());
            Log.e("手动", "--showInfoWindow:: ----22222" + carMarker.isInfoWindowShown());
        }
        if (carMarker != null && !carMarker.isRemoved()) {
            Log.e("手动", "--showInfoWindow:: ----33333" + carMarker);
            carMarker.showInfoWindow();
        }
    }

    /**
     * Markers are removed while the map is still bound, then the map is cleared and unbound. With
     * context and map set to null, a RedEnvelopeTask still queued returns early. The executor gets
     * up to 40 ms before shutdownNow interrupts its tasks, and init builds a new one.
     */
    public final void release() {
        super.clearMarkers();
        clearDriverMarkers();
        clearRedEnvelopeMarkers();
        if (aMap != null) {
            aMap.clear();
        }
        aMap = null;
        this.context = null;
        try {
            if (refreshTimer != null && !refreshTimer.isDisposed()) {
                refreshTimer.dispose();
            }
            refreshTimer = null;
        } catch (Exception ignore) {
        }
        try {
            if (moveExecutor != null) {
                moveExecutor.awaitTermination(40, TimeUnit.MILLISECONDS);
                moveExecutor.shutdownNow();
            }
        } catch (Exception ignore) {
        }
    }


    /**
     * Without a live timer, starts one that fires at once and then every 6 seconds, querying the
     * target location. A timer that exists but is disposed first clears the stale markers. With a
     * live timer, sends one immediate request for the POI instead; refresh=true clears the markers
     * before that request.
     */
    public final void refreshDrivers(boolean refresh) {
        if (refreshTimer == null || refreshTimer.isDisposed()) {
            if (refreshTimer != null && refreshTimer.isDisposed()) {
                clearDriverMarkers();
                refreshTimer = null;
            }
            refreshTimer = null;
            // Ticks run on the main thread. AppState.appType must be a numeric string, or
            // Integer.valueOf throws.
            refreshTimer = Observable.interval(0, 6, TimeUnit.SECONDS).
                    subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        LatLng latLng = MyApplication.getApp().targetLatLng;
                        if (latLng != null) {
                            ApiClient.getInstance().getNearbyService(String.valueOf(latLng.longitude),
                                    String.valueOf(latLng.latitude), Integer.valueOf(AppState.appType), driversCallback);
                        }
                    });

        } else {
            if (refresh) {
                clearDriverMarkers();
                PoiItem item = MyApplication.getApp().poiItem;
                if (item != null) {
                    ApiClient.getInstance().getNearbyService(String.valueOf(item.getLatLonPoint().getLongitude()),
                            String.valueOf(item.getLatLonPoint().getLatitude()), Integer.valueOf(AppState.appType), driversCallback);
                }
            } else {
                PoiItem item = MyApplication.getApp().poiItem;
                if (item != null) {
                    ApiClient.getInstance().getNearbyService(String.valueOf(item.getLatLonPoint().getLongitude()),
                            String.valueOf(item.getLatLonPoint().getLatitude()), Integer.valueOf(AppState.appType), driversCallback);
                }
            }
        }
    }

    /**
     * Refreshes the target location before the context check, so the location is updated even when
     * no request follows.
     */
    public final void loadNearbyDrivers(Context context) {
        MyApplication.getApp().updateTargetLatLng();
        if (context == null) {
            return;
        }

        LatLng latLng = MyApplication.getApp().targetLatLng;
        if (latLng != null) {
            ApiClient.getInstance().getNearbyService(String.valueOf(latLng.longitude),
                    String.valueOf(latLng.latitude), Integer.valueOf(AppState.appType), driversCallback);
        }
    }

    /**
     * Gives the superclass the map bound by init or loadRedEnvelopes, which is null after release.
     */
    @Override
    protected final AMap getMap() {
        return aMap;
    }

    @Override
    public final Marker getTopMarker() {
        return carMarker;
    }

    @Override
    public final Context getContext() {
        return context;
    }

    @Override
    public final void clearMarkers() {
        super.clearMarkers();
    }

    /**
     * Parses a red-envelope reply and hands the list to the move executor. A parse failure drops
     * the reply. A reply with no data passes a null list, which removes all existing envelope
     * markers.
     */
    private BaseStringCallback redEnvelopeCallback = new BaseStringCallback() {

        // A failed request leaves the current envelope markers untouched.
        @Override
        public void onException(Exception exception) {

        }

        @Override
        public void onSuccess(String result) {
            if (TextUtils.isEmpty(result)) {
                return;
            }
            if (!ResponseHelper.getInstance().isSuccess(result)) {
                return;
            }
            RedEnvelopesBean dataBean = null;
            try {
                dataBean = new Gson().fromJson(result,
                        new TypeToken<RedEnvelopesBean>() {
                        }.getType());
            } catch (Exception ignore) {
            }
            if (dataBean == null) {
                return;
            }
            RedEnvelopesBean.DataBean data = dataBean.getData();
            List<RedEnvelopesBean.DataBean.ListBean> marks = null;
            if (data != null) {
                marks = data.getList();
            }
            if (context == null || aMap == null) {
                return;
            }
            try {
                if (moveExecutor != null) {
                    moveExecutor.execute(new RedEnvelopeTask(marks));
                }
            } catch (Exception ignore) {
            }
        }
    };

    /**
     * Applies one envelope list on the executor thread. It re-checks context and map, because
     * release may run between the reply and this task.
     */
    final class RedEnvelopeTask implements Runnable {
        List<RedEnvelopesBean.DataBean.ListBean> envelopes;

        public RedEnvelopeTask(List<RedEnvelopesBean.DataBean.ListBean> getRedEnvelopesBean) {
            this.envelopes = getRedEnvelopesBean;
        }

        @Override
        public void run() {
            if (context == null || aMap == null) {
                return;
            }
            TaxiMapManager.getInstance().updateRedEnvelopeMarkers(envelopes, context);
        }
    }

    /**
     * Reconciles markers with the list by id. For example, markers {1, 2} and list {2, 3} update 2
     * in place, add 3 and remove 1, leaving [2, 3]. A null or empty list removes every marker
     * whatever the order state. A non-empty list is applied only when orderState is 0 or 5. Any
     * exception is swallowed.
     */
    public final synchronized void updateRedEnvelopeMarkers(List<RedEnvelopesBean.DataBean.ListBean> mList, Context context) {
        synchronized (syncLock) {
            try {
                if (redEnvelopeMarkers == null) {
                    redEnvelopeMarkers = new ArrayList<>();
                }
                if (mList == null
                        || mList.size() <= 0) {
                    if (redEnvelopeMarkers != null && redEnvelopeMarkers.size() > 0) {
                        for (Marker oldMarker : redEnvelopeMarkers) {
                            if (oldMarker != null) {
                                try {
                                    oldMarker.remove();
                                } catch (RuntimeException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        redEnvelopeMarkers.clear();
                    }
                    return;
                }
                if (MyApplication.getApp().orderState != 0 && MyApplication.getApp().orderState != 5) {
                    return;
                }
                List<Marker> oldMarkers = new ArrayList<>();
                if (redEnvelopeMarkers != null && redEnvelopeMarkers.size() > 0) {
                    List<Integer> oldids = new ArrayList<>();
                    for (RedEnvelopesBean.DataBean.ListBean getRedEnvelopesBean : mList) {
                        int oldid = getRedEnvelopesBean.getId();
                        boolean hasOld = false;
                        for (Marker oldMarker : redEnvelopeMarkers) {
                            String markerId = oldMarker.getTitle();
                            if (String.valueOf(oldid).equals(markerId)) {
                                // An entry without an address point comes back null, so its old
                                // marker is removed and not carried over.
                                Marker updated = buildRedEnvelopeMarker(0, oldMarker, context, getRedEnvelopesBean);
                                if (updated != null) {
                                    oldMarkers.add(updated);
                                } else {
                                    oldMarker.remove();
                                }
                                hasOld = true;
                                break;
                            }
                        }
                        if (!hasOld) {
                            Marker added = buildRedEnvelopeMarker(1, null, context, getRedEnvelopesBean);
                            if (added != null) {
                                oldMarkers.add(added);
                            }
                        }
                        oldids.add(oldid);
                    }
                    for (Marker newMarker : redEnvelopeMarkers) {
                        String str = newMarker.getTitle();
                        // Titles are always set from envelope ids by buildRedEnvelopeMarker, so
                        // parsing them back as integers matches them against oldids.
                        int newId = Integer.valueOf(str);
                        if (!oldids.contains(newId)) {
                            newMarker.remove();
                        }
                    }
                    // The list is rebuilt from the markers kept or added above, in the order of
                    // mList.
                    redEnvelopeMarkers.clear();
                    redEnvelopeMarkers.addAll(oldMarkers);
                } else {
                    for (RedEnvelopesBean.DataBean.ListBean getRedEnvelopesBean : mList) {
                        Marker added = buildRedEnvelopeMarker(1, null, context, getRedEnvelopesBean);
                        if (added != null) {
                            oldMarkers.add(added);
                        }
                    }
                    redEnvelopeMarkers.addAll(oldMarkers);
                }
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Type 0 updates oldMarker in place when it is still alive and visible, and otherwise replaces
     * it with a new marker. Any other type always adds a new one. The label is the random-envelope
     * text when send_type is 1, otherwise the formatted grant_per. The title carries the id and
     * the snippet the receive count. Returns null only when address_point is missing.
     */
    private Marker buildRedEnvelopeMarker(final int type, Marker oldMarker, Context context, RedEnvelopesBean.DataBean.ListBean getRedEnvelopesBean) {
        LatLng loca = null;
        int id = getRedEnvelopesBean.getId();
        int type2 = getRedEnvelopesBean.getSend_type();
        int momey = getRedEnvelopesBean.getGrant_per();
        int receive_per = getRedEnvelopesBean.getReceive();
        RedEnvelopesBean.DataBean.ListBean.AddressPointBean addressPointBean = getRedEnvelopesBean.getAddress_point();
        if (addressPointBean == null) {
            return null;
        }
        double latitude = addressPointBean.getLatitude();
        double longitude = addressPointBean.getLongitude();
        loca = new LatLng(latitude, longitude);

        Marker marker = null;
        View inflate = LayoutInflater.from(context)
                .inflate(R.layout.view_read_envelope, null);
        TextView redName = inflate
                .findViewById(R.id.tv_red_name);
        if (type2 == 1) {
            redName.setText(context.getString(R.string.red_envelopes_random));
        } else {
            redName.setText(NumberFormatUtils.formatHundreds(momey));
        }
        if (type == 0) {
            if (oldMarker != null && !oldMarker.isRemoved() && oldMarker.isVisible()) {
                oldMarker.setPosition(loca);
                oldMarker.setTitle(String.valueOf(id));
                oldMarker.setSnippet(String.valueOf(receive_per));
                oldMarker.setIcon(fromView(inflate));
                marker = oldMarker;
            } else {
                if (oldMarker != null) {
                    oldMarker.remove();
                }
                oldMarker = aMap.addMarker(new MarkerOptions().icon(fromView(inflate))
                        .setFlat(true).infoWindowEnable(false).draggable(false)
                        .title(String.valueOf(id))
                        .snippet(String.valueOf(receive_per))
                        .position(loca));
                oldMarker.getZIndex();
                marker = oldMarker;
            }
        } else {
            oldMarker = aMap.addMarker(new MarkerOptions().icon(fromView(inflate))
                    .setFlat(true).infoWindowEnable(false).draggable(false)
                    .title(String.valueOf(id))
                    .snippet(String.valueOf(receive_per))
                    .position(loca));
            oldMarker.getZIndex();
            marker = oldMarker;

        }
        return marker;
    }

    /**
     * Removes every envelope marker and sets the list to null; the next update creates a fresh
     * list.
     */
    public final void clearRedEnvelopeMarkers() {
        synchronized (syncLock) {
            if (redEnvelopeMarkers != null && redEnvelopeMarkers.size() > 0) {
                for (Marker marker : redEnvelopeMarkers) {
                    marker.remove();
                }
                redEnvelopeMarkers.clear();
                redEnvelopeMarkers = null;
            }
        }
    }

    /**
     * Rebinds context and map before sending the request, so envelopes can load before init. The
     * coordinates are sent as the strings from String.valueOf.
     */
    public final void loadRedEnvelopes(Context context, AMap aMap, double extraLatitude, double extraLongitude) {

        this.context = context;
        this.aMap = aMap;
        GetRedSearchRequestBean getRedSearchRequestBean = new GetRedSearchRequestBean();
        getRedSearchRequestBean.setLatitude(String.valueOf(extraLatitude));
        getRedSearchRequestBean.setLongitude(String.valueOf(extraLongitude));
        ApiClient.getInstance().searchRedPacket(getRedSearchRequestBean, redEnvelopeCallback);
    }


}
