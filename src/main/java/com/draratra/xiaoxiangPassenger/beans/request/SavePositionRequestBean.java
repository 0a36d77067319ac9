package com.draratra.xiaoxiangPassenger.beans.request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Request bean: getMap() gives the fields that were set, under the names the server takes. */
public class SavePositionRequestBean {
    private List<SavePositionBean> listDriverPosition;

    public void setListDriverPosition(List<SavePositionBean> listDriverPosition) {
        this.listDriverPosition = listDriverPosition;
    }

    public Map<String, Object> getMap() {
        Map<String, Object> map = new HashMap<>();
        if (listDriverPosition != null) {
            map.put("listDriverPosition", listDriverPosition);
        }
        return map;
    }
}
