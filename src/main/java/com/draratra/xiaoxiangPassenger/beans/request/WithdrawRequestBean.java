package com.draratra.xiaoxiangPassenger.beans.request;

import java.util.HashMap;
import java.util.Map;

/** Request bean: getMap() gives the fields that were set, under the names the server takes. */
public class WithdrawRequestBean {
    private Integer amount_id;
    private Integer pay_type;

    public void setAmount_id(int amount_id) {
        this.amount_id = amount_id;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public Map<String, Object> getMap() {
        Map<String, Object> map = new HashMap<>();
        if (amount_id != null) {
            map.put("amount_id", amount_id);
        }
        if (pay_type != null) {
            map.put("pay_type", pay_type);
        }
        return map;
    }
}
