/** Stand-in for AMap's Poi (com.amap.api.maps.model): a place label tapped on the map; the stand-in's map draws none. */
package com.amap.api.maps.model;

public final class Poi {
    private Poi() {
    }
}
