/*
 * Read-only model of one page of nearby merchant stores: one query_results object holds the page
 * number, a has_next value and the store list. No class here has setters or argument constructors,
 * so every field keeps its Java default (0 or null) unless filled reflectively, as Gson does by
 * matching field names to JSON keys.
 */
package com.draratra.xiaoxiangPassenger.beans;

import java.util.List;

/** Gson bean */
public class NearHotBean {
    private NearHotBean.QueryResultsBean query_results;

    public NearHotBean.QueryResultsBean getQuery_results() {
        return query_results;
    }

    public static class QueryResultsBean {
        private int curr_page;
        /**
         * An int, not a boolean, so callers compare it with a number to decide whether to load
         * another page.
         */
        private int has_next;
        private List<NearHotBean.QueryResultsBean.MerchantStoresBean> merchant_stores;

        public int getCurr_page() {
            return curr_page;
        }

        public int getHas_next() {
            return has_next;
        }

        public List<NearHotBean.QueryResultsBean.MerchantStoresBean> getMerchant_stores() {
            return merchant_stores;
        }

        public static class MerchantStoresBean {
            private String address_name;
            private String desc;
            private int distance;
            private String head_img;
            private String id;
            private String store_name;

            public String getAddress_name() {
                return address_name;
            }

            public String getDesc() {
                return desc;
            }

            public int getDistance() {
                return distance;
            }

            public String getHead_img() {
                return head_img;
            }

            public String getId() {
                return id;
            }

            public String getStore_name() {
                return store_name;
            }
        }
    }
}
