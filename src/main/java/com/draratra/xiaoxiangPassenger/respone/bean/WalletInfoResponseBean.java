/*
 * Holds the parsed wallet page: the amounts of three balances and a list of options. Each balance
 * bean has a desc and an int number; gold and red_pack add a promote text, while balance has none.
 * Each option carries a desc, a name and an int type. Nothing is computed here; values reach
 * callers unchanged through the getters, with null for an absent object and 0 for an absent
 * number.
 */
package com.draratra.xiaoxiangPassenger.respone.bean;

import java.util.List;

/** Gson bean */
public class WalletInfoResponseBean {
    private WalletInfoResponseBean.DataBean data;

    public WalletInfoResponseBean.DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Groups the three balances; null when the key is absent, in which case none of the three
         * can be read.
         */
        private WalletInfoResponseBean.DataBean.AmountsBean amounts;
        private List<WalletInfoResponseBean.DataBean.OptionsBean> options;

        public WalletInfoResponseBean.DataBean.AmountsBean getAmounts() {
            return amounts;
        }

        public List<WalletInfoResponseBean.DataBean.OptionsBean> getOptions() {
            return options;
        }

        public static class AmountsBean {
            private WalletInfoResponseBean.DataBean.AmountsBean.BalanceBean balance;
            private WalletInfoResponseBean.DataBean.AmountsBean.GoldBean gold;
            /**
             * The Java name keeps the underscore of its key, red_pack.
             */
            private WalletInfoResponseBean.DataBean.AmountsBean.RedPackBean red_pack;

            public WalletInfoResponseBean.DataBean.AmountsBean.BalanceBean getBalance() {
                return balance;
            }

            public WalletInfoResponseBean.DataBean.AmountsBean.GoldBean getGold() {
                return gold;
            }

            public WalletInfoResponseBean.DataBean.AmountsBean.RedPackBean getRed_pack() {
                return red_pack;
            }

            /**
             * The plain balance has no promote field, unlike GoldBean and RedPackBean, so a
             * promote key sent for it is not kept.
             */
            public static class BalanceBean {
                private String desc;
                /**
                 * An int, so the amount arrives as a whole number and any scaling is left to the
                 * caller.
                 */
                private int number;

                public String getDesc() {
                    return desc;
                }

                public int getNumber() {
                    return number;
                }
            }

            /**
             * Has the same three fields as RedPackBean; the two stay separate classes, so code for
             * one does not take the other.
             */
            public static class GoldBean {
                private String desc;
                private int number;
                private String promote;

                public String getDesc() {
                    return desc;
                }

                public int getNumber() {
                    return number;
                }

                public String getPromote() {
                    return promote;
                }
            }

            public static class RedPackBean {
                private String desc;
                private int number;
                private String promote;

                public String getDesc() {
                    return desc;
                }

                public int getNumber() {
                    return number;
                }

                public String getPromote() {
                    return promote;
                }
            }
        }

        /**
         * One entry of the options list; type is an int that a caller can switch on, reading 0
         * when absent.
         */
        public static class OptionsBean {
            private String desc;
            private String name;
            private int type;

            public String getDesc() {
                return desc;
            }

            public String getName() {
                return name;
            }

            public int getType() {
                return type;
            }
        }
    }
}
