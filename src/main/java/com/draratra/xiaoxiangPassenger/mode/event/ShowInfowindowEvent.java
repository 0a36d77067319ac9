package com.draratra.xiaoxiangPassenger.mode.event;

/**
 * Event asking the map to show the info window with the waiting time in seconds (the position
 * that it is made with is not read).
 */
public class ShowInfowindowEvent {
    private long duration;

    public ShowInfowindowEvent(String latitude, String longitude, long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }
}
