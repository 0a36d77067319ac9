/*
 * Decodes the detail reply for one red envelope. DataBean combines integer flags, a receive block
 * with activation_url, money and status, a red_receive_list of entries, and a RedinfoBean
 * describing the envelope with its own address point. Every class here implements Serializable,
 * and every field is a primitive, a String, a List or one of these classes. Only is_real_name has
 * a setter; all other decoded values are read-only.
 */
package com.draratra.xiaoxiangPassenger.respone.bean;

import java.io.Serializable;
import java.util.List;

/** Gson bean */
public class RedEnvelopesInfoResponseBean implements Serializable {
    private RedEnvelopesInfoResponseBean.DataBean data;

    public RedEnvelopesInfoResponseBean.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * The only field with a setter, so client code can update this flag after decoding without
         * fetching the reply again.
         */
        private int is_real_name;
        private int is_store;
        /**
         * Null when the reply has no receive object, which is a different case from a receive
         * block whose status is 0.
         */
        private RedEnvelopesInfoResponseBean.DataBean.ReceiveBean receive;
        /**
         * Null when the key is missing, which callers must handle apart from an empty list.
         */
        private List<RedEnvelopesInfoResponseBean.DataBean.RedReceiveListBean> red_receive_list;
        private RedEnvelopesInfoResponseBean.DataBean.RedinfoBean redinfo;
        private int reviewer_state;

        public int getIs_real_name() {
            return is_real_name;
        }

        public void setIs_real_name(int is_real_name) {
            this.is_real_name = is_real_name;
        }

        public int getIs_store() {
            return is_store;
        }

        public RedEnvelopesInfoResponseBean.DataBean.ReceiveBean getReceive() {
            return receive;
        }

        public List<RedEnvelopesInfoResponseBean.DataBean.RedReceiveListBean> getRed_receive_list() {
            return red_receive_list;
        }

        public RedEnvelopesInfoResponseBean.DataBean.RedinfoBean getRedinfo() {
            return redinfo;
        }

        public int getReviewer_state() {
            return reviewer_state;
        }

        public static class ReceiveBean implements Serializable {
            private String activation_url;
            /**
             * Money here and amount in RedReceiveListBean are plain ints with no unit conversion,
             * so callers format them for display.
             */
            private int money;
            private int status;

            public String getActivation_url() {
                return activation_url;
            }

            public int getMoney() {
                return money;
            }

            public int getStatus() {
                return status;
            }
        }

        public static class RedReceiveListBean implements Serializable {
            private int amount;
            private String head_img;
            /**
             * An int flag; a missing key reads as 0, the same as an explicit 0.
             */
            private int is_max;
            private int receive_time;
            private String user_name;

            public int getAmount() {
                return amount;
            }

            public String getHead_img() {
                return head_img;
            }

            public int getIs_max() {
                return is_max;
            }

            public int getReceive_time() {
                return receive_time;
            }

            public String getUser_name() {
                return user_name;
            }
        }

        public static class RedinfoBean implements Serializable {
            private RedEnvelopesInfoResponseBean.DataBean.RedinfoBean.AddressPointBean address_point;
            private String ads_slogan;
            /**
             * grant_num, receive_num and max_total are decoded independently, and nothing here
             * checks that receive_num stays within grant_num.
             */
            private int grant_num;
            private int grant_per;
            /**
             * An int flag that reads 0 when the key is missing.
             */
            private int has_virtual;
            private String head_img;
            private String ico_str;
            private int id;
            private int max_total;
            private int receive_num;
            private String redpack_ads;
            private int send_type;
            private String store_name;
            /**
             * Kept as a String, so leading zeros or a plus sign survive, which an int field would
             * drop.
             */
            private String store_phone;
            private String trick_img;

            public RedEnvelopesInfoResponseBean.DataBean.RedinfoBean.AddressPointBean getAddress_point() {
                return address_point;
            }

            public String getAds_slogan() {
                return ads_slogan;
            }

            public int getGrant_num() {
                return grant_num;
            }

            public int getGrant_per() {
                return grant_per;
            }

            public int getHas_virtual() {
                return has_virtual;
            }

            public String getHead_img() {
                return head_img;
            }

            public String getIco_str() {
                return ico_str;
            }

            public int getId() {
                return id;
            }

            public int getMax_total() {
                return max_total;
            }

            public int getReceive_num() {
                return receive_num;
            }

            public String getRedpack_ads() {
                return redpack_ads;
            }

            public int getSend_type() {
                return send_type;
            }

            public String getStore_name() {
                return store_name;
            }

            public String getStore_phone() {
                return store_phone;
            }

            public String getTrick_img() {
                return trick_img;
            }

            /**
             * Coordinates default to 0.0 when absent, which cannot be told apart from a real zero.
             */
            public static class AddressPointBean implements Serializable {
                private double latitude;
                private double longitude;

                public double getLatitude() {
                    return latitude;
                }

                public double getLongitude() {
                    return longitude;
                }
            }
        }
    }
}
