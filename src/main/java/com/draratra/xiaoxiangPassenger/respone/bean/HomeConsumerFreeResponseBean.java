/*
 * Maps a response listing stores with name, address, int distance, head image, rule, a times count
 * and url strings; HomeDataResponeBean reuses RecoupStoresBean for its recoupStores list.
 */
package com.draratra.xiaoxiangPassenger.respone.bean;

import java.util.List;

/** Gson bean */
public class HomeConsumerFreeResponseBean {
    private HomeConsumerFreeResponseBean.DataBean data;

    public HomeConsumerFreeResponseBean.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<HomeConsumerFreeResponseBean.DataBean.RecoupStoresBean> recoupStores;

        public List<HomeConsumerFreeResponseBean.DataBean.RecoupStoresBean> getRecoupStores() {
            return recoupStores;
        }

        public static class RecoupStoresBean {
            private String address;
            private int distance;
            private String headImg;
            private int id;
            private String rule;
            private String storeName;
            /**
             * times is Integer, so a missing value stays null and unboxing it into an int throws
             * NullPointerException, whereas distance and id, being int, read 0.
             */
            private Integer times;
            /**
             * Declared as List, unlike the ArrayList field in the rebate store bean, so callers
             * can rely only on List methods here.
             */
            private List<String> urlList;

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

            public List<String> getUrlList() {
                return urlList;
            }
        }
    }
}
