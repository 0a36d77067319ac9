package com.draratra.xiaoxiangPassenger.beans.request;

import java.util.HashMap;
import java.util.Map;

/** Request bean: getMap() gives the fields that were set, under the names the server takes. */
public class ChangeUserHeadBean {
    private String head_img;

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public Map<String, Object> getMap() {
        Map<String, Object> map = new HashMap<>();
        if (head_img != null) {
            map.put("head_img", head_img);
        }
        return map;
    }
}
