/** Stand-in for AMap search's RegeocodeQuery (com.amap.api.services.geocoder): the point to name. */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    final LatLonPoint point;

    /** The stand-in names the nearest place it knows, whatever the radius. */
    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
    }
}
