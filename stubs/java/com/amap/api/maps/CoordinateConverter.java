/** Stand-in for AMap's CoordinateConverter (com.amap.api.maps): converts Baidu (BD-09) points to AMap's GCJ-02. */
package com.amap.api.maps;

import android.content.Context;

import com.amap.api.maps.model.LatLng;

public final class CoordinateConverter {
    private LatLng point;

    public CoordinateConverter(Context context) {
    }

    /**
     * The type is ignored: convert always uses the BD-09 formula, while AMap converts from the
     * type given.
     */
    public CoordinateConverter from(CoordType type) {
        return this;
    }

    public CoordinateConverter coord(LatLng point) {
        this.point = point;
        return this;
    }

    /** The published BD-09 to GCJ-02 formula. */
    public LatLng convert() {
        double x = point.longitude - 0.0065, y = point.latitude - 0.006;
        double factor = Math.PI * 3000.0 / 180.0;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * factor);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * factor);
        return new LatLng(z * Math.sin(theta), z * Math.cos(theta));
    }

    public enum CoordType {
        BAIDU
    }
}
