/*
 * Read-only distance, time and total price; with no setters, the fields keep null or 0 unless
 * something fills them by reflection.
 */
package com.draratra.xiaoxiangPassenger.mode.order;

/** Data bean of a bill row. */
public class BillInfoBean {
    private String distance;
    private long time;
    private String totalPrice;

    public String getDistance() {
        return distance;
    }

    public long getTime() {
        return time;
    }

    public String getTotalPrice() {
        return totalPrice;
    }
}
