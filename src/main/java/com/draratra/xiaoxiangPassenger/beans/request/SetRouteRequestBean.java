/*
 * Gathers the parameters of a route-setting request and turns them into a map keyed by the
 * server's field names, leaving out every field that was never set.
 */
package com.draratra.xiaoxiangPassenger.beans.request;

import java.util.HashMap;
import java.util.Map;

/** Request bean: getMap() gives the fields that were set, under the names the server takes. */
public class SetRouteRequestBean {
    /**
     * Boxed types let null mean "not set", so getMap can skip the field.
     */
    private Long order_id;
    private String start_lat;
    private String start_lon;
    private Integer strategy;

    public void setOrder_id(Long order_id) {
        this.order_id = order_id;
    }

    public void setStart_lat(String start_lat) {
        this.start_lat = start_lat;
    }

    public void setStart_lon(String start_lon) {
        this.start_lon = start_lon;
    }

    /**
     * The int is autoboxed, so once this setter is called strategy is never null and is always
     * sent.
     */
    public void setStrategy(int strategy) {
        this.strategy = strategy;
    }

    /**
     * For example, after only setOrder_id(42L), the map has one entry, order_id → 42. A fresh bean
     * gives an empty map.
     */
    public Map<String, Object> getMap() {
        Map<String, Object> map = new HashMap<>();
        if (order_id != null) {
            map.put("order_id", order_id);
        }
        if (start_lat != null) {
            map.put("start_lat", start_lat);
        }
        if (start_lon != null) {
            map.put("start_lon", start_lon);
        }
        if (strategy != null) {
            map.put("strategy", strategy);
        }
        return map;
    }
}
