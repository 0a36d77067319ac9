/** Stand-in for AMap's UiSettings (com.amap.api.maps): the map's controls and gestures; the map draws no controls, so the settings go nowhere. */
package com.amap.api.maps;

public final class UiSettings {
    UiSettings() {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setTiltGesturesEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setLogoPosition(int position) {
    }
}
