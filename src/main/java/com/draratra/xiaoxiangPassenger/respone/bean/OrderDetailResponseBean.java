/*
 * Decodes a fuller order reply: DataBean groups driver details, a match block with price and
 * state, the order itself as an OrderInfoResponseBean, and a list of PayMenuBean payment options.
 * DataBean and its nested types implement Serializable, while the root wrapper does not.
 * PayMenuBean is the one part with setters, so the client can change an option's fields, including
 * its selected flag, after decoding.
 */
package com.draratra.xiaoxiangPassenger.respone.bean;

import java.io.Serializable;
import java.util.List;

/** Gson bean */
public class OrderDetailResponseBean {
    private OrderDetailResponseBean.DataBean data;

    public OrderDetailResponseBean.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private OrderDetailResponseBean.DataBean.DriverDetailBean driver_detail;
        private OrderDetailResponseBean.DataBean.MatchBean match;
        /**
         * Reuses the standalone OrderInfoResponseBean rather than a nested class, so any field
         * change there changes what this reply decodes.
         */
        private OrderInfoResponseBean order_detail;
        /**
         * Null when the key is absent, which callers must handle apart from an empty list.
         */
        private List<OrderDetailResponseBean.DataBean.PayMenuBean> pay_menu;

        public OrderDetailResponseBean.DataBean.DriverDetailBean getDriver_detail() {
            return driver_detail;
        }

        public OrderDetailResponseBean.DataBean.MatchBean getMatch() {
            return match;
        }

        public OrderInfoResponseBean getOrder_detail() {
            return order_detail;
        }

        public List<OrderDetailResponseBean.DataBean.PayMenuBean> getPay_menu() {
            return pay_menu;
        }

        public static class DriverDetailBean implements Serializable {
            private String brand;
            private int city;
            private String color;
            private String location;
            private int order_num;
            private String real_name;
            private float score;
            private String tid;
            private String vehicle_no;
            private String vehicle_type;

            public String getBrand() {
                return brand;
            }

            public int getCity() {
                return city;
            }

            public String getColor() {
                return color;
            }

            public String getLocation() {
                return location;
            }

            public int getOrder_num() {
                return order_num;
            }

            public String getReal_name() {
                return real_name;
            }

            public float getScore() {
                return score;
            }

            public String getTid() {
                return tid;
            }

            public String getVehicle_no() {
                return vehicle_no;
            }

            public String getVehicle_type() {
                return vehicle_type;
            }
        }

        public static class MatchBean implements Serializable {
            private int fact_price;
            /**
             * Separate from the state inside order_detail; nothing here keeps the two in step.
             */
            private int state;

            public int getFact_price() {
                return fact_price;
            }

            public int getState() {
                return state;
            }
        }

        public static class MatchPosition implements Serializable {
        }

        public static class PayMenuBean implements Serializable {
            /**
             * A double, so summing balances can build up binary rounding error; compare results
             * with a tolerance rather than ==.
             */
            private double balance;
            private String pay_name;
            private int pay_type;
            /**
             * Each entry holds its own flag: setting one PayMenuBean selected does not clear the
             * others, so callers that want a single choice must clear the rest themselves.
             */
            private boolean selected;
            private int pay_id;

            public double getBalance() {
                return balance;
            }

            public void setPay_id(int pay_id) {
                this.pay_id = pay_id;
            }

            public String getPay_name() {
                return pay_name;
            }

            public void setPay_name(String pay_name) {
                this.pay_name = pay_name;
            }

            public int getPay_type() {
                return pay_type;
            }

            public void setPay_type(int pay_type) {
                this.pay_type = pay_type;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
