/** Stand-in for AMap's UiSettings (com.amap.api.maps): the map's controls and gestures, kept; the map draws no controls. */
package com.amap.api.maps;

public final class UiSettings {
    private boolean rotateGestures = true, tiltGestures = true, zoomControls = true, myLocationButton;
    private int logoPosition;

    UiSettings() {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGestures = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }

    public void setLogoPosition(int position) {
        logoPosition = position;
    }
}
