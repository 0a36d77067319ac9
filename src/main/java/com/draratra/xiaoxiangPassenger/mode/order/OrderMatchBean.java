/*
 * Maps a match response whose data reuses types declared elsewhere; each part has the same type as
 * a field of OrderTripEnterBean, so it can be handed over without conversion.
 */
package com.draratra.xiaoxiangPassenger.mode.order;

import com.draratra.xiaoxiangPassenger.respone.bean.OrderDetailResponseBean;
import java.util.List;

/** Gson bean */
public class OrderMatchBean {
    private OrderMatchBean.DataBean data;

    public OrderMatchBean.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private OrderDetailResponseBean.DataBean.MatchPosition match_position;
        /**
         * Named order_price to match the JSON key, but typed as OrderUpcarBean.DataBean, so only
         * fact_price and order_id are read from it.
         */
        private OrderUpcarBean.DataBean order_price;
        private List<OrderDetailResponseBean.DataBean.PayMenuBean> pay_menu;
        private List<VouchersBean> vouchers;

        public OrderDetailResponseBean.DataBean.MatchPosition getMatch_position() {
            return match_position;
        }

        public OrderUpcarBean.DataBean getOrder_price() {
            return order_price;
        }

        public List<OrderDetailResponseBean.DataBean.PayMenuBean> getPay_menu() {
            return pay_menu;
        }

        public List<VouchersBean> getVouchers() {
            return vouchers;
        }
    }
}
