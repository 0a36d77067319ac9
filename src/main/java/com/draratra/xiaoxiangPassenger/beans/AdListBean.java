/*
 * Holds one page of a paged list of ads as Gson parses it from a reply. Gson sets the private
 * fields by reflection, matching each JSON key to a field of the same name, so no setters are
 * needed and a renamed field simply stays at its default. The outer ret, msg and data fields form
 * the reply envelope; the DataBean holds the paging state and the rows.
 */
package com.draratra.xiaoxiangPassenger.beans;

import java.util.List;

/** Gson bean */
public class AdListBean {
    private AdListBean.DataBean data;
    private String msg;
    private int ret;

    public AdListBean.DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getRet() {
        return ret;
    }

    public static class DataBean {
        /**
         * curr_page and has_next arrive with the rows, so the caller can decide whether to request
         * another page.
         */
        private int curr_page;
        private int has_next;
        /**
         * Null when the key is missing from the reply, so check it before iterating.
         */
        private List<AdListBean.DataBean.ListBean> list;

        public int getCurr_page() {
            return curr_page;
        }

        public int getHas_next() {
            return has_next;
        }

        public List<AdListBean.DataBean.ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String ads_slogan;
            private int grant_num;
            /**
             * Both grant times are read as long so that large numeric values fit; the code assigns
             * no unit to them.
             */
            private long grant_time_off;
            private long grant_time_on;
            private int grant_total;
            private int id;
            private int receive_num;
            private int receive_total;
            private int send_type;
            private int status;
            private String trick_img;

            public String getAds_slogan() {
                return ads_slogan;
            }

            public int getGrant_num() {
                return grant_num;
            }

            public long getGrant_time_off() {
                return grant_time_off;
            }

            public long getGrant_time_on() {
                return grant_time_on;
            }

            public int getGrant_total() {
                return grant_total;
            }

            public int getId() {
                return id;
            }

            public int getReceive_num() {
                return receive_num;
            }

            public int getReceive_total() {
                return receive_total;
            }

            public int getSend_type() {
                return send_type;
            }

            public int getStatus() {
                return status;
            }

            public String getTrick_img() {
                return trick_img;
            }
        }
    }
}
