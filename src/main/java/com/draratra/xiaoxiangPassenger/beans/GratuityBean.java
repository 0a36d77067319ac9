/*
 * Posted as an EventBus event to pass a tip amount as a string.
 */
package com.draratra.xiaoxiangPassenger.beans;

/** EventBus event */
public class GratuityBean {
    private String gratuity;

    public String getGratuity() {
        return gratuity;
    }

    public void setGratuity(String gratuity) {
        this.gratuity = gratuity;
    }
}
