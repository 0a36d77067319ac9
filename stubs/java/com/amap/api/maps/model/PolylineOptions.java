/** Stand-in for AMap's PolylineOptions (com.amap.api.maps.model): the points and look of a line, which nothing draws. */
package com.amap.api.maps.model;

public final class PolylineOptions {
    public PolylineOptions addAll(Iterable<LatLng> points) {
        return this;
    }

    public PolylineOptions setCustomTexture(BitmapDescriptor texture) {
        return this;
    }

    public PolylineOptions setUseTexture(boolean useTexture) {
        return this;
    }

    public PolylineOptions width(float width) {
        return this;
    }
}
