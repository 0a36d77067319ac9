/*
 * Decodes a reply listing red envelopes: DataBean wraps a list of ListBean entries, each with an
 * id, an address point and the integer values grant_per, receive and send_type. None of these
 * classes have setters or implement Serializable, so entries are read-only once decoded.
 */
package com.draratra.xiaoxiangPassenger.respone.bean;

import java.util.List;

/** Gson bean */
public class RedEnvelopesBean {
    private RedEnvelopesBean.DataBean data;

    public RedEnvelopesBean.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<RedEnvelopesBean.DataBean.ListBean> list;

        public List<RedEnvelopesBean.DataBean.ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * Null when the entry has no address_point key, so read its coordinates only after a
             * null check.
             */
            private RedEnvelopesBean.DataBean.ListBean.AddressPointBean address_point;
            private int grant_per;
            private int id;
            private int receive;
            private int send_type;

            public RedEnvelopesBean.DataBean.ListBean.AddressPointBean getAddress_point() {
                return address_point;
            }

            public int getGrant_per() {
                return grant_per;
            }

            public int getId() {
                return id;
            }

            public int getReceive() {
                return receive;
            }

            public int getSend_type() {
                return send_type;
            }

            /**
             * Separate from the AddressPointBean classes in HotStoreResponseBean and
             * RedEnvelopesInfoResponseBean despite having the same fields, so values cannot be
             * assigned across them without copying.
             */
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
        }
    }
}
