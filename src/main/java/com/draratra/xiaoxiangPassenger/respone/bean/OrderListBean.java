/*
 * Decodes a list of orders: the root wraps a DataBean whose list holds ListBean rows, each with
 * departure and destination names and coordinates, price and rebate figures, payment and order
 * state codes, and two strings. All three classes implement Serializable and have getters only, so
 * a row can be serialized whole but not edited.
 */
package com.draratra.xiaoxiangPassenger.respone.bean;

import java.io.Serializable;
import java.util.List;

/** Gson bean */
public class OrderListBean implements Serializable {
    private OrderListBean.DataBean data;

    public OrderListBean.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Null when absent, so callers must check it before iterating.
         */
        private List<OrderListBean.DataBean.ListBean> list;

        public List<OrderListBean.DataBean.ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private double dep_latitude;
            private double dep_longitude;
            private String dep_name;
            private double dest_latitude;
            private double dest_longitude;
            private String destination;
            /**
             * Amounts such as fact_price and rebate are plain ints with no unit or scale applied
             * here, so any conversion for display is the caller's job.
             */
            private int fact_price;
            /**
             * Flags such as has_rebate and is_free are ints rather than booleans, so callers test
             * them against numbers; a missing key reads as 0.
             */
            private int has_rebate;
            private long id;
            private int is_free;
            private int merchant_id;
            private int pay_state;
            private int rebate;
            private int send_time;
            /**
             * state is numeric and state_str is text; they are decoded independently, and nothing
             * here checks that they agree.
             */
            private int state;
            private String state_str;
            private String take_str;

            public double getDep_latitude() {
                return dep_latitude;
            }

            public double getDep_longitude() {
                return dep_longitude;
            }

            public String getDep_name() {
                return dep_name;
            }

            public double getDest_latitude() {
                return dest_latitude;
            }

            public double getDest_longitude() {
                return dest_longitude;
            }

            public String getDestination() {
                return destination;
            }

            public int getFact_price() {
                return fact_price;
            }

            public int getHas_rebate() {
                return has_rebate;
            }

            public long getId() {
                return id;
            }

            public int getIs_free() {
                return is_free;
            }

            public int getMerchant_id() {
                return merchant_id;
            }

            public int getPay_state() {
                return pay_state;
            }

            public int getRebate() {
                return rebate;
            }

            public int getSend_time() {
                return send_time;
            }

            public int getState() {
                return state;
            }

            public String getState_str() {
                return state_str;
            }

            public String getTake_str() {
                return take_str;
            }
        }
    }
}
