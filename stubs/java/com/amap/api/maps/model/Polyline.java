/** Stand-in for AMap's Polyline (com.amap.api.maps.model): a line kept on the map until removed. Draws nothing. */
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final AMap map;
    private final List<LatLng> points;

    /** Made by AMap.addPolyline. */
    public Polyline(AMap map, PolylineOptions options) {
        this.map = map;
        points = new ArrayList<>(options.points);
    }

    public void remove() {
        map.removeOverlay(this);
    }
}
