/** Stand-in for AMap navigation's AMapNaviPath (com.amap.api.navi.model): a calculated route, its points, length and time. */
package com.amap.api.navi.model;

import java.util.List;

public class AMapNaviPath {
    private final long pathId;
    private final List<NaviLatLng> coords;
    private final int allLength;
    private final int allTime;

    public AMapNaviPath(long pathId, List<NaviLatLng> coords, int allLength, int allTime) {
        this.pathId = pathId;
        this.coords = coords;
        this.allLength = allLength;
        this.allTime = allTime;
    }

    public long getPathid() {
        return pathId;
    }

    public List<NaviLatLng> getCoordList() {
        return coords;
    }

    public NaviLatLng getStartPoint() {
        return coords.get(0);
    }

    public NaviLatLng getEndPoint() {
        return coords.get(coords.size() - 1);
    }

    /** Metres. */
    public int getAllLength() {
        return allLength;
    }

    /** Seconds. */
    public int getAllTime() {
        return allTime;
    }

    /** The stand-in knows no tolls. */
    public int getTollCost() {
        return 0;
    }

    public String getLabels() {
        return "推荐";
    }

    /** The stand-in knows no traffic restrictions. */
    public Object getRestrictionInfo() {
        return null;
    }
}
