package com.draratra.xiaoxiangPassenger.beans;

import com.google.gson.annotations.SerializedName;

/** Gson bean */
public class RedPacketAdBean {
    private RedPacketAdBean.PayinfoBean payinfo;

    public RedPacketAdBean.PayinfoBean getPayinfo() {
        return payinfo;
    }

    public static class PayinfoBean {
        private String appid;
        private String noncestr;
        @SerializedName("package")
        private String packageX;
        private String partnerid;
        private String prepayid;
        private String sign;
        private int timestamp;
        private String url;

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

        public String getUrl() {
            return url;
        }
    }
}
