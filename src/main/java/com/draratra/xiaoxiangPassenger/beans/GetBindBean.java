/*
 * Holds the linked payment accounts and nicknames as Gson parses them. Each of the four strings is
 * null when its key is missing, which lets the caller tell an unlinked account from a linked one.
 */
package com.draratra.xiaoxiangPassenger.beans;

/** Gson bean: the data of the bind-state reply (WeChat and Alipay accounts). */
public class GetBindBean {
    private PayBindBean pay_bind;

    public PayBindBean getPay_bind() {
        return pay_bind;
    }

    /**
     * A nested JSON object under the key pay_bind.
     */
    public static class PayBindBean {
        private String account_ali;
        private String account_wechat;
        private String nickname_ali;
        private String nickname_wechat;

        public String getAccount_ali() {
            return account_ali;
        }

        public String getAccount_wechat() {
            return account_wechat;
        }

        public String getNickname_ali() {
            return nickname_ali;
        }

        public String getNickname_wechat() {
            return nickname_wechat;
        }
    }
}
