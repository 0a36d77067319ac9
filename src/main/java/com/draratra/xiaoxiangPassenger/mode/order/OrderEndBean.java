/*
 * Maps a response whose data carries one long id; a missing id reads as 0 rather than null.
 */
package com.draratra.xiaoxiangPassenger.mode.order;

/** Gson bean */
public class OrderEndBean {
    private OrderEndBean.DataBean data;

    public OrderEndBean.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private long id;

        public long getId() {
            return id;
        }
    }
}
