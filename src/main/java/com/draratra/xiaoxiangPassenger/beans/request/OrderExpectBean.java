/*
 * Describes a trip by its start and end coordinates, distance, duration, a reserve value, service
 * type, city and store, and turns these into a parameter map. The setters may run in any order;
 * getMap reads the ten fields and adds only those that are not null.
 */
package com.draratra.xiaoxiangPassenger.beans.request;

import java.util.HashMap;
import java.util.Map;

/** Request bean: getMap() gives the fields that were set, under the names the server takes. */
public class OrderExpectBean {
    private Integer city;
    /**
     * Distance and duration are kept as the strings given and sent unchanged; no unit or format is
     * checked here.
     */
    private String distance;
    private String duration;
    private String end_lat;
    private String end_lon;
    private String reserve;
    private String service_type;
    private String start_lat;
    private String start_lon;
    /**
     * store_id is set through an int setter, so once setStore_id runs it is sent even when it is 0
     * and cannot be cleared. city takes Integer and can be reset with null.
     */
    private Integer store_id;

    public void setCity(Integer city) {
        this.city = city;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setEnd_lat(String end_lat) {
        this.end_lat = end_lat;
    }

    public void setEnd_lon(String end_lon) {
        this.end_lon = end_lon;
    }

    public void setReserve(String reserve) {
        this.reserve = reserve;
    }

    public void setService_type(String service_type) {
        this.service_type = service_type;
    }

    public void setStart_lat(String start_lat) {
        this.start_lat = start_lat;
    }

    public void setStart_lon(String start_lon) {
        this.start_lon = start_lon;
    }

    public void setStore_id(int store_id) {
        this.store_id = store_id;
    }

    /**
     * Each call returns a fresh map. With only start_lat, start_lon, end_lat and end_lon set, it
     * holds those four keys.
     */
    public Map<String, Object> getMap() {
        Map<String, Object> map = new HashMap<>();
        if (city != null) {
            map.put("city", city);
        }
        if (distance != null) {
            map.put("distance", distance);
        }
        if (duration != null) {
            map.put("duration", duration);
        }
        if (end_lat != null) {
            map.put("end_lat", end_lat);
        }
        if (end_lon != null) {
            map.put("end_lon", end_lon);
        }
        if (reserve != null) {
            map.put("reserve", reserve);
        }
        if (service_type != null) {
            map.put("service_type", service_type);
        }
        if (start_lat != null) {
            map.put("start_lat", start_lat);
        }
        if (start_lon != null) {
            map.put("start_lon", start_lon);
        }
        if (store_id != null) {
            map.put("store_id", store_id);
        }
        return map;
    }
}
