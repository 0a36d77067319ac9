/*
 * Packs a city name and a position into a parameter map. Latitude and longitude are stored as
 * Double, so the map lacks them until their setters run.
 */
package com.draratra.xiaoxiangPassenger.beans.request;

import java.util.HashMap;
import java.util.Map;

/** Request bean: getMap() gives the fields that were set, under the names the server takes. */
public class HomeDataRequestBean {
    private String city;
    private Double latitude;
    private Double longitude;

    public void setCity(String city) {
        this.city = city;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public Map<String, Object> getMap() {
        Map<String, Object> map = new HashMap<>();
        if (city != null) {
            map.put("city", city);
        }
        // Each check is separate, so setting only latitude gives a map with latitude but no
        // longitude.
        if (latitude != null) {
            map.put("latitude", latitude);
        }
        if (longitude != null) {
            map.put("longitude", longitude);
        }
        return map;
    }
}
