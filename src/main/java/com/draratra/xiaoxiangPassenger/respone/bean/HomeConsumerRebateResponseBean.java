/*
 * Maps a response listing rebate stores whose fields match the free store bean one for one, except
 * urlList, declared here as ArrayList; HomeDataResponeBean reuses RebateStoresBean for its
 * rebateStores list.
 */
package com.draratra.xiaoxiangPassenger.respone.bean;

import java.util.ArrayList;
import java.util.List;

/** Gson bean */
public class HomeConsumerRebateResponseBean {
    private HomeConsumerRebateResponseBean.DataBean data;

    public HomeConsumerRebateResponseBean.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<HomeConsumerRebateResponseBean.DataBean.RebateStoresBean> rebateStores;

        public List<HomeConsumerRebateResponseBean.DataBean.RebateStoresBean> getRebateStores() {
            return rebateStores;
        }

        public static class RebateStoresBean {
            private String address;
            private int distance;
            private String headImg;
            private int id;
            private String rule;
            private String storeName;
            /**
             * times is Integer, so when absent it stays null and unboxing throws
             * NullPointerException; distance and id are int and read 0.
             */
            private Integer times;
            /**
             * Declared as ArrayList, so Gson builds an ArrayList here and callers get ArrayList
             * methods such as ensureCapacity; getUrlList returns that same list, not a copy.
             */
            private ArrayList<String> urlList;

            public String getAddress() {
                return address;
            }

            public int getDistance() {
                return distance;
            }

            public String getHeadImg() {
                return headImg;
            }

            public int getId() {
                return id;
            }

            public String getRule() {
                return rule;
            }

            public String getStoreName() {
                return storeName;
            }

            public Integer getTimes() {
                return times;
            }

            public ArrayList<String> getUrlList() {
                return urlList;
            }
        }
    }
}
