package com.draratra.xiaoxiangPassenger.beans.request;

import java.util.HashMap;
import java.util.Map;

/** Request bean: getMap() gives the fields that were set, under the names the server takes. */
public class FreeOrderRequestBean {
    private String order_price;

    public void setOrder_price(String order_price) {
        this.order_price = order_price;
    }

    public Map<String, Object> getMap() {
        Map<String, Object> map = new HashMap<>();
        if (order_price != null) {
            map.put("order_price", order_price);
        }
        return map;
    }
}
