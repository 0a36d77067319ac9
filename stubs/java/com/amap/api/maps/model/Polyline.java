/** Stand-in for AMap's Polyline (com.amap.api.maps.model): a line kept on the map until removed. Draws nothing. */
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public final class Polyline {
    private final AMap map;

    /** Made by AMap.addPolyline. */
    public Polyline(AMap map, PolylineOptions options) {
        this.map = map;
    }

    public void remove() {
        map.removeOverlay(this);
    }
}
