/**
 * Stand-in for AMap navigation's AMapNavi (com.amap.api.navi): a driving route is the straight
 * legs from the start through the way points to the end, its time that of a car at 30 km/h; the
 * listeners hear of it on the main looper. While navigating with extra GPS data, each fix given
 * through setExtraGPSData reaches the listeners' onLocationChange.
 */
package com.amap.api.navi;

import android.content.Context;
import android.location.Location;

import com.amap.api.navi.enums.AMapNaviOnlineCarHailingType;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapCarInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.standin.Places;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMapNavi {
    /** The SDK's error code for a route asked without a start or an end. */
    private static final int ERROR_NO_POINTS = 3;
    private static AMapNavi instance;

    private final List<AMapNaviListener> listeners = new CopyOnWriteArrayList<>();
    private final HashMap<Integer, AMapNaviPath> paths = new HashMap<>();
    private int selectedId;
    private int nextId = 12;
    private boolean navigating, useExtraGps;

    private AMapNavi() {
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    public void destroy() {
        synchronized (AMapNavi.class) {
            if (instance == this) {
                instance = null;
            }
        }
        listeners.clear();
        navigating = false;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    /** The straight legs take no account of the car or the kind of ride. */
    public void setCarInfo(AMapCarInfo carInfo) {
    }

    public void setAMapNaviOnlineCarHailingType(AMapNaviOnlineCarHailingType type) {
    }

    /**
     * A strategy code that tells the wishes apart (10 to 20 when several routes are wanted); -1
     * when avoiding and preferring highways are both asked, which the SDK refuses.
     */
    public int strategyConvert(boolean avoidCongestion, boolean avoidHighway, boolean avoidCost,
                               boolean prioritiseHighway, boolean multipleRoute) {
        if (avoidHighway && prioritiseHighway) {
            return -1;
        }
        int code;
        if (prioritiseHighway) {
            code = avoidCongestion ? 20 : 19;
        } else if (avoidHighway && avoidCost) {
            code = avoidCongestion ? 18 : 16;
        } else if (avoidHighway) {
            code = avoidCongestion ? 15 : 13;
        } else if (avoidCost) {
            code = avoidCongestion ? 17 : 14;
        } else {
            code = avoidCongestion ? 12 : 10;
        }
        return multipleRoute ? code : code - 10;
    }

    /**
     * The strategy is not read here, so every strategy gives the same single route; the SDK routes
     * by it and can give several routes for its multiple-route codes.
     */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        if (from == null || from.isEmpty() || to == null || to.isEmpty()) {
            Places.post(new Runnable() {
                @Override
                public void run() {
                    for (AMapNaviListener listener : listeners) {
                        listener.onCalculateRouteFailure(ERROR_NO_POINTS);
                        listener.onCalculateRouteFailure(new AMapCalcRouteResult());
                    }
                }
            }, 0);
            return false;
        }
        List<NaviLatLng> coords = new ArrayList<>();
        coords.add(from.get(0));
        if (wayPoints != null) {
            coords.addAll(wayPoints);
        }
        coords.add(to.get(0));
        double metres = 0;
        for (int i = 1; i < coords.size(); i++) {
            NaviLatLng a = coords.get(i - 1), b = coords.get(i);
            metres += Places.distance(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude());
        }
        final int id = nextId++;
        synchronized (paths) {
            paths.clear();
            paths.put(id, new AMapNaviPath(id, coords, (int) Math.round(metres), Places.driveSeconds(metres)));
            selectedId = id;
        }
        Places.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener listener : listeners) {
                    listener.onCalculateRouteSuccess(new int[]{id});
                    listener.onCalculateRouteSuccess(new AMapCalcRouteResult());
                }
            }
        }, 0);
        return true;
    }

    public HashMap<Integer, AMapNaviPath> getNaviPaths() {
        synchronized (paths) {
            return new HashMap<>(paths);
        }
    }

    public AMapNaviPath getNaviPath() {
        synchronized (paths) {
            return paths.get(selectedId);
        }
    }

    public boolean selectRouteId(int id) {
        synchronized (paths) {
            if (!paths.containsKey(id)) {
                return false;
            }
            selectedId = id;
            return true;
        }
    }

    public boolean selectMainPathID(long pathId) {
        return selectRouteId((int) pathId);
    }

    public void setIsUseExtraGPSData(boolean use) {
        useExtraGps = use;
    }

    public boolean startNavi(final int type) {
        if (getNaviPath() == null) {
            return false;
        }
        navigating = true;
        Places.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener listener : listeners) {
                    listener.onStartNavi(type);
                }
            }
        }, 0);
        return true;
    }

    public void stopNavi() {
        navigating = false;
    }

    /** A fix from outside the SDK (type 2: GCJ-02 coordinates). */
    public void setExtraGPSData(int type, Location location) {
        if (!navigating || !useExtraGps || location == null) {
            return;
        }
        // The fix sent on is an empty AMapNaviLocation that carries nothing of the given Location,
        // unlike the SDK, which reports the position taken from the fix.
        final AMapNaviLocation fix = new AMapNaviLocation();
        Places.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener listener : listeners) {
                    listener.onLocationChange(fix);
                }
            }
        }, 0);
    }
}

