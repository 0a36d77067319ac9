/*
 * Holds a list of addresses inside the ret, msg and data envelope, as Gson parses it. Each entry
 * stores its region codes, address lines, coordinate and type as strings.
 */
package com.draratra.xiaoxiangPassenger.beans;

import java.util.List;

/** Gson bean */
public class HostAddressBean {
    private HostAddressBean.DataBean data;
    private String msg;
    private int ret;

    public HostAddressBean.DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getRet() {
        return ret;
    }

    public static class DataBean {
        private List<HostAddressBean.DataBean.HostAddrsBean> host_addrs;

        public List<HostAddressBean.DataBean.HostAddrsBean> getHost_addrs() {
            return host_addrs;
        }

        public static class HostAddrsBean {
            private String adcode;
            private String address;
            /**
             * A second address line next to address.
             */
            private String address2;
            private String citycode;
            /**
             * Held as a String, so it must be parsed before any numeric use. This class has no
             * matching latitude field.
             */
            private String longitude;
            /**
             * type is a String here, while the address types in other beans are ints.
             */
            private String type;

            public String getAdcode() {
                return adcode;
            }

            public String getAddress() {
                return address;
            }

            public String getAddress2() {
                return address2;
            }

            public String getCitycode() {
                return citycode;
            }

            public String getLongitude() {
                return longitude;
            }

            public String getType() {
                return type;
            }
        }
    }
}
