/*
 * Maps one page of a coupon list: a page number and a list of vouchers, each with text fields, an
 * int value and state, and two boxed Integer fields. Its nested VouchersBean is a separate type
 * from the order package's VouchersBean, which has different fields and keys.
 */
package com.draratra.xiaoxiangPassenger.respone.bean;

import java.util.List;

/** Gson bean */
public class CouponsVouchersResponseBean {
    private CouponsVouchersResponseBean.DataBean data;

    public CouponsVouchersResponseBean.DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * pageNo is 0 when the key is absent.
         */
        private int pageNo;
        private List<CouponsVouchersResponseBean.DataBean.VouchersBean> vouchers;

        public int getPageNo() {
            return pageNo;
        }

        public List<CouponsVouchersResponseBean.DataBean.VouchersBean> getVouchers() {
            return vouchers;
        }

        public static class VouchersBean {
            /**
             * beyond and issuerId are Integer, not int, so an absent or null JSON value stays null
             * and unboxing it into an int throws NullPointerException; state and val are int and
             * read 0 instead.
             */
            private Integer beyond;
            private String expireTime;
            private String issuerAvatar;
            private Integer issuerId;
            private String orderType;
            private String orderTypeStr;
            private String reduceRule;
            private int state;
            private int val;
            private String vouName;

            public Integer getBeyond() {
                return beyond;
            }

            public String getExpireTime() {
                return expireTime;
            }

            public String getIssuerAvatar() {
                return issuerAvatar;
            }

            public Integer getIssuerId() {
                return issuerId;
            }

            public String getOrderType() {
                return orderType;
            }

            public String getOrderTypeStr() {
                return orderTypeStr;
            }

            public String getReduceRule() {
                return reduceRule;
            }

            public int getState() {
                return state;
            }

            public int getVal() {
                return val;
            }

            public String getVouName() {
                return vouName;
            }
        }
    }
}
