/*
 * Gathers the settings named by its fields into a parameter map: an address with alias, name and
 * coordinates, a slogan, a range, grant figures, pay and send types, and an image. Every field
 * starts as null, and each setter takes a primitive or a String. getMap adds an entry only for
 * non-null fields, so the map lists exactly what was set.
 */
package com.draratra.xiaoxiangPassenger.beans.request;

import java.util.HashMap;
import java.util.Map;

/** Request bean: getMap() gives the fields that were set, under the names the server takes. */
public class RedPacketAdRequestBean {
    private String address_alias;
    /**
     * Coordinates here are Double, unlike the String coordinates in several other request beans,
     * so they go into the map as numbers.
     */
    private Double address_latitude;
    private Double address_longitude;
    private String address_name;
    private String ads_slogan;
    private Integer const_range;
    private Integer grant_in;
    private Integer grant_num;
    /**
     * grant_total is a double and is sent as the Double given, with no rounding and no check
     * against grant_num.
     */
    private Double grant_total;
    private Integer pay_type;
    private Integer send_type;
    private String trick_img;

    public void setAddress_alias(String address_alias) {
        this.address_alias = address_alias;
    }

    /**
     * Auto-boxing turns the double argument into a Double, so after this call address_latitude is
     * never null again for this bean.
     */
    public void setAddress_latitude(double address_latitude) {
        this.address_latitude = address_latitude;
    }

    public void setAddress_longitude(double address_longitude) {
        this.address_longitude = address_longitude;
    }

    public void setAddress_name(String address_name) {
        this.address_name = address_name;
    }

    public void setAds_slogan(String ads_slogan) {
        this.ads_slogan = ads_slogan;
    }

    public void setConst_range(int const_range) {
        this.const_range = const_range;
    }

    public void setGrant_in(int grant_in) {
        this.grant_in = grant_in;
    }

    public void setGrant_num(int grant_num) {
        this.grant_num = grant_num;
    }

    public void setGrant_total(double grant_total) {
        this.grant_total = grant_total;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public void setSend_type(int send_type) {
        this.send_type = send_type;
    }

    public void setTrick_img(String trick_img) {
        this.trick_img = trick_img;
    }

    /**
     * setGrant_num(0) still adds grant_num with the value 0, because only null is skipped.
     */
    public Map<String, Object> getMap() {
        Map<String, Object> map = new HashMap<>();
        if (address_alias != null) {
            map.put("address_alias", address_alias);
        }
        if (address_latitude != null) {
            map.put("address_latitude", address_latitude);
        }
        if (address_longitude != null) {
            map.put("address_longitude", address_longitude);
        }
        if (address_name != null) {
            map.put("address_name", address_name);
        }
        if (ads_slogan != null) {
            map.put("ads_slogan", ads_slogan);
        }
        if (const_range != null) {
            map.put("const_range", const_range);
        }
        if (grant_in != null) {
            map.put("grant_in", grant_in);
        }
        if (grant_num != null) {
            map.put("grant_num", grant_num);
        }
        if (grant_total != null) {
            map.put("grant_total", grant_total);
        }
        if (pay_type != null) {
            map.put("pay_type", pay_type);
        }
        if (send_type != null) {
            map.put("send_type", send_type);
        }
        if (trick_img != null) {
            map.put("trick_img", trick_img);
        }
        return map;
    }
}
