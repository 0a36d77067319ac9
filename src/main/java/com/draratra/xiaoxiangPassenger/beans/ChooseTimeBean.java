/*
 * Posted as an EventBus event to pass a chosen time as a string.
 */
package com.draratra.xiaoxiangPassenger.beans;

/** EventBus event */
public class ChooseTimeBean {
    private String time;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
