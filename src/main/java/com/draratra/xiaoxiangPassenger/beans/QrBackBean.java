/*
 * Read-only bean: fact_price is an int, while order_id and order_num are kept as strings; none has
 * a setter.
 */
package com.draratra.xiaoxiangPassenger.beans;

/** Gson bean */
public class QrBackBean {
    private int fact_price;
    private String order_id;
    private String order_num;

    public int getFact_price() {
        return fact_price;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_num() {
        return order_num;
    }
}
