/*
 * Posted as an EventBus event to pass a chosen ride count; the count defaults to 0 until set.
 */
package com.draratra.xiaoxiangPassenger.beans;

/** EventBus event */
public class ChooseRideNumberBean {
    private int rideNumber;

    public int getRideNumber() {
        return rideNumber;
    }

    public void setRideNumber(int rideNumber) {
        this.rideNumber = rideNumber;
    }
}
