/*
 * Maps a config response of three int limits; both the wrapper and its data are Serializable, so
 * either can be passed or stored whole, and a missing limit reads as 0.
 */
package com.draratra.xiaoxiangPassenger.respone.bean;

import java.io.Serializable;

/** Gson bean */
public class FindConfigResponseBean implements Serializable {
    private FindConfigResponseBean.DataBean data;

    public FindConfigResponseBean.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int maxNum;
        private int maxRange;
        private int minShow;

        public int getMaxNum() {
            return maxNum;
        }

        public int getMaxRange() {
            return maxRange;
        }

        public int getMinShow() {
            return minShow;
        }
    }
}
