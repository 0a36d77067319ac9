package com.draratra.xiaoxiangPassenger.city.model;

/**
 * The city of the current location, the first entry of the list.
 */
public class LocatedCity extends City {
    public static final String SECTION = "定位城市";

    public LocatedCity(String name, String province, String code, String lat, String lng) {
        super(name, province, SECTION, code, lat, lng);
    }
}
