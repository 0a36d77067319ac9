package com.draratra.xiaoxiangPassenger.beans.request;

import java.util.HashMap;
import java.util.Map;

/** Request bean: getMap() gives the fields that were set, under the names the server takes. */
public class GetRedInfoRequestBean {
    private Long red_id;

    public void setRed_id(long red_id) {
        this.red_id = red_id;
    }

    public Map<String, Object> getMap() {
        Map<String, Object> map = new HashMap<>();
        if (red_id != null) {
            map.put("red_id", red_id);
        }
        return map;
    }
}
