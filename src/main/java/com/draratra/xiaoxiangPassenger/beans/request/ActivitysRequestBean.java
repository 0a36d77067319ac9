package com.draratra.xiaoxiangPassenger.beans.request;

import java.util.HashMap;
import java.util.Map;

/** Request bean: getMap() gives the fields that were set, under the names the server takes. */
public class ActivitysRequestBean {
    private Integer adcode;

    public void setAdcode(Integer adcode) {
        this.adcode = adcode;
    }

    public Map<String, Object> getMap() {
        Map<String, Object> map = new HashMap<>();
        if (adcode != null) {
            map.put("adcode", adcode);
        }
        return map;
    }
}
