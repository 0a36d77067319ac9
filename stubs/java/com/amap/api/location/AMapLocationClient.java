/**
 * Stand-in for AMap's AMapLocationClient (com.amap.api.location): the device's location comes from
 * a test's own call to setDeviceLocation or else from the system property standin.location, both
 * "latitude,longitude" (GCJ-02), e.g. -Dstandin.location=28.1963,112.9770. After startLocation the
 * listener gets a fix on the main looper at once and then at the option's interval (once only with
 * onceLocation); without a location set, it gets the failure the SDK reports (error code 13).
 */
package com.amap.api.location;

import android.content.Context;

import com.amap.standin.Places;

public class AMapLocationClient {
    private static volatile String deviceLocation;

    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;
    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            if (option.onceLocation) {
                started = false;
            } else {
                Places.post(this, option.interval);
            }
            if (listener != null) {
                listener.onLocationChanged(locate());
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    /** A test's own call: this device's location as "latitude,longitude", or null for the setting. */
    public static void setDeviceLocation(String latLng) {
        deviceLocation = latLng;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        if (!started) {
            started = true;
            Places.post(locate, 0);
        }
    }

    public void stopLocation() {
        started = false;
        Places.cancel(locate);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static AMapLocation locate() {
        String setting = deviceLocation != null ? deviceLocation : System.getProperty("standin.location");
        AMapLocation fix = new AMapLocation("lbs");
        try {
            String[] parts = setting.split(",");
            fix.setLatitude(Double.parseDouble(parts[0].trim()));
            fix.setLongitude(Double.parseDouble(parts[1].trim()));
        } catch (RuntimeException none) {
            fix.errorCode = 13;
            fix.errorInfo = "location failed: no GPS, Wi-Fi or cell fix";
            fix.locationDetail = "this device's location is not set (standin.location)";
            return fix;
        }
        fix.setTime(System.currentTimeMillis());
        fix.setAccuracy(10);
        Places.Place place = Places.nearest(fix.getLatitude(), fix.getLongitude());
        if (place != null) {
            fix.province = place.province;
            fix.city = place.city;
            fix.adCode = place.adCode;
            fix.cityCode = place.cityCode;
            fix.address = place.province + place.city + place.district + place.address + "靠近" + place.name;
        }
        return fix;
    }
}
