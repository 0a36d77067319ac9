/*
 * Maps a response with a status code, a message and a data object of six strings; ret and msg sit
 * beside data at the top level, unlike most beans here, which expose only data.
 */
package com.draratra.xiaoxiangPassenger.respone.bean;

/** Gson bean */
public class BaiduBOSBean {
    private BaiduBOSBean.DataBean data;
    private String msg;
    /**
     * ret is a primitive int, so a response without it reads as 0.
     */
    private int ret;

    public BaiduBOSBean.DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getRet() {
        return ret;
    }

    public static class DataBean {
        private String access;
        private String bucket;
        private String endpoint;
        private String imgurl;
        private String key;
        private String url;

        public String getAccess() {
            return access;
        }

        public String getBucket() {
            return bucket;
        }

        public String getEndpoint() {
            return endpoint;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getKey() {
            return key;
        }

        public String getUrl() {
            return url;
        }
    }
}
