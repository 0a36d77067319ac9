/** Stand-in for AMap's AMapUtils (com.amap.api.maps): the straight-line distance between two points. */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.standin.Places;

public final class AMapUtils {
    private AMapUtils() {
    }

    /** Metres along the great circle. */
    public static float calculateLineDistance(LatLng a, LatLng b) {
        return (float) Places.distance(a.latitude, a.longitude, b.latitude, b.longitude);
    }
}
