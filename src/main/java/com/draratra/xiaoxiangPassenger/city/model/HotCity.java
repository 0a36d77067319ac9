package com.draratra.xiaoxiangPassenger.city.model;

/**
 * A city of the hot-city grid; the entry in the list stands for the whole grid.
 */
public class HotCity extends City {
    public static final String SECTION = "热门城市";

    public HotCity(String name, String province, String code, String lat, String lng) {
        super(name, province, SECTION, code, lat, lng);
    }
}
