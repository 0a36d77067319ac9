/*
 * Decodes a reply with a numeric ret code, a message and a DataBean holding one integer pwd value,
 * all read-only.
 */
package com.draratra.xiaoxiangPassenger.respone.bean;

/** Gson bean */
public class IsLoginBean {
    private DataBean data;
    private String msg;
    private int ret;

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Returns 0 when ret is absent, so absence looks the same as a sent zero.
     */
    public int getRet() {
        return ret;
    }

    public static class DataBean {
        private int pwd;

        public int getPwd() {
            return pwd;
        }
    }
}
