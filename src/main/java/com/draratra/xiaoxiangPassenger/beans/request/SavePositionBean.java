/*
 * Holds one point of position data (coordinates, time, speed, direction, elevation, region code
 * and an id), filled through setters only.
 */
package com.draratra.xiaoxiangPassenger.beans.request;

/** One stored position, as sent in the list of SavePositionRequestBean. */
public class SavePositionBean {
    /**
     * The primitive fields start at 0 or 0.0 when unset, so an unset value cannot be told apart
     * from a real zero. Only id is boxed and can stay null.
     */
    private int direction;
    private int elevation;
    private Long id;
    private double latitude;
    private double longitude;
    private long position_time;
    private int region_code;
    private int speed;

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setElevation(int elevation) {
        this.elevation = elevation;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setPosition_time(long position_time) {
        this.position_time = position_time;
    }

    public void setRegion_code(int region_code) {
        this.region_code = region_code;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }
}
