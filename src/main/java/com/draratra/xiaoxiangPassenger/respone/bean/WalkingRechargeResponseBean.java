/*
 * Holds the parsed recharge and withdraw page: the linked Alipay and WeChat accounts, the list of
 * offered amounts, three balances (exchange, gold, red_pack), a withdraw flag and a remark made of
 * a text and its args. Data flows one way from parsing into getters. The one exception is
 * AmouuntsBean.setIs_default, which lets the default mark on an amount be changed after parsing.
 * The field names keep the spelling of the JSON keys, amouunts included, so renaming a field
 * changes which key fills it.
 */
package com.draratra.xiaoxiangPassenger.respone.bean;

import java.util.List;

/** Gson bean */
public class WalkingRechargeResponseBean {
    private WalkingRechargeResponseBean.DataBean data;

    public WalkingRechargeResponseBean.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private WalkingRechargeResponseBean.DataBean.AccountsBean accounts;
        /**
         * The spelling must stay as is; the list is null when the key is absent and can also be
         * empty.
         */
        private List<WalkingRechargeResponseBean.DataBean.AmouuntsBean> amouunts;
        private int exchange;
        private int gold;
        /**
         * An int flag; an absent key gives 0.
         */
        private int has_withdraw;
        private int red_pack;
        private WalkingRechargeResponseBean.DataBean.RemarkBean remark;

        public WalkingRechargeResponseBean.DataBean.AccountsBean getAccounts() {
            return accounts;
        }

        public List<WalkingRechargeResponseBean.DataBean.AmouuntsBean> getAmouunts() {
            return amouunts;
        }

        public int getExchange() {
            return exchange;
        }

        public int getGold() {
            return gold;
        }

        public int getHas_withdraw() {
            return has_withdraw;
        }

        public int getRed_pack() {
            return red_pack;
        }

        public WalkingRechargeResponseBean.DataBean.RemarkBean getRemark() {
            return remark;
        }

        public static class AccountsBean {
            /**
             * A long while the WeChat account is a String, so a non-numeric Alipay value would not
             * parse into this field.
             */
            private long account_ali;
            private String account_wechat;
            private String nickname_ali;
            private String nickname_wechat;

            public long getAccount_ali() {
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

        /**
         * One offered amount: its value, the gold that goes with it, its id, the default and fast
         * flags, and a remark text.
         */
        public static class AmouuntsBean {
            private int amount;
            private int gold;
            private int id;
            private int is_default;
            private int is_fast;
            private String remark;

            public int getAmount() {
                return amount;
            }

            public int getGold() {
                return gold;
            }

            public int getId() {
                return id;
            }

            public int getIs_default() {
                return is_default;
            }

            /**
             * The only setter in this file. It lets is_default be rewritten after parsing, for
             * example to 1 on the amount now picked and 0 on the others.
             */
            public void setIs_default(int is_default) {
                this.is_default = is_default;
            }

            public int getIs_fast() {
                return is_fast;
            }

            public String getRemark() {
                return remark;
            }
        }

        /**
         * Keeps the text and its args apart, so whatever shows them puts the two together.
         */
        public static class RemarkBean {
            private List<String> args;
            private String text;

            public List<String> getArgs() {
                return args;
            }

            public String getText() {
                return text;
            }
        }
    }
}
