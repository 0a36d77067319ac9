package com.draratra.xiaoxiangPassenger.mode.map;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.utils.mode.MovingPointOverlay;
import java.util.ArrayList;
import java.util.List;

/**
 * A driver car moving on the map: its moving marker, the points still to move through, the last
 * point drawn, and the move's start time and duration (ms).
 */
public class EagleDiverPoint {
    private MovingPointOverlay smoothMarker;
    private List<LatLng> points = new ArrayList<>();
    private LatLng lastLatLng;
    private long startTime;
    private long locTime;

    public EagleDiverPoint(MovingPointOverlay smoothMarker) {
        this.smoothMarker = smoothMarker;
    }

    public MovingPointOverlay getSmoothMarker() {
        return smoothMarker;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public LatLng getLastLatLng() {
        return lastLatLng;
    }

    public void setLastLatLng(LatLng lastLatLng) {
        this.lastLatLng = lastLatLng;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getLocTime() {
        return locTime;
    }

    public void setLocTime(long locTime) {
        this.locTime = locTime;
    }
}
