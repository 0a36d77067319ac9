/*
 * Combines a city code, position strings, a page number and a type into a parameter map for a
 * paged request, dropping any value that was not set.
 */
package com.draratra.xiaoxiangPassenger.beans.request;

import java.util.HashMap;
import java.util.Map;

/** Request bean: getMap() gives the fields that were set, under the names the server takes. */
public class MainDestinationRequestBean {
    private Integer city;
    private String latitude;
    private String longitude;
    /**
     * pageNo is boxed, so without setPageNo no page key is sent at all, rather than 0.
     */
    private Integer pageNo;
    private String type;

    /**
     * Unlike setPageNo, this setter takes Integer, so passing null clears city and removes it from
     * later maps.
     */
    public void setCity(Integer city) {
        this.city = city;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Map<String, Object> getMap() {
        Map<String, Object> map = new HashMap<>();
        if (city != null) {
            map.put("city", city);
        }
        if (latitude != null) {
            map.put("latitude", latitude);
        }
        if (longitude != null) {
            map.put("longitude", longitude);
        }
        if (pageNo != null) {
            map.put("pageNo", pageNo);
        }
        if (type != null) {
            map.put("type", type);
        }
        return map;
    }
}
