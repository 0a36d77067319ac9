/*
 * Holds one merchant's basic info (name, phone, address and map point) inside the usual ret, msg
 * and data envelope, as Gson parses it. Both data and location can be null when their keys are
 * missing, so check each one before use.
 */
package com.draratra.xiaoxiangPassenger.beans;

/** Gson bean */
public class BusinessInfoBean {
    private BusinessInfoBean.DataBean data;
    private String msg;
    private int ret;

    public BusinessInfoBean.DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getRet() {
        return ret;
    }

    public static class DataBean {
        private String adcode;
        private String address;
        /**
         * A nested JSON object with named latitude and longitude fields, not a string.
         */
        private BusinessInfoBean.DataBean.LocationBean location;
        private String store_name;
        private String tel;
        /**
         * The name is kept as it appears in the JSON key, because Gson matches fields by name.
         */
        private int virtua_id;

        public String getAdcode() {
            return adcode;
        }

        public String getAddress() {
            return address;
        }

        public BusinessInfoBean.DataBean.LocationBean getLocation() {
            return location;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getTel() {
            return tel;
        }

        public int getVirtua_id() {
            return virtua_id;
        }

        public static class LocationBean {
            /**
             * Doubles default to 0.0 when missing, which is a real point on the map and cannot be
             * told apart from a missing value.
             */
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
