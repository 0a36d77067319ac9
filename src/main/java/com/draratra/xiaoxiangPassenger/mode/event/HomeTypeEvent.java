package com.draratra.xiaoxiangPassenger.mode.event;

import java.io.Serializable;

/**
 * How the ride screen was entered from the home screen (intent extra "orderEnterHome"): the
 * service menu id, and the chosen city's position when it is not the located one
 * (useCityLocation false means latitude and longitude are 0 and the located position applies).
 */
public class HomeTypeEvent implements Serializable {
    private String menuId;
    private boolean useCityLocation;
    private double latitude;
    private double longitude;

    public HomeTypeEvent(String menuId, boolean fromHome, boolean useCityLocation, double latitude, double longitude) {
        this.menuId = menuId;
        this.useCityLocation = useCityLocation;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getMenuId() {
        return menuId;
    }

    public boolean isUseCityLocation() {
        return useCityLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
