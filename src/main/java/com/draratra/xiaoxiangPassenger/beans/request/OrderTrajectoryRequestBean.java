package com.draratra.xiaoxiangPassenger.beans.request;

import java.util.HashMap;
import java.util.Map;

/** Request bean: getMap() gives the fields that were set, under the names the server takes. */
public class OrderTrajectoryRequestBean {
    private Long orderId;

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public Map<String, Object> getMap() {
        Map<String, Object> map = new HashMap<>();
        if (orderId != null) {
            map.put("orderId", orderId);
        }
        return map;
    }
}
