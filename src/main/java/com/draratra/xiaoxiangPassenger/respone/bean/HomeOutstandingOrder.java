/*
 * Holds the decoded reply for outstanding orders. The root wraps a DataBean, which wraps a list of
 * OrderBean entries, and callers reach each entry through getData().getOrder(). Every field is
 * private and has only a getter, so values can arrive only through reflective deserialization.
 */
package com.draratra.xiaoxiangPassenger.respone.bean;

import java.util.List;

/** Gson bean */
public class HomeOutstandingOrder {
    /**
     * Stays null when the reply has no data object, so callers must check it before calling
     * getOrder.
     */
    private HomeOutstandingOrder.DataBean data;

    public HomeOutstandingOrder.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<HomeOutstandingOrder.DataBean.OrderBean> order;

        public List<HomeOutstandingOrder.DataBean.OrderBean> getOrder() {
            return order;
        }

        public static class OrderBean {
            private String destination;
            private int distance;
            private int duration;
            /**
             * The only long field here, so ids beyond the int range survive decoding, unlike the
             * int fields around it.
             */
            private long orderId;
            private int orderTime;
            private String stateStr;
            private String takeName;

            public String getDestination() {
                return destination;
            }

            public int getDistance() {
                return distance;
            }

            public int getDuration() {
                return duration;
            }

            public long getOrderId() {
                return orderId;
            }

            public int getOrderTime() {
                return orderTime;
            }

            public String getStateStr() {
                return stateStr;
            }

            public String getTakeName() {
                return takeName;
            }
        }
    }
}
