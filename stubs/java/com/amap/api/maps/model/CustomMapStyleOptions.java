/** Stand-in for AMap's CustomMapStyleOptions (com.amap.api.maps.model): a custom map style; the map draws nothing, so it goes nowhere. */
package com.amap.api.maps.model;

public final class CustomMapStyleOptions {
    public CustomMapStyleOptions setEnable(boolean enable) {
        return this;
    }

    public CustomMapStyleOptions setStyleDataPath(String path) {
        return this;
    }

    public CustomMapStyleOptions setStyleExtraPath(String path) {
        return this;
    }

    public CustomMapStyleOptions setStyleData(byte[] data) {
        return this;
    }

    public CustomMapStyleOptions setStyleExtraData(byte[] data) {
        return this;
    }
}
