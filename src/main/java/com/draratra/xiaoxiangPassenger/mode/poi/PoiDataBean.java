/*
 * Mutable holder for one place: a LatLonPoint plus four text values, each set and read through its
 * own accessor with no checks, so any field left unset stays null.
 */
package com.draratra.xiaoxiangPassenger.mode.poi;

import com.amap.api.services.core.LatLonPoint;

/** Data bean of a searched POI. */
public class PoiDataBean {
    private String adCode;
    private String adName;
    private String cityName;
    /**
     * Typed as LatLonPoint from the services package, not the map LatLng type, so code expecting a
     * map LatLng has to convert it.
     */
    private LatLonPoint latLng;
    private String name;

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public LatLonPoint getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLonPoint latLng) {
        this.latLng = latLng;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
