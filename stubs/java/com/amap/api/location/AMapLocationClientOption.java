/** Stand-in for AMap's AMapLocationClientOption (com.amap.api.location): how often and how the client locates. */
package com.amap.api.location;

public class AMapLocationClientOption {
    long interval = 2000;
    boolean onceLocation;
    private AMapLocationMode mode = AMapLocationMode.Hight_Accuracy;
    private boolean gpsFirst, needAddress = true, onceLocationLatest, sensorEnable, wifiScan = true;
    private boolean cacheEnable = true, mockEnable;
    private long httpTimeOut = 30000;
    private static AMapLocationProtocol protocol = AMapLocationProtocol.HTTP;

    public AMapLocationClientOption setInterval(long millis) {
        interval = Math.max(1000, millis);
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        onceLocation = once;
        return this;
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        this.mode = mode;
        return this;
    }

    public AMapLocationClientOption setGpsFirst(boolean gpsFirst) {
        this.gpsFirst = gpsFirst;
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public AMapLocationClientOption setOnceLocationLatest(boolean latest) {
        onceLocationLatest = latest;
        return this;
    }

    public AMapLocationClientOption setSensorEnable(boolean enable) {
        sensorEnable = enable;
        return this;
    }

    public AMapLocationClientOption setWifiScan(boolean scan) {
        wifiScan = scan;
        return this;
    }

    public AMapLocationClientOption setLocationCacheEnable(boolean enable) {
        cacheEnable = enable;
        return this;
    }

    public AMapLocationClientOption setMockEnable(boolean enable) {
        mockEnable = enable;
        return this;
    }

    public AMapLocationClientOption setHttpTimeOut(long millis) {
        httpTimeOut = millis;
        return this;
    }

    public static void setLocationProtocol(AMapLocationProtocol protocol) {
        AMapLocationClientOption.protocol = protocol;
    }

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    public enum AMapLocationProtocol {
        HTTP
    }
}
