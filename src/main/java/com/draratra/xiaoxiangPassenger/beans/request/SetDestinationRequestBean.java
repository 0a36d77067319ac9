/*
 * Carries a destination (address, name and string coordinates) together with an order id, and
 * turns them into a parameter map that leaves out unset fields.
 */
package com.draratra.xiaoxiangPassenger.beans.request;

import java.util.HashMap;
import java.util.Map;

/** Request bean: getMap() gives the fields that were set, under the names the server takes. */
public class SetDestinationRequestBean {
    private String end_addr;
    private String end_lat;
    private String end_lon;
    private String end_name;
    /**
     * order_id is a Long set from a long, so it is present in the map once setOrder_id runs, 0
     * included.
     */
    private Long order_id;

    public void setEnd_addr(String end_addr) {
        this.end_addr = end_addr;
    }

    public void setEnd_lat(String end_lat) {
        this.end_lat = end_lat;
    }

    public void setEnd_lon(String end_lon) {
        this.end_lon = end_lon;
    }

    public void setEnd_name(String end_name) {
        this.end_name = end_name;
    }

    public void setOrder_id(long order_id) {
        this.order_id = order_id;
    }

    /**
     * Setting only end_lat and end_lon leaves out end_addr, end_name and order_id, giving a map
     * with two entries.
     */
    public Map<String, Object> getMap() {
        Map<String, Object> map = new HashMap<>();
        if (end_addr != null) {
            map.put("end_addr", end_addr);
        }
        if (end_lat != null) {
            map.put("end_lat", end_lat);
        }
        if (end_lon != null) {
            map.put("end_lon", end_lon);
        }
        if (end_name != null) {
            map.put("end_name", end_name);
        }
        if (order_id != null) {
            map.put("order_id", order_id);
        }
        return map;
    }
}
