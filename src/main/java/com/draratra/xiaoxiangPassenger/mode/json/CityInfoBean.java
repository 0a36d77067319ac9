/*
 * Holds a region's name and its districts, each with an adcode, a center and a name. There are no
 * setters, so these fields are filled only by reflection, as Gson does, and stay null when the
 * reply lacks them.
 */
package com.draratra.xiaoxiangPassenger.mode.json;

import java.util.List;

/** Gson bean */
public class CityInfoBean {
    private List<CityInfoBean.DistrictsBean> districts;
    private String name;

    public List<CityInfoBean.DistrictsBean> getDistricts() {
        return districts;
    }

    public String getName() {
        return name;
    }

    public static class DistrictsBean {
        private String adcode;
        private String center;
        private String name;

        public String getAdcode() {
            return adcode;
        }

        public String getCenter() {
            return center;
        }

        public String getName() {
            return name;
        }
    }
}
