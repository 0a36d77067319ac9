/** Stand-in for AMap's MarkerOptions (com.amap.api.maps.model): the values a marker is added with (its look is not kept: nothing is drawn). */
package com.amap.api.maps.model;

public final class MarkerOptions {
    LatLng position;
    String title;
    boolean infoWindowEnable = true;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    /**
     * Icon, snippet, anchor, drag, flatness and info window offset are dropped here; AMap keeps
     * them for its getters.
     */
    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        return this;
    }

    public MarkerOptions setFlat(boolean flat) {
        return this;
    }

    public MarkerOptions infoWindowEnable(boolean enable) {
        infoWindowEnable = enable;
        return this;
    }

    public MarkerOptions setInfoWindowOffset(int x, int y) {
        return this;
    }
}
