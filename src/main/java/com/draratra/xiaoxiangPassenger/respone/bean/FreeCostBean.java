/*
 * Maps a response with a price kept as a string and a payments list reusing the order detail
 * bean's PayMenuBean type, the same type OrderTripEnterBean and OrderMatchBean hold.
 */
package com.draratra.xiaoxiangPassenger.respone.bean;

import java.util.List;

/** Gson bean */
public class FreeCostBean {
    private FreeCostBean.DataBean data;

    public FreeCostBean.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String charge_price;
        private List<OrderDetailResponseBean.DataBean.PayMenuBean> payments;

        public String getCharge_price() {
            return charge_price;
        }

        public List<OrderDetailResponseBean.DataBean.PayMenuBean> getPayments() {
            return payments;
        }
    }
}
