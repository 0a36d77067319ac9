/** Stand-in for AMap navigation's AMapNaviLocation (com.amap.api.navi.model): a location fix during navigation. */
package com.amap.api.navi.model;

public class AMapNaviLocation {
    private final NaviLatLng coord;

    public AMapNaviLocation(NaviLatLng coord) {
        this.coord = coord;
    }
}
