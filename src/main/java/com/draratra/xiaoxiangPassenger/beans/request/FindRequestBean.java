package com.draratra.xiaoxiangPassenger.beans.request;

import java.util.HashMap;
import java.util.Map;

/** Request bean: getMap() gives the fields that were set, under the names the server takes. */
public class FindRequestBean {
    private String ids;

    public void setIds(String ids) {
        this.ids = ids;
    }

    public Map<String, Object> getMap() {
        Map<String, Object> map = new HashMap<>();
        if (ids != null) {
            map.put("ids", ids);
        }
        return map;
    }
}
