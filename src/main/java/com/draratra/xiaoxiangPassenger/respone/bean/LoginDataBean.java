/*
 * Holds the login reply: ret and msg report the outcome, data carries the token and uid, and
 * config holds the user configuration. Unlike most beans here it has setters for config and data,
 * so a held copy can be changed after decoding.
 */
package com.draratra.xiaoxiangPassenger.respone.bean;

import java.io.Serializable;

/** Gson bean of the login reply; kept by FileStorage as "userData". */
public class LoginDataBean implements Serializable {
    private UserConfigInfoBean config;
    private LoginDataBean.Data data;
    private String msg;
    private int ret;

    public UserConfigInfoBean getConfig() {
        return config;
    }

    public void setConfig(UserConfigInfoBean config) {
        this.config = config;
    }

    public LoginDataBean.Data getData() {
        return data;
    }

    public void setData(LoginDataBean.Data data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public int getRet() {
        return ret;
    }

    /**
     * Serializable like its enclosing class, which Java serialization of a LoginDataBean needs
     * because it is a field there.
     */
    public static class Data implements Serializable {
        private String token;
        private int uid;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }
}
