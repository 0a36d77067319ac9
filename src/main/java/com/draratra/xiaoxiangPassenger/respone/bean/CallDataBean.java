/*
 * Maps a response whose data holds one phone value as a String, so leading zeros and symbols
 * survive parsing.
 */
package com.draratra.xiaoxiangPassenger.respone.bean;

/** Gson bean */
public class CallDataBean {
    private CallDataBean.DataBean data;

    public CallDataBean.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String phone;

        public String getPhone() {
            return phone;
        }
    }
}
