package com.draratra.xiaoxiangPassenger.beans.request;

import java.util.HashMap;
import java.util.Map;

/** Request bean: getMap() gives the fields that were set, under the names the server takes. */
public class OrderDetailBean {
    private String order_id;

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public Map<String, Object> getMap() {
        Map<String, Object> map = new HashMap<>();
        if (order_id != null) {
            map.put("order_id", order_id);
        }
        return map;
    }
}
