/*
 * Collects the fields of an order change and turns them into a parameter map. Callers set only
 * what changes and then call getMap, which adds one entry for each field that is not null and
 * skips the rest.
 */
package com.draratra.xiaoxiangPassenger.beans.request;

import java.util.HashMap;
import java.util.Map;

/** Request bean: getMap() gives the fields that were set, under the names the server takes. */
public class CallingModifyRequestBean {
    private String order_id;
    private Integer passenger_count;
    private String remark;
    /**
     * Boxed so that an unset tip stays null and is left out of the map. Once setTip runs, the
     * field holds a value for good, because its int parameter cannot carry null.
     */
    private Integer tip;
    private Integer type;

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    /**
     * This setter takes Integer, so passing null removes passenger_count from later maps.
     */
    public void setPassenger_count(Integer passenger_count) {
        this.passenger_count = passenger_count;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTip(int tip) {
        this.tip = tip;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Builds a new HashMap on each call. For example, order_id "12" and tip 5 give a map with
     * exactly those two keys.
     */
    public Map<String, Object> getMap() {
        Map<String, Object> map = new HashMap<>();
        if (order_id != null) {
            map.put("order_id", order_id);
        }
        if (passenger_count != null) {
            map.put("passenger_count", passenger_count);
        }
        if (remark != null) {
            map.put("remark", remark);
        }
        if (tip != null) {
            map.put("tip", tip);
        }
        if (type != null) {
            map.put("type", type);
        }
        return map;
    }
}
