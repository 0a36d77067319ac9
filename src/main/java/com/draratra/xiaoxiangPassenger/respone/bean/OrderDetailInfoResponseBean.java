/*
 * Decodes an order detail reply into one DataBean made of six nested sections (cancel, common,
 * customer, driver, match, order) plus an integer contact value. Each section is its own class
 * with getters only. Any section the server leaves out stays null, so callers null-check each one
 * before reading it. None of these classes implement Serializable.
 */
package com.draratra.xiaoxiangPassenger.respone.bean;

import java.util.List;

/** Gson bean */
public class OrderDetailInfoResponseBean {
    private OrderDetailInfoResponseBean.DataBean data;

    public OrderDetailInfoResponseBean.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private OrderDetailInfoResponseBean.DataBean.CancelBean cancel;
        private OrderDetailInfoResponseBean.DataBean.CommonBean common;
        /**
         * A primitive, so it reads 0 when missing, whereas the object sections read null.
         */
        private int contact;
        private OrderDetailInfoResponseBean.DataBean.CustomerBean customer;
        private OrderDetailInfoResponseBean.DataBean.DriverBean driver;
        private OrderDetailInfoResponseBean.DataBean.MatchBean match;
        private OrderDetailInfoResponseBean.DataBean.OrderBean order;

        public OrderDetailInfoResponseBean.DataBean.CancelBean getCancel() {
            return cancel;
        }

        public OrderDetailInfoResponseBean.DataBean.CommonBean getCommon() {
            return common;
        }

        public int getContact() {
            return contact;
        }

        public OrderDetailInfoResponseBean.DataBean.CustomerBean getCustomer() {
            return customer;
        }

        public OrderDetailInfoResponseBean.DataBean.DriverBean getDriver() {
            return driver;
        }

        public OrderDetailInfoResponseBean.DataBean.MatchBean getMatch() {
            return match;
        }

        public OrderDetailInfoResponseBean.DataBean.OrderBean getOrder() {
            return order;
        }

        public static class CancelBean {
            private String cancel_reason;
            private int cancel_time;

            public String getCancel_reason() {
                return cancel_reason;
            }

            public int getCancel_time() {
                return cancel_time;
            }
        }

        public static class CommonBean {
            /**
             * The decoder matches field names, so renaming this or any field in these beans leaves
             * its value unset unless a name mapping is added.
             */
            private List<String> contens;
            /**
             * This state and the one in OrderBean are decoded separately; nothing here ties them
             * together, so each reflects only what the server sent in its own block.
             */
            private int state;

            public List<String> getContens() {
                return contens;
            }

            public int getState() {
                return state;
            }
        }

        public static class CustomerBean {
            /**
             * Two parallel string lists, with no check that their lengths match.
             */
            private List<String> content;
            private List<String> list;

            public List<String> getContent() {
                return content;
            }

            public List<String> getList() {
                return list;
            }
        }

        public static class DriverBean {
            private String brand;
            private int order_num;
            private String real_name;
            /**
             * Defaults to 0.0 when the reply has no score.
             */
            private float score;
            private String vehicle_no;

            public String getBrand() {
                return brand;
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

            public String getVehicle_no() {
                return vehicle_no;
            }
        }

        public static class MatchBean {
            private int fact_price;

            public int getFact_price() {
                return fact_price;
            }
        }

        public static class OrderBean {
            private String dep_name;
            private String destination;
            /**
             * A primitive long, so it reads 0 when missing, whereas the boxed id in
             * OrderInfoResponseBean reads null.
             */
            private long id;
            private int state;

            public String getDep_name() {
                return dep_name;
            }

            public String getDestination() {
                return destination;
            }

            public long getId() {
                return id;
            }

            public int getState() {
                return state;
            }
        }
    }
}
