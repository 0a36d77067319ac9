/*
 * Gathers a cancel reason, a cancel type and an order id, and returns them as a map keyed by the
 * server field names, leaving out any of the three that was not set.
 */
package com.draratra.xiaoxiangPassenger.beans.request;

import java.util.HashMap;
import java.util.Map;

/** Request bean: getMap() gives the fields that were set, under the names the server takes. */
public class CancelOrderBean {
    private String cancel_reason;
    private Integer cancel_type;
    private Long order_id;

    public void setCancel_reason(String cancel_reason) {
        this.cancel_reason = cancel_reason;
    }

    public void setCancel_type(int cancel_type) {
        this.cancel_type = cancel_type;
    }

    public void setOrder_id(long order_id) {
        this.order_id = order_id;
    }

    /**
     * A zero from setCancel_type or setOrder_id is still put in the map, since only null is
     * skipped.
     */
    public Map<String, Object> getMap() {
        Map<String, Object> map = new HashMap<>();
        if (cancel_reason != null) {
            map.put("cancel_reason", cancel_reason);
        }
        if (cancel_type != null) {
            map.put("cancel_type", cancel_type);
        }
        if (order_id != null) {
            map.put("order_id", order_id);
        }
        return map;
    }
}
