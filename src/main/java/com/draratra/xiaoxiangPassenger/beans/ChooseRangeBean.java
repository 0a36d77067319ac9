/*
 * Posted as an EventBus event to pass a chosen distance; the value is kept as text.
 */
package com.draratra.xiaoxiangPassenger.beans;

/** EventBus event */
public class ChooseRangeBean {
    private String distance;

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
