/*
 * Holds a merchant's page (store details, photo album and free-fare offer) as Gson parses it. Each
 * class in the tree implements Serializable, which standard Java serialization requires of every
 * object it reaches. If one nested class were not serializable, putting the bean into an intent
 * extra would throw NotSerializableException. Gson builds the tree from nested JSON objects and
 * arrays whose keys match the field names.
 */
package com.draratra.xiaoxiangPassenger.beans;

import java.io.Serializable;
import java.util.List;

/** Gson bean */
public class BusinessCenterBean implements Serializable {
    private BusinessCenterBean.MerchantBean merchant;

    public BusinessCenterBean.MerchantBean getMerchant() {
        return merchant;
    }

    public static class MerchantBean implements Serializable {
        private String address_name;
        /**
         * A JSON array of image objects. It is null if the key is missing and empty if the array
         * has no entries.
         */
        private List<AlbumBean> album;
        private String background_img;
        private String desc;
        /**
         * A nested object that may be null when the merchant sends no free-fare data, so check it
         * before reading is_open or the lists.
         */
        private BusinessCenterBean.MerchantBean.FreeFareBean free_fare;
        private String head_img;
        private int id;
        private String open_time;
        private String phone;
        private String store_name;

        public String getAddress_name() {
            return address_name;
        }

        public List<AlbumBean> getAlbum() {
            return album;
        }

        public String getBackground_img() {
            return background_img;
        }

        public String getDesc() {
            return desc;
        }

        public BusinessCenterBean.MerchantBean.FreeFareBean getFree_fare() {
            return free_fare;
        }

        public String getHead_img() {
            return head_img;
        }

        public int getId() {
            return id;
        }

        public String getOpen_time() {
            return open_time;
        }

        public String getPhone() {
            return phone;
        }

        public String getStore_name() {
            return store_name;
        }

        public static class AlbumBean implements Serializable {
            private String img_url;

            public String getImg_url() {
                return img_url;
            }
        }

        public static class FreeFareBean implements Serializable {
            /**
             * free_type and is_open are kept as raw ints from the reply, and this class gives them
             * no meaning.
             */
            private int free_type;
            private int is_open;
            /**
             * Each element pairs a threshold (suffice_cash) with a discount_percent; both are
             * strings, so convert them before doing arithmetic.
             */
            private List<BusinessCenterBean.MerchantBean.FreeFareBean.RebateBean> rebate;
            /**
             * A single object rather than a list, unlike rebate.
             */
            private BusinessCenterBean.MerchantBean.FreeFareBean.RecoupBean recoup;
            /**
             * Read as long so that large numeric values fit.
             */
            private long until_at;

            public int getFree_type() {
                return free_type;
            }

            public int getIs_open() {
                return is_open;
            }

            public List<BusinessCenterBean.MerchantBean.FreeFareBean.RebateBean> getRebate() {
                return rebate;
            }

            public BusinessCenterBean.MerchantBean.FreeFareBean.RecoupBean getRecoup() {
                return recoup;
            }

            public long getUntil_at() {
                return until_at;
            }

            public static class RebateBean implements Serializable {
                private String discount_percent;
                private String suffice_cash;

                public String getDiscount_percent() {
                    return discount_percent;
                }

                /**
                 * These setters let the app change a tier after parsing, for example while editing
                 * it, before it is sent back or shown.
                 */
                public void setDiscount_percent(String discount_percent) {
                    this.discount_percent = discount_percent;
                }

                public String getSuffice_cash() {
                    return suffice_cash;
                }

                public void setSuffice_cash(String suffice_cash) {
                    this.suffice_cash = suffice_cash;
                }
            }

            public static class RecoupBean implements Serializable {
                private String full_recoup;
                private String suffice_cash;

                public String getFull_recoup() {
                    return full_recoup;
                }

                /**
                 * Amounts are held as text here too, so the original formatting of the reply is
                 * kept.
                 */
                public void setFull_recoup(String full_recoup) {
                    this.full_recoup = full_recoup;
                }

                public String getSuffice_cash() {
                    return suffice_cash;
                }

                public void setSuffice_cash(String suffice_cash) {
                    this.suffice_cash = suffice_cash;
                }
            }
        }
    }
}
