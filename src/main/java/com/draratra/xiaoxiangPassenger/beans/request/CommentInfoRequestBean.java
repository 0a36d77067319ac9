/*
 * Holds comment text, an order id and a state for one order, and converts them into a parameter
 * map through getMap, which leaves out fields that are still null.
 */
package com.draratra.xiaoxiangPassenger.beans.request;

import java.util.HashMap;
import java.util.Map;

/** Request bean: getMap() gives the fields that were set, under the names the server takes. */
public class CommentInfoRequestBean {
    private String content;
    private Long order_id;
    private Integer state;

    public void setContent(String content) {
        this.content = content;
    }

    public void setOrder_id(long order_id) {
        this.order_id = order_id;
    }

    public void setState(int state) {
        this.state = state;
    }

    public Map<String, Object> getMap() {
        Map<String, Object> map = new HashMap<>();
        if (content != null) {
            map.put("content", content);
        }
        if (order_id != null) {
            map.put("order_id", order_id);
        }
        // state counts as absent only until setState is called; setState(0) makes the map carry
        // "state" with the value 0.
        if (state != null) {
            map.put("state", state);
        }
        return map;
    }
}
