/*
 * Decodes a reply whose data holds an ordered list of points, each kept as an unparsed string.
 */
package com.draratra.xiaoxiangPassenger.respone.bean;

import java.util.List;

/** Gson bean */
public class OrderTrajectoryResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the key is absent.
         */
        private List<String> points;

        public List<String> getPoints() {
            return points;
        }
    }
}
