/*
 * Decodes a reply carrying a message and a DataBean with a string key and an integer width, all
 * readable only through getters.
 */
package com.draratra.xiaoxiangPassenger.respone.bean;

/** Gson bean */
public class ImageCodeBean {
    private String msg;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String key;
        /**
         * Reads 0 if the reply omits it.
         */
        private int width;

        public String getKey() {
            return key;
        }

        public int getWidth() {
            return width;
        }
    }
}
