/*
 * Maps an image code response: a status code and message beside a data object holding an image
 * string, a key string and an int width; ret and width read 0 when absent.
 */
package com.draratra.xiaoxiangPassenger.respone.bean;

/** Gson bean */
public class GetImageCodeBean {
    private String msg;
    private int ret;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public int getRet() {
        return ret;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String image;
        private String key;
        private int width;

        public String getImage() {
            return image;
        }

        public String getKey() {
            return key;
        }

        public int getWidth() {
            return width;
        }
    }
}
