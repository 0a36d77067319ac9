package com.draratra.xiaoxiangPassenger.beans.request;

import java.util.HashMap;
import java.util.Map;

/** Request bean: getMap() gives the fields that were set, under the names the server takes. */
public class OrderAmountPayRequestBean {
    private String order_id;
    private Long voucher_id;

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setVoucher_id(long voucher_id) {
        this.voucher_id = voucher_id;
    }

    public Map<String, Object> getMap() {
        Map<String, Object> map = new HashMap<>();
        if (order_id != null) {
            map.put("order_id", order_id);
        }
        if (voucher_id != null) {
            map.put("voucher_id", voucher_id);
        }
        return map;
    }
}
