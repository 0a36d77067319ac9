package com.draratra.xiaoxiangPassenger.beans.request;

import java.util.HashMap;
import java.util.Map;

/** Request bean: getMap() gives the fields that were set, under the names the server takes. */
public class GetListOrderRequestBean {
    private String date;

    public void setDate(String date) {
        this.date = date;
    }

    public Map<String, Object> getMap() {
        Map<String, Object> map = new HashMap<>();
        if (date != null) {
            map.put("date", date);
        }
        return map;
    }
}
