/*
 * Carries a latitude and a longitude as strings, plus a red_id, and hands them on as a map,
 * leaving out each value that was not set.
 */
package com.draratra.xiaoxiangPassenger.beans.request;

import java.util.HashMap;
import java.util.Map;

/** Request bean: getMap() gives the fields that were set, under the names the server takes. */
public class GetRedRequestBean {
    private String latitude;
    private String longitude;
    private Integer red_id;

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setRed_id(int red_id) {
        this.red_id = red_id;
    }

    public Map<String, Object> getMap() {
        Map<String, Object> map = new HashMap<>();
        // Coordinates go in as the strings given, without parsing. An empty string is not null, so
        // it is still sent.
        if (latitude != null) {
            map.put("latitude", latitude);
        }
        if (longitude != null) {
            map.put("longitude", longitude);
        }
        if (red_id != null) {
            map.put("red_id", red_id);
        }
        return map;
    }
}
