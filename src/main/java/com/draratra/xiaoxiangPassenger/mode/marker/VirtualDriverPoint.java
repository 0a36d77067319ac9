/*
 * Plain mutable state for one point drawn on the map, kept in private fields behind accessors that
 * store and return values as given, with no checks, defaults beyond Java's, or copying.
 */
package com.draratra.xiaoxiangPassenger.mode.marker;

import com.amap.api.maps.model.LatLng;
import java.util.List;

/** A virtual car shown on the map while no real driver is near: its route, position and state. */
public class VirtualDriverPoint {
    /**
     * Both long time fields stay 0 until set, so a 0 cannot be told apart from a value that was
     * never written.
     */
    private long currTime;
    private LatLng lastLatLng;
    private LatLng latLng;
    /**
     * Holds the caller's list itself, not a copy, so adding to or clearing that list later also
     * changes what getLatLngs returns; it is null until set.
     */
    private List<LatLng> latLngs;
    private String name;
    private long positionTime;
    private String serviceId;
    /**
     * False by default until setFailure(true) is called; nothing here resets it.
     */
    private boolean failure;

    public long getCurrTime() {
        return currTime;
    }

    public void setCurrTime(long currTime) {
        this.currTime = currTime;
    }

    public boolean isFailure() {
        return failure;
    }

    public void setFailure(boolean failure) {
        this.failure = failure;
    }

    public LatLng getLastLatLng() {
        return lastLatLng;
    }

    public void setLastLatLng(LatLng lastLatLng) {
        this.lastLatLng = lastLatLng;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public List<LatLng> getLatLngs() {
        return latLngs;
    }

    public void setLatLngs(List<LatLng> latLngs) {
        this.latLngs = latLngs;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getPositionTime() {
        return positionTime;
    }

    public void setPositionTime(long positionTime) {
        this.positionTime = positionTime;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }
}
