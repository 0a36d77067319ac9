/*
 * Reply envelope with ret and msg at the top and data beneath, where has_login sits beside
 * user_info holding a token and an int uid.
 */
package com.draratra.xiaoxiangPassenger.beans;

/** Gson bean: the reply to a WeChat login (whether the account is bound, and its user). */
public class WxLoginBean {
    private DataBean data;
    private String msg;
    private int ret;

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getRet() {
        return ret;
    }

    public static class DataBean {
        /**
         * An int rather than a boolean; when data or user_info is absent, their getters return
         * null, so callers check before reading through them.
         */
        private int has_login;
        private UserInfoBean user_info;

        public int getHas_login() {
            return has_login;
        }

        public UserInfoBean getUser_info() {
            return user_info;
        }

        public static class UserInfoBean {
            private String token;
            private int uid;

            public String getToken() {
                return token;
            }

            public int getUid() {
                return uid;
            }
        }
    }
}
