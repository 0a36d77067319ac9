/*
 * Collects a business application (name, chief_phone, license_img, and the address with its alias
 * and coordinates) as boxed fields. getMap puts each non-null field under its own field name, so
 * the keys match the field names exactly and unset fields are left out.
 */
package com.draratra.xiaoxiangPassenger.beans.request;

import java.util.HashMap;
import java.util.Map;

/** Request bean: getMap() gives the fields that were set, under the names the server takes. */
public class BusinessApplyRequestBean {
    private String address_alias;
    private Double address_latitude;
    private Double address_longitude;
    private String address_name;
    private String chief_phone;
    private String license_img;
    private String name;

    public void setAddress_alias(String address_alias) {
        this.address_alias = address_alias;
    }

    /**
     * Both coordinate setters box a primitive double, so a coordinate once set is always sent; for
     * example, setAddress_latitude(0) still puts address_latitude=0.0 into the map.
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

    public void setChief_phone(String chief_phone) {
        this.chief_phone = chief_phone;
    }

    public void setLicense_img(String license_img) {
        this.license_img = license_img;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Map<String, Object> getMap() {
        // A new HashMap on each call, so changing the returned map leaves the bean as it was; its
        // iteration order is not the insertion order.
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
        if (chief_phone != null) {
            map.put("chief_phone", chief_phone);
        }
        if (license_img != null) {
            map.put("license_img", license_img);
        }
        if (name != null) {
            map.put("name", name);
        }
        return map;
    }
}
