package com.draratra.xiaoxiangPassenger.beans.request;

import java.util.HashMap;
import java.util.Map;

/** Request bean: getMap() gives the fields that were set, under the names the server takes. */
public class PayTypeRequestBean {
    private Integer pay_type;

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public Map<String, Object> getMap() {
        Map<String, Object> map = new HashMap<>();
        if (pay_type != null) {
            map.put("pay_type", pay_type);
        }
        return map;
    }
}
