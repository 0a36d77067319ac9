/** Stand-in for AMap's Circle (com.amap.api.maps.model): a circle kept on the map until removed. Draws nothing. */
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public final class Circle {
    private final AMap map;

    /** Made by AMap.addCircle. */
    public Circle(AMap map, CircleOptions options) {
        this.map = map;
    }

    public void remove() {
        map.removeOverlay(this);
    }
}
