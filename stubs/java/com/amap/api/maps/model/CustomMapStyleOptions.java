/** Stand-in for AMap's CustomMapStyleOptions (com.amap.api.maps.model): a custom map style, kept; the map draws nothing. */
package com.amap.api.maps.model;

public final class CustomMapStyleOptions {
    private boolean enable;
    private String styleDataPath, styleExtraPath;
    private byte[] styleData, styleExtraData;

    public CustomMapStyleOptions setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public CustomMapStyleOptions setStyleDataPath(String path) {
        styleDataPath = path;
        return this;
    }

    public CustomMapStyleOptions setStyleExtraPath(String path) {
        styleExtraPath = path;
        return this;
    }

    public CustomMapStyleOptions setStyleData(byte[] data) {
        styleData = data;
        return this;
    }

    public CustomMapStyleOptions setStyleExtraData(byte[] data) {
        styleExtraData = data;
        return this;
    }
}
