/*
 * Maps a cost details response into line entries, a match part with price and payment, and an
 * order part with a car name. Only the line entries change after parsing, through setRight and
 * setTip, so their text can be replaced while amounts and states stay as parsed.
 */
package com.draratra.xiaoxiangPassenger.respone.bean;

import java.util.List;

/** Gson bean */
public class CostDetailsResponseBean {
    private CostDetailsResponseBean.DataBean data;

    public CostDetailsResponseBean.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CostDetailsResponseBean.DataBean.DescsBean> descs;
        private CostDetailsResponseBean.DataBean.MatchBean match;
        private CostDetailsResponseBean.DataBean.OrderBean order;

        public List<CostDetailsResponseBean.DataBean.DescsBean> getDescs() {
            return descs;
        }

        public CostDetailsResponseBean.DataBean.MatchBean getMatch() {
            return match;
        }

        public CostDetailsResponseBean.DataBean.OrderBean getOrder() {
            return order;
        }

        public static class DescsBean {
            /**
             * amount and state are ints, so an entry without them reads 0.
             */
            private int amount;
            private String right;
            private int state;
            private String tip;

            public int getAmount() {
                return amount;
            }

            public String getRight() {
                return right;
            }

            /**
             * Replaces the parsed text in place; the same entry object is seen by anyone holding
             * the descs list.
             */
            public void setRight(String right) {
                this.right = right;
            }

            public int getState() {
                return state;
            }

            public String getTip() {
                return tip;
            }

            public void setTip(String tip) {
                this.tip = tip;
            }
        }

        public static class MatchBean {
            /**
             * Unlike the double fact_price in OrderUpcarBean, this price is an int, so a
             * fractional JSON value such as 12.5 fails to parse into it.
             */
            private int fact_price;
            private String payment;

            public int getFact_price() {
                return fact_price;
            }

            public String getPayment() {
                return payment;
            }
        }

        public static class OrderBean {
            private String car_name;

            public String getCar_name() {
                return car_name;
            }
        }
    }
}
