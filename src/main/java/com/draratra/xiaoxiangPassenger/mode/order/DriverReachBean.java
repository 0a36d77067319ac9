/*
 * Maps a response whose data object carries an order id and three int amounts; Gson fills the
 * private fields.
 */
package com.draratra.xiaoxiangPassenger.mode.order;

/** Gson bean */
public class DriverReachBean {
    private DriverReachBean.DataBean data;

    public DriverReachBean.DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * All four are primitives, so an absent or null JSON value reads back as 0, not null.
         */
        private int arrive_time;
        private long order_id;
        private int over_amount;
        private int overtime;

        public int getArrive_time() {
            return arrive_time;
        }

        public long getOrder_id() {
            return order_id;
        }

        public int getOver_amount() {
            return over_amount;
        }

        public int getOvertime() {
            return overtime;
        }
    }
}
