/** Stand-in for AMap's CircleOptions (com.amap.api.maps.model): the centre, radius and look of a circle, which nothing draws. */
package com.amap.api.maps.model;

public final class CircleOptions {
    public CircleOptions center(LatLng center) {
        return this;
    }

    public CircleOptions radius(double radius) {
        return this;
    }

    public CircleOptions fillColor(int color) {
        return this;
    }

    public CircleOptions strokeWidth(float width) {
        return this;
    }
}
