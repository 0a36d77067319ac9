/**
 * Stand-in for AMap search's GeocodeSearch (com.amap.api.services.geocoder): names a point after
 * the nearest place of the stand-in's place file (its province, city and district, and its street
 * beside it); the listener hears on the main looper, with code 1000.
 */
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.standin.Places;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        Places.Place place = Places.nearest(query.point.getLatitude(), query.point.getLongitude());
        final RegeocodeResult result = new RegeocodeResult(place == null ? null : new RegeocodeAddress(place.province,
                place.city, place.district, place.province + place.city + place.district + place.address + place.name + "附近"));
        final OnGeocodeSearchListener to = listener;
        Places.post(new Runnable() {
            @Override
            public void run() {
                if (to != null) {
                    to.onRegeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        }, 0);
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
