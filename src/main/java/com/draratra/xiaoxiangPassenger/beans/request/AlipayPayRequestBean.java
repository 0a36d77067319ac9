/*
 * Gathers the order and payment fields for one pay request and exposes them through getMap, which
 * adds only the fields that were set; amount is text, type an Integer and voucher_id a Long.
 */
package com.draratra.xiaoxiangPassenger.beans.request;

import java.util.HashMap;
import java.util.Map;

/** Request bean: getMap() gives the fields that were set, under the names the server takes. */
public class AlipayPayRequestBean {
    private String amount;
    private String body;
    private String order_id;
    private String order_no;
    private String subject;
    private Integer type;
    private Long voucher_id;

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Boxes the primitive long, so voucher_id is either absent (setter never called) or present
     * with any value, including 0; there is no way to unset it.
     */
    public void setVoucher_id(long voucher_id) {
        this.voucher_id = voucher_id;
    }

    public Map<String, Object> getMap() {
        Map<String, Object> map = new HashMap<>();
        if (amount != null) {
            map.put("amount", amount);
        }
        if (body != null) {
            map.put("body", body);
        }
        if (order_id != null) {
            map.put("order_id", order_id);
        }
        if (order_no != null) {
            map.put("order_no", order_no);
        }
        if (subject != null) {
            map.put("subject", subject);
        }
        if (type != null) {
            map.put("type", type);
        }
        // The map value is a Long object, unlike type, which goes in as an Integer.
        if (voucher_id != null) {
            map.put("voucher_id", voucher_id);
        }
        return map;
    }
}
