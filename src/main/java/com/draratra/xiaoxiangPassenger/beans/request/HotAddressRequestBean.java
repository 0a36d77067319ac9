package com.draratra.xiaoxiangPassenger.beans.request;

import java.util.HashMap;
import java.util.Map;

/** Request bean: getMap() gives the fields that were set, under the names the server takes. */
public class HotAddressRequestBean {
    private String latitude;
    private String longitude;

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public Map<String, Object> getMap() {
        Map<String, Object> map = new HashMap<>();
        if (latitude != null) {
            map.put("latitude", latitude);
        }
        if (longitude != null) {
            map.put("longitude", longitude);
        }
        return map;
    }
}
