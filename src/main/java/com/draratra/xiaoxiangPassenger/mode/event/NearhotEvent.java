package com.draratra.xiaoxiangPassenger.mode.event;

/**
 * Event carrying the position and the search text for the nearby hot stores.
 */
public class NearhotEvent {
    private double lat;
    private double log;
    private String content;

    public NearhotEvent(double lat, double log, String content) {
        this.lat = lat;
        this.log = log;
        this.content = content;
    }

    public double getLat() {
        return lat;
    }

    public double getLog() {
        return log;
    }

    public String getContent() {
        return content;
    }
}
