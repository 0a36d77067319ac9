package com.draratra.xiaoxiangPassenger.respone.bean;

import com.google.gson.annotations.SerializedName;

/** Gson bean */
public class WXSignatureBean {
    private WXSignatureBean.DataBean data;

    public WXSignatureBean.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String appid;
        private String noncestr;
        @SerializedName("package")
        private String packageX;
        private String partnerid;
        private String prepayid;
        private String sign;
        private int timestamp;

        public String getAppid() {
            return appid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getSign() {
            return sign;
        }

        public int getTimestamp() {
            return timestamp;
        }
    }
}
