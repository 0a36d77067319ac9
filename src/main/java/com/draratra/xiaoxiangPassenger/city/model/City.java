package com.draratra.xiaoxiangPassenger.city.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A city of the picker. The list is cached with FileStorage, so it is Serializable. Its section
 * is the upper-case first letter of its pinyin ("#" when that is not a letter); located and hot
 * entries carry their section title as pinyin.
 */
public class City implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String province;
    private String pinyin;
    private String code;
    private String lat;
    private String lng;

    public City(String name, String province, String pinyin, String code, String lat, String lng) {
        this.name = name;
        this.province = province;
        this.pinyin = pinyin;
        this.code = code;
        this.lat = lat;
        this.lng = lng;
    }

    public String getSection() {
        if (TextUtils.isEmpty(pinyin)) {
            return "#";
        }
        char first = Character.toUpperCase(pinyin.charAt(0));
        if (first >= 'A' && first <= 'Z') {
            return String.valueOf(first);
        }
        // The located and hot entries keep their section title ("定位城市", "热门城市") here.
        if (pinyin.equals(LocatedCity.SECTION) || pinyin.equals(HotCity.SECTION)) {
            return pinyin;
        }
        return "#";
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProvince() {
        return province;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
