/*
 * Maps a response whose data holds a single url string; data and url are null when their keys are
 * absent.
 */
package com.draratra.xiaoxiangPassenger.respone.bean;

/** Gson bean */
public class AlipaySignatureBean {
    private AlipaySignatureBean.DataBean data;

    public AlipaySignatureBean.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
