/*
 * Maps a response whose data holds only an order id; getData returns null when the response has no
 * data object.
 */
package com.draratra.xiaoxiangPassenger.mode.order;

/** Gson bean */
public class OrderCancelBean {
    private OrderCancelBean.DataBean data;

    public OrderCancelBean.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private long order_id;

        public long getOrder_id() {
            return order_id;
        }
    }
}
