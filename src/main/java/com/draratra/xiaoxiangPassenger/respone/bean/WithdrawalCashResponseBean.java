/*
 * Holds the three balances of a parsed withdraw response, exchange, gold and red_pack, as ints.
 * WalkingRechargeResponseBean.DataBean carries the same three balances, and a missing key reads as
 * 0.
 */
package com.draratra.xiaoxiangPassenger.respone.bean;

/** Gson bean */
public class WithdrawalCashResponseBean {
    private WithdrawalCashResponseBean.DataBean data;

    public WithdrawalCashResponseBean.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int exchange;
        private int gold;
        private int red_pack;

        public int getExchange() {
            return exchange;
        }

        public int getGold() {
            return gold;
        }

        public int getRed_pack() {
            return red_pack;
        }
    }
}
