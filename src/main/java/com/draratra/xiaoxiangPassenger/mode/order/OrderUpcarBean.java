/*
 * Maps a response carrying a double price and an order id; only the nested data type is
 * Serializable, so it, not the wrapper, is what can ride inside OrderTripEnterBean.
 */
package com.draratra.xiaoxiangPassenger.mode.order;

import java.io.Serializable;

/** Gson bean */
public class OrderUpcarBean {
    private OrderUpcarBean.DataBean data;

    public OrderUpcarBean.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private double fact_price;
        private long order_id;

        public double getFact_price() {
            return fact_price;
        }

        public long getOrder_id() {
            return order_id;
        }
    }
}
