/*
 * Holds the user's saved addresses as Gson parses them. Each entry has an alias, a text
 * description, a numeric id, a type and a point with separate latitude and longitude.
 */
package com.draratra.xiaoxiangPassenger.beans;

import java.util.List;

/** Gson bean */
public class GetAddressBean {
    private List<GetAddressBean.AddressesBean> addresses;

    public List<GetAddressBean.AddressesBean> getAddresses() {
        return addresses;
    }

    public static class AddressesBean {
        private String alias;
        private String details;
        private int id;
        /**
         * Null if the key is missing, and its doubles default to 0.0.
         */
        private GetAddressBean.AddressesBean.PointBean point;
        /**
         * A raw int that this class gives no meaning.
         */
        private int type;

        public String getAlias() {
            return alias;
        }

        public String getDetails() {
            return details;
        }

        public int getId() {
            return id;
        }

        public GetAddressBean.AddressesBean.PointBean getPoint() {
            return point;
        }

        public int getType() {
            return type;
        }

        public static class PointBean {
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
