/*
 * Read-only tree describing one merchant's page: a merchant object with its texts, images, phone
 * and open_time, a coordinate pair, a photo album list and a free_fare block. free_fare in turn
 * holds two int values, a long until_at, a rebate list and a single recoup object. No class has
 * setters, so every field is filled reflectively or keeps its default.
 */
package com.draratra.xiaoxiangPassenger.beans;

import java.util.List;

/** Gson bean */
public class StoreShowInfoBean {
    private StoreShowInfoBean.MerchantBean merchant;

    public StoreShowInfoBean.MerchantBean getMerchant() {
        return merchant;
    }

    public static class MerchantBean {
        private String address_name;
        /**
         * Coordinates are doubles; when the object is present but a key is missing, the value
         * reads as 0.0, which is itself a valid point, so presence cannot be inferred from the
         * number.
         */
        private AddressPointBean address_point;
        /**
         * Null unless filled, not an empty list; callers iterating it need a null check.
         */
        private List<StoreShowInfoBean.MerchantBean.AlbumBean> album;
        private String background_img;
        private String desc;
        private StoreShowInfoBean.MerchantBean.FreeFareBean free_fare;
        private String head_img;
        private String notes;
        private String open_time;
        private String phone;
        private String store_name;

        public String getAddress_name() {
            return address_name;
        }

        public AddressPointBean getAddress_point() {
            return address_point;
        }

        public List<StoreShowInfoBean.MerchantBean.AlbumBean> getAlbum() {
            return album;
        }

        public String getBackground_img() {
            return background_img;
        }

        public String getDesc() {
            return desc;
        }

        public StoreShowInfoBean.MerchantBean.FreeFareBean getFree_fare() {
            return free_fare;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getNotes() {
            return notes;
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

        public static class AddressPointBean {
            private double latitude;
            private double longitude;

            public double getLatitude() {
                return latitude;
            }

            public double getLongitude() {
                return longitude;
            }
        }

        /**
         * Wraps each image URL in its own object, so the album is a list of objects rather than a
         * list of strings.
         */
        public static class AlbumBean {
            private String img_url;

            public String getImg_url() {
                return img_url;
            }
        }

        public static class FreeFareBean {
            private int free_type;
            private int is_open;
            private List<StoreShowInfoBean.MerchantBean.FreeFareBean.RebateBean> rebate;
            private RecoupBean recoup;
            /**
             * A long, so values past the int range fit; no conversion happens here.
             */
            private long until_at;

            public int getFree_type() {
                return free_type;
            }

            public int getIs_open() {
                return is_open;
            }

            public List<StoreShowInfoBean.MerchantBean.FreeFareBean.RebateBean> getRebate() {
                return rebate;
            }

            public RecoupBean getRecoup() {
                return recoup;
            }

            public long getUntil_at() {
                return until_at;
            }

            /**
             * RecoupBean and RebateBean both hold suffice_cash as a string; recoup is one object,
             * while rebate is a list of them.
             */
            public static class RecoupBean {
                private String full_recoup;
                private String suffice_cash;

                public String getFull_recoup() {
                    return full_recoup;
                }

                public String getSuffice_cash() {
                    return suffice_cash;
                }
            }

            public static class RebateBean {
                /**
                 * Percent and cash are text, so they need parsing before any arithmetic.
                 */
                private String discount_percent;
                private String suffice_cash;

                public String getDiscount_percent() {
                    return discount_percent;
                }

                public String getSuffice_cash() {
                    return suffice_cash;
                }
            }
        }
    }
}
