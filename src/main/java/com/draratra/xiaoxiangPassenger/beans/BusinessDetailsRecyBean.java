/*
 * Holds the list of people who received something from a merchant, one row per receiver, as Gson
 * parses it. The list is null when the key is missing.
 */
package com.draratra.xiaoxiangPassenger.beans;

import java.util.List;

/** Gson bean */
public class BusinessDetailsRecyBean {
    private List<BusinessDetailsRecyBean.ListBean> list;

    public List<BusinessDetailsRecyBean.ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * A double, so values such as 0.1 cannot be stored exactly; round them when formatting.
         */
        private double amount;
        private String head_img;
        /**
         * Kept as a raw int flag from the reply.
         */
        private int is_max;
        private long receive_time;
        private String user_name;

        public double getAmount() {
            return amount;
        }

        public String getHead_img() {
            return head_img;
        }

        public int getIs_max() {
            return is_max;
        }

        public long getReceive_time() {
            return receive_time;
        }

        public String getUser_name() {
            return user_name;
        }
    }
}
