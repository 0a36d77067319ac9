/*
 * Decodes a reply whose DataBean lists succeeded ids as boxed Long values.
 */
package com.draratra.xiaoxiangPassenger.respone.bean;

import java.util.List;

/** Gson bean */
public class LocationInfoBean {
    private LocationInfoBean.DataBean data;

    public LocationInfoBean.DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Elements are boxed, so a null in the JSON array yields a null entry that throws
         * NullPointerException if unboxed.
         */
        private List<Long> successIds;

        public List<Long> getSuccessIds() {
            return successIds;
        }
    }
}
