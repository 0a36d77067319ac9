/*
 * Collects a start point and a city code and builds a parameter map from the fields that are set.
 * Every setter takes a String or a boxed Integer, so passing null clears a field again.
 */
package com.draratra.xiaoxiangPassenger.beans.request;

import java.util.HashMap;
import java.util.Map;

/** Request bean: getMap() gives the fields that were set, under the names the server takes. */
public class CallKeyRequestBean {
    /**
     * Passing null to setCity removes city from the next getMap result. For example, with city
     * unset and start_lat set to "30.1", the map holds only start_lat.
     */
    private Integer city;
    private String start_addr;
    /**
     * Coordinates are strings, sent exactly as given with no numeric check.
     */
    private String start_lat;
    private String start_lon;
    private String start_name;

    public void setCity(Integer city) {
        this.city = city;
    }

    public void setStart_addr(String start_addr) {
        this.start_addr = start_addr;
    }

    public void setStart_lat(String start_lat) {
        this.start_lat = start_lat;
    }

    public void setStart_lon(String start_lon) {
        this.start_lon = start_lon;
    }

    public void setStart_name(String start_name) {
        this.start_name = start_name;
    }

    public Map<String, Object> getMap() {
        Map<String, Object> map = new HashMap<>();
        if (city != null) {
            map.put("city", city);
        }
        if (start_addr != null) {
            map.put("start_addr", start_addr);
        }
        if (start_lat != null) {
            map.put("start_lat", start_lat);
        }
        if (start_lon != null) {
            map.put("start_lon", start_lon);
        }
        if (start_name != null) {
            map.put("start_name", start_name);
        }
        return map;
    }
}
