/*
 * Collects the fields of an address and turns them into a parameter map. Each field is a boxed
 * type that stays null until its setter runs, and getMap copies only the non-null ones: calling
 * only setAlias("Home") and setType(1) gives {alias=Home, type=1}, with no null entries.
 */
package com.draratra.xiaoxiangPassenger.beans.request;

import java.util.HashMap;
import java.util.Map;

/** Request bean: getMap() gives the fields that were set, under the names the server takes. */
public class AddAddressRequestBean {
    private String alias;
    private String details;
    private Double latitude;
    private Double longitude;
    private String region;
    private Integer type;

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    /**
     * The setter takes a primitive double and boxes it, so once set the value cannot be cleared
     * back to null; a latitude of 0.0 is still sent.
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Map<String, Object> getMap() {
        Map<String, Object> map = new HashMap<>();
        if (alias != null) {
            map.put("alias", alias);
        }
        if (details != null) {
            map.put("details", details);
        }
        if (latitude != null) {
            map.put("latitude", latitude);
        }
        if (longitude != null) {
            map.put("longitude", longitude);
        }
        if (region != null) {
            map.put("region", region);
        }
        if (type != null) {
            map.put("type", type);
        }
        return map;
    }
}
