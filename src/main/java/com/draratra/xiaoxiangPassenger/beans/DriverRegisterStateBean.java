/*
 * Posted as an EventBus event carrying a registration state as an int.
 */
package com.draratra.xiaoxiangPassenger.beans;

/** EventBus event */
public class DriverRegisterStateBean {
    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
