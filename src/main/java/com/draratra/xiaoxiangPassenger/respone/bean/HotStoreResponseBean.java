/*
 * Models a reply that lists stores: the root wraps a DataBean holding a list of ListBean stores
 * and a separate total, and each store carries a nested AddressPointBean with coordinates.
 * ListBean and AddressPointBean implement Serializable and expose setters, so a store entry can be
 * edited and serialized on its own. The root and DataBean do neither.
 */
package com.draratra.xiaoxiangPassenger.respone.bean;

import java.io.Serializable;
import java.util.List;

/** Gson bean */
public class HotStoreResponseBean {
    private HotStoreResponseBean.DataBean data;

    public HotStoreResponseBean.DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the key is absent from the reply, which callers must treat apart from an empty
         * list.
         */
        private List<HotStoreResponseBean.DataBean.ListBean> list;
        /**
         * Read as sent and never checked against list.size(), so it can differ from the number of
         * entries actually present.
         */
        private int total;

        public List<HotStoreResponseBean.DataBean.ListBean> getList() {
            return list;
        }

        public int getTotal() {
            return total;
        }

        /**
         * Every field type here, including the nested address point, is Serializable, which Java
         * serialization of a store needs; a non-serializable field type added here would make
         * writing a ListBean throw NotSerializableException.
         */
        public static class ListBean implements Serializable {
            private String address_name;
            private String desc;
            /**
             * Unlike the other store fields it has no setter, so it can only be filled by
             * decoding.
             */
            private int distance;
            private String head_img;
            private int id;
            private String store_name;
            private HotStoreResponseBean.DataBean.ListBean.AddressPointBean address_point;

            public String getAddress_name() {
                return address_name;
            }

            public void setAddress_name(String address_name) {
                this.address_name = address_name;
            }

            public HotStoreResponseBean.DataBean.ListBean.AddressPointBean getAddress_point() {
                return address_point;
            }

            public void setAddress_point(HotStoreResponseBean.DataBean.ListBean.AddressPointBean address_point) {
                this.address_point = address_point;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public int getDistance() {
                return distance;
            }

            public String getHead_img() {
                return head_img;
            }

            public void setHead_img(String head_img) {
                this.head_img = head_img;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getStore_name() {
                return store_name;
            }

            public void setStore_name(String store_name) {
                this.store_name = store_name;
            }

            /**
             * Coordinates default to 0.0 when the reply omits them, which callers cannot tell
             * apart from a real zero coordinate.
             */
            public static class AddressPointBean implements Serializable {
                private double latitude;
                private double longitude;

                public double getLatitude() {
                    return latitude;
                }

                public void setLatitude(double latitude) {
                    this.latitude = latitude;
                }

                public double getLongitude() {
                    return longitude;
                }

                public void setLongitude(double longitude) {
                    this.longitude = longitude;
                }
            }
        }
    }
}
