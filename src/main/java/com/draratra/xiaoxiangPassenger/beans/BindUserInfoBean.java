package com.draratra.xiaoxiangPassenger.beans;

/** Gson bean: the account's payment binding (the data of the bind-info reply). */
public class BindUserInfoBean {
    private PayBean pay;

    public PayBean getPay() {
        return pay;
    }

    public static class PayBean {
        private String nickname_ali;
        private String nickname_wechat;

        public String getNickname_ali() {
            return nickname_ali;
        }

        public String getNickname_wechat() {
            return nickname_wechat;
        }
    }
}
