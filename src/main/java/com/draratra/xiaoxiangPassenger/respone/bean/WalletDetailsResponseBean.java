/*
 * Holds one parsed page of wallet history: curr_page, a has_next flag and the entries of that
 * page. Each ListBean is one change of balance with its amount, type, status, freeze flag,
 * payment, texts and optional share content. Callers page by reading has_next and asking for the
 * next curr_page. Fields are filled only by parsing; an absent list is null, not empty.
 */
package com.draratra.xiaoxiangPassenger.respone.bean;

import java.util.List;

/** Gson bean */
public class WalletDetailsResponseBean {
    private WalletDetailsResponseBean.DataBean data;

    public WalletDetailsResponseBean.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int curr_page;
        /**
         * An int, not a boolean, so a paging check compares it with a number; a missing key reads
         * as 0.
         */
        private int has_next;
        private List<WalletDetailsResponseBean.DataBean.ListBean> list;

        public int getCurr_page() {
            return curr_page;
        }

        public int getHas_next() {
            return has_next;
        }

        public List<WalletDetailsResponseBean.DataBean.ListBean> getList() {
            return list;
        }

        /**
         * One history entry. Its int fields (amount, change_type, insert_time, is_freeze, status)
         * read 0 when absent, and its String fields read null.
         */
        public static class ListBean {
            private int amount;
            private String change_event_text;
            private int change_type;
            /**
             * Set only on some entries; null when the server sends no reason.
             */
            private String fail_msg;
            private int insert_time;
            private int is_freeze;
            private String payment;
            /**
             * A nested object per entry; null when that entry has nothing to share.
             */
            private WalletDetailsResponseBean.DataBean.ListBean.ShareContentBean share_content;
            private int status;
            private String tags;
            private String tips;

            public int getAmount() {
                return amount;
            }

            public String getChange_event_text() {
                return change_event_text;
            }

            public int getChange_type() {
                return change_type;
            }

            public String getFail_msg() {
                return fail_msg;
            }

            public int getInsert_time() {
                return insert_time;
            }

            public int getIs_freeze() {
                return is_freeze;
            }

            public String getPayment() {
                return payment;
            }

            public WalletDetailsResponseBean.DataBean.ListBean.ShareContentBean getShare_content() {
                return share_content;
            }

            public int getStatus() {
                return status;
            }

            public String getTags() {
                return tags;
            }

            public String getTips() {
                return tips;
            }

            /**
             * Four strings that together make the shared content: a link, a slogan, an ad text and
             * an image, each possibly null.
             */
            public static class ShareContentBean {
                private String activation_url;
                private String ads_slogan;
                private String redpack_ads;
                private String trick_img;

                public String getActivation_url() {
                    return activation_url;
                }

                public String getAds_slogan() {
                    return ads_slogan;
                }

                public String getRedpack_ads() {
                    return redpack_ads;
                }

                public String getTrick_img() {
                    return trick_img;
                }
            }
        }
    }
}
