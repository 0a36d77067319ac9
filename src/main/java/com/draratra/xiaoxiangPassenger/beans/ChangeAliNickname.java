package com.draratra.xiaoxiangPassenger.beans;

/** Gson bean: the data of the reply to an Alipay nickname change. */
public class ChangeAliNickname {
    private PayBindBean pay_bind;

    public PayBindBean getPay_bind() {
        return pay_bind;
    }

    public static class PayBindBean {
        private String nickname_ali;

        public String getNickname_ali() {
            return nickname_ali;
        }
    }
}
