/*
 * Holds a single ad's full record as Gson parses it. The class implements Serializable so the
 * whole object can be put in an intent extra, and every field is a String or a primitive, so no
 * nested type needs to be serializable. Numbers that are absent from the JSON stay 0 and absent
 * strings stay null.
 */
package com.draratra.xiaoxiangPassenger.beans;

import java.io.Serializable;

/** Gson bean of an ad's details; also passed in intent extras. */
public class AdListDeailsBean implements Serializable {
    private String address_alias;
    private String ads_slogan;
    private int audit_status;
    private int const_range;
    private long grant_in;
    private int grant_num;
    private long grant_time_off;
    private int grant_total;
    private int id;
    private int receive_num;
    private int receive_total;
    /**
     * refund_amount is an int, so a fractional value in the JSON would not parse into it.
     */
    private int refund_amount;
    private int send_type;
    private int status;
    private String status_str;
    private String trick_img;

    public String getAddress_alias() {
        return address_alias;
    }

    public String getAds_slogan() {
        return ads_slogan;
    }

    public int getAudit_status() {
        return audit_status;
    }

    public int getConst_range() {
        return const_range;
    }

    public long getGrant_in() {
        return grant_in;
    }

    public int getGrant_num() {
        return grant_num;
    }

    public long getGrant_time_off() {
        return grant_time_off;
    }

    public int getGrant_total() {
        return grant_total;
    }

    public int getId() {
        return id;
    }

    public int getReceive_num() {
        return receive_num;
    }

    public int getReceive_total() {
        return receive_total;
    }

    public int getRefund_amount() {
        return refund_amount;
    }

    public int getSend_type() {
        return send_type;
    }

    public int getStatus() {
        return status;
    }

    public String getStatus_str() {
        return status_str;
    }

    public String getTrick_img() {
        return trick_img;
    }
}
