package com.draratra.xiaoxiangPassenger.mode.event;

/**
 * Event asking the map to show the info window at a position, with the waiting time in seconds.
 */
public class ShowInfowindowEvent {
    private String latitude;
    private String longitude;
    private long duration;

    public ShowInfowindowEvent(String latitude, String longitude, long duration) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.duration = duration;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public long getDuration() {
        return duration;
    }
}
