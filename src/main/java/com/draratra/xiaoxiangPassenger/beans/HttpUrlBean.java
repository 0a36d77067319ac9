/*
 * Holds two groups of link strings for explanation and terms pages, as Gson parses them. Each
 * nested class implements Serializable, which the outer Serializable class needs so the whole tree
 * can be written out.
 */
package com.draratra.xiaoxiangPassenger.beans;

import java.io.Serializable;

/** Gson bean: the explanation/URL config (kept by FileStorage as "explainDataPara"). */
public class HttpUrlBean implements Serializable {
    private ExplainBean explain;
    private HttpUrlBean.StaticBean staticBean;

    public ExplainBean getExplain() {
        return explain;
    }

    public HttpUrlBean.StaticBean getStaticBean() {
        return staticBean;
    }

    public static class StaticBean implements Serializable {
        /**
         * Every entry is a string, and Gson leaves it null when the key is missing.
         */
        private String balance_clause;
        private String cancel_rule;
        private String complaint;
        private String coupon_share;
        private String customer_center;
        private String invite_activate;
        private String rebate_rule;
        private String redpack_share;
        private String sign_rule;
        private String store_rule;
        private String store_share;
        private String travel_clause;
        private String travel_common_problem;
        private String travel_share;
        private String user_agreement;
        private String user_guide;

        public String getBalance_clause() {
            return balance_clause;
        }

        public String getCancel_rule() {
            return cancel_rule;
        }

        public String getComplaint() {
            return complaint;
        }

        public String getCoupon_share() {
            return coupon_share;
        }

        public String getCustomer_center() {
            return customer_center;
        }

        public String getInvite_activate() {
            return invite_activate;
        }

        public String getRebate_rule() {
            return rebate_rule;
        }

        public String getRedpack_share() {
            return redpack_share;
        }

        public String getSign_rule() {
            return sign_rule;
        }

        public String getStore_rule() {
            return store_rule;
        }

        public String getStore_share() {
            return store_share;
        }

        public String getTravel_clause() {
            return travel_clause;
        }

        public String getTravel_common_problem() {
            return travel_common_problem;
        }

        public String getTravel_share() {
            return travel_share;
        }

        public String getUser_agreement() {
            return user_agreement;
        }

        public String getUser_guide() {
            return user_guide;
        }
    }

    public static class ExplainBean implements Serializable {
        /**
         * A separate group of four links from the StaticBean ones.
         */
        private String about_us;
        private String feedback;
        private String privacy;
        private String rule;

        public String getAbout_us() {
            return about_us;
        }

        public String getFeedback() {
            return feedback;
        }

        public String getPrivacy() {
            return privacy;
        }

        public String getRule() {
            return rule;
        }
    }
}
