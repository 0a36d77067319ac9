/*
 * Holds the parsed wallet summary: a balance with an int amount and a summary text, next to an int
 * travel value. Fields are only set by parsing; a missing balance object leaves getBalance() null,
 * and a missing travel reads as 0.
 */
package com.draratra.xiaoxiangPassenger.respone.bean;

/** Gson bean */
public class WalletSummaryResponseBean {
    private WalletSummaryResponseBean.DataBean data;

    public WalletSummaryResponseBean.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private WalletSummaryResponseBean.DataBean.BalanceBean balance;
        private int travel;

        public WalletSummaryResponseBean.DataBean.BalanceBean getBalance() {
            return balance;
        }

        public int getTravel() {
            return travel;
        }

        public static class BalanceBean {
            private int amount;
            private String summary;

            public int getAmount() {
                return amount;
            }

            public String getSummary() {
                return summary;
            }
        }
    }
}
