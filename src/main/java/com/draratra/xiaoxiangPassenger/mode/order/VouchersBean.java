/*
 * One voucher as parsed from JSON and kept Serializable so it can travel inside
 * OrderTripEnterBean; only the default flag can be changed after parsing.
 */
package com.draratra.xiaoxiangPassenger.mode.order;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/** Gson bean of a voucher. */
public class VouchersBean implements Serializable {
    /**
     * The JSON key is default, a Java keyword, so the annotation maps it onto defaultX.
     */
    @SerializedName("default")
    private int defaultX;
    private String describes;
    private int fact_price;
    private int id;
    private String vou_name;

    public int getDefaultX() {
        return defaultX;
    }

    public void setDefaultX(int defaultX) {
        this.defaultX = defaultX;
    }

    public String getDescribes() {
        return describes;
    }

    public int getFact_price() {
        return fact_price;
    }

    public int getId() {
        return id;
    }

    public String getVou_name() {
        return vou_name;
    }
}
